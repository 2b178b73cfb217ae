/*
 * Shows pickup stores as a scrollable list beside a clustered map, both fed from the pickup store
 * list of an activity-scoped view model. Each emission updates the list adapter and the
 * empty-state layout, then drops stores with hidden addresses and redraws the map items. The map
 * loads asynchronously, so storesList and googleMap act as shared state: whichever of the two
 * arrives second triggers drawMarkers. Tapping a single-store marker scrolls the list to that
 * store's row. Tapping a list row shows a coming-soon dialog, starts the kiosk flow, or opens the
 * home screen in pickup mode.
 */
package com.galtadex.melteto.presentation.store_list.map

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.presentation.store_list.StoresListViewModel
import com.galtadex.melteto.presentation.store_list.StoresListViewModelFactory
import com.galtadex.melteto.presentation.store_list.store_list.adapter.StoreItemAdapter
import com.galtadex.melteto.ui.activities.home.HomeActivity
import io.melteto.kiosk.KioskLibraryInitializer
import io.melteto.kiosk.ui.activities.home.MainActivity
import io.melteto.models.enum_.StoreMode
import io.melteto.models.models.storeModels.StoreModel

class StoresMapFragment : Fragment(), GoogleMap.OnMarkerClickListener, StoreItemAdapter.EventListener {

    companion object {
        fun newInstance() = StoresMapFragment()
    }

    /**
     * Created only inside the getMapAsync callback, right after googleMap is set, so drawMarkers
     * must only run once googleMap is non-null.
     */
    private lateinit var clusterManager: ClusterManager<MyItem>
    /**
     * Holds stores with hidden addresses already removed; it stays null until the first list
     * emission, which tells the map callback whether markers can be drawn yet.
     */
    private var storesList: List<StoreModel>? = null
    /**
     * Set when the asynchronous map load completes; while it is null, updateData stores the list
     * but defers drawing.
     */
    private var googleMap: GoogleMap? = null

    lateinit var viewModel: StoresListViewModel

    override fun onChangeLocationButtonClicked() {}

    override fun onMarkerClick(marker: Marker): Boolean {
        return false
    }

    /**
     * Map item for one store; adapterPosition links the marker back to its list row so a tap can
     * scroll to it.
     */
    inner class MyItem constructor(
        val lat: Double,
        val lng: Double,
        title: String,
        snippet: String,
        val storeId: String,
        val adapterPosition: Int
    ) : ClusterItem {
        override fun getPosition(): LatLng {
            return mPosition
        }

        override fun getTitle(): String? {
            return mTitle
        }

        override fun getSnippet(): String? {
            return mSnippet
        }

        /**
         * Built once from lat and lng at construction, so getPosition returns the same LatLng on
         * every call.
         */
        private val mPosition: LatLng = LatLng(lat, lng)
        private val mTitle: String? = title
        private val mSnippet: String? = snippet

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_stores_map, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so any other fragment of the same activity that asks for
        // StoresListViewModel gets this same instance.
        viewModel = ViewModelProvider(
            requireActivity(), StoresListViewModelFactory()
        )[StoresListViewModel::class.java]

        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
        val adapter = StoreItemAdapter(this)

        val storeListEmptyLayout: View = view.findViewById(R.id.store_list_empty_layout)


        val linearLayoutManager = LinearLayoutManager(requireContext())
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)




        viewModel.subscribeToStoreListPickup().observe(viewLifecycleOwner) {
            // If either data or its payload is null, the list, the empty layout and the map all
            // stay as they were.
            it.data?.peekContent()?.let { storeListData ->
                if (storeListData.isNotEmpty()) {
                    storeListEmptyLayout.visibility = View.GONE
                } else {
                    storeListEmptyLayout.visibility = View.VISIBLE
                }
                // The adapter gets the full list, while updateData filters out hidden-address
                // stores for the map only, so there can be more list rows than markers.
                adapter.submitList(storeListData)
                updateData(storeListData)
            }
        }

        // SNAP_TO_START makes the scroll end with the target row aligned to the top of the list.
        val smoothScroller: RecyclerView.SmoothScroller =
            object : LinearSmoothScroller(context) {
                override fun getVerticalSnapPreference(): Int {
                    return SNAP_TO_START
                }
            }


        // The MapView needs onCreate with the saved state before getMapAsync; its other lifecycle
        // events are forwarded in the overrides below.
        view.findViewById<MapView?>(R.id.mapView)?.onCreate(savedInstanceState)
        view.findViewById<MapView?>(R.id.mapView)?.getMapAsync { googleMap ->
            this@StoresMapFragment.googleMap = googleMap
            googleMap.let {
                clusterManager = ClusterManager(requireActivity(), it)
                clusterManager.renderer = MyClusterRenderer(requireContext(), it, clusterManager)
                // The cluster manager reclusters when the camera stops and receives marker taps,
                // which it routes to the item click listener below.
                it.setOnCameraIdleListener(clusterManager)
                it.setOnMarkerClickListener(clusterManager)
                clusterManager.setOnClusterItemClickListener { item ->
                    smoothScroller.targetPosition = item.adapterPosition
                    linearLayoutManager.startSmoothScroll(smoothScroller)
                    // Returning true consumes the tap, so the map skips its default marker
                    // handling.
                    return@setOnClusterItemClickListener true
                }

                // My-location is turned on only when both fine and coarse permissions are already
                // granted; no permission is requested here.
                if (activity != null &&
                    ActivityCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                    &&
                    ActivityCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    googleMap.isMyLocationEnabled = true
                }
                // Covers the case where the store list arrived before the map finished loading.
                if (storesList != null) {
                    drawMarkers()
                }
            }
        }
    }

    override fun onStoreItemClicked(item: StoreModel) {
        // The comparison ignores case, so "COMING_SOON" also shows the dialog instead of opening
        // the store.
        if (item.status.equals("coming_soon", ignoreCase = true)) {
            DialogUtils.createDialogWithOkButton(
                item.title,
                getString(R.string.the_store_is_coming_soon),
                requireContext()
            )?.show()
        } else {
            // These preferences are saved before the branch, so the selection is recorded on both
            // the kiosk and the pickup path.
            MelteToPrefs.lastSelectedStoreId = item.id
            MelteToPrefs.lastSelectedStoreIsKiosk =
                item.availableModes?.contains(StoreMode.Kiosk.value) == true
            // A null availableModes counts as not kiosk and falls through to the pickup path.
            if (item.availableModes?.contains(StoreMode.Kiosk.value) == true) {
                /**
                 * Create [KioskLibraryInitializer] to initialize KioskLibrary
                 */
                KioskLibraryInitializer(
                    MelteToApplication.instance,
                    ConfigResourcesManager.NET_APPLICATION_KEY,
                    MelteToPrefs.accessToken ?: "",
                    item.id ?: "",
                    true,
                    Prefs.getBoolean("pref_partner_is_one_store", false)
                        .not()
                )
                /**
                 * Start Kiosk Library with main activity
                 */
                startActivity(Intent(requireContext(), MainActivity::class.java))
            } else {
                HomeActivity.start(requireContext(), item, StoreMode.Pickup.value)
            }
        }
    }

    /**
     * Example: of three stores where one has hideStoreAddress "true", two are kept; any other
     * value, including null or "TRUE", keeps the store.
     */
    fun updateData(data: List<StoreModel>) {
        val stores = ArrayList<StoreModel>()
        for (store in data) {
            if (!store.hideStoreAddress.equals("true")) {
                stores.add(store)
            }
        }
        this.storesList = stores
        if (googleMap != null) {
            drawMarkers()
        }
    }

    private fun drawMarkers() {
        // Clearing both the map and the cluster manager first makes each call a full rebuild
        // rather than adding duplicates.
        googleMap?.clear()
        clusterManager.clearItems()
        this.storesList?.forEach { storeModel ->
            val latitude = storeModel.latitude?.toDoubleOrNull()
            val longitude = storeModel.longitude?.toDoubleOrNull()
            // Stores whose latitude or longitude is missing or not a number, or whose id is null,
            // get no marker.
            if (latitude != null && longitude != null && storeModel.id != null) {
                // A store without adapterPosition gets 0, so tapping its marker scrolls to the
                // first row.
                clusterManager.addItem(
                    MyItem(
                        latitude,
                        longitude,
                        storeModel.title ?: "",
                        "",
                        storeModel.id ?: "",
                        storeModel.adapterPosition ?: 0
                    )
                )
            }
        }
        // Without this call, the added items are not grouped or drawn.
        clusterManager.cluster()
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<MapView?>(R.id.mapView)?.onResume()
    }

    override fun onPause() {
        view?.findViewById<MapView?>(R.id.mapView)?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        view?.findViewById<MapView?>(R.id.mapView)?.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // After onDestroyView the fragment's view is null, so this lookup finds no MapView and the
        // call does nothing.
        view?.findViewById<MapView?>(R.id.mapView)?.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        view?.findViewById<MapView?>(R.id.mapView)?.onLowMemory()
    }

    override fun onStart() {
        view?.findViewById<MapView?>(R.id.mapView)?.onStart()
        super.onStart()
    }

    override fun onStop() {
        view?.findViewById<MapView?>(R.id.mapView)?.onStop()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map state is written into the same bundle that the MapView's onCreate receives when
        // the fragment is recreated.
        view?.findViewById<MapView?>(R.id.mapView)?.onSaveInstanceState(outState)
    }
}
