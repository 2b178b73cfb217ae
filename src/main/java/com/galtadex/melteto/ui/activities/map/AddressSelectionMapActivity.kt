/*
 * Lets the user pick an address on a Google map and hands it back to the caller. The map fragment
 * supplies its map asynchronously. Once it is ready, every time the camera stops moving, the
 * centre point is reverse-geocoded on an IO thread. That lookup fills a shared AddressModel and
 * shows the address line in the search field. The camera is moved to the device's last known
 * location, or to an address returned by ChangeLocationActivity under request code 13, and
 * confirming returns the AddressModel under the "Address" extra.
 */
package com.galtadex.melteto.ui.activities.map

import android.app.Activity
import android.content.Intent
import android.location.Geocoder
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.galtadex.melteto.R
import com.galtadex.melteto.data.ItemAddress
import com.galtadex.melteto.databinding.ActivityAddressSelectionMapBinding
import com.galtadex.melteto.presentation.select_address.ChangeLocationActivity
import com.galtadex.melteto.ui.base.BaseActivityNew
import io.melteto.models.models.userModels.AddressModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.Locale

class AddressSelectionMapActivity : BaseActivityNew(), OnMapReadyCallback {

    private val _binding by lazy { ActivityAddressSelectionMapBinding.inflate(layoutInflater) }
    /**
     * Lazy, so the lookup runs on first use in initView, after setContentView has attached the
     * layout that holds R.id.map.
     */
    private val _mapFragment by lazy { supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment }

    private val _fusedLocationClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(this)
    }

    /**
     * Written by getAddressFromTarget on the IO dispatcher and read on confirm. It keeps the
     * fields from the last successful geocode and stays empty if none succeeded.
     */
    private val _addressModel by lazy {
        AddressModel()
    }

    /**
     * Null until onMapReady, so camera moves requested before then are dropped by the safe calls.
     */
    private var _map: GoogleMap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(_binding.root)

        initView()
    }

    override fun onResume() {
        super.onResume()

        _mapFragment.onResume()
    }

    override fun onPause() {
        super.onPause()

        _mapFragment.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()

        _mapFragment.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()

        _mapFragment.onLowMemory()
    }

    // Function to initialize the view
    private fun initView() {
        _binding.apply {
            toolbarCloseButton.setOnClickListener { finish() }
            searchAddress.setOnClickListener {
                // This 13 must match the request code checked in onActivityResult.
                ChangeLocationActivity.startForResult(this@AddressSelectionMapActivity, 13)
            }
            removeTextButton.setOnClickListener { searchAddress.text = "" }
            myLocationButton.setOnClickListener { currentLocation() }
            confirmAddressButton.setOnClickListener {
                val intent = Intent()
                // Returns the model as last filled by geocoding, not the text in searchAddress, so
                // clearing the field does not change the result.
                intent.putExtra("Address", _addressModel)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

        // Map
        _mapFragment.getMapAsync(this)
    }

    /***
     * Callback on map ready
     */
    override fun onMapReady(map: GoogleMap) {
        this._map = map
        // Fires when any pan, zoom or animation ends, including those started by currentLocation
        // and animateToItem, so each camera move triggers a new lookup.
        this._map?.setOnCameraIdleListener {
            // Read on the main thread before switching to IO, since GoogleMap must be used from
            // the main thread.
            val target = _map?.cameraPosition?.target
            lifecycleScope.launch {
                // If the target is null, address is null and the field is given null text.
                val address = withContext(Dispatchers.IO) { target?.let { getAddressFromTarget(it.latitude, it.longitude) } }
                setSelectedAddress(address)
            }
        }

        // move camera to the current location
        currentLocation()
    }

    /***
     * Move camera to the current location
     */
    private fun currentLocation() {
        // lastLocation can deliver null when no recent fix is cached; the camera then stays where
        // it is.
        _fusedLocationClient.lastLocation.addOnSuccessListener { location ->
            if (location != null) {
                animateToItem(location.latitude, location.longitude)
            }
        }
    }

    // Function to animate the map to a specific destination
    private fun animateToItem(destinationLatitude: Double?, destinationLongitude: Double?, zoomLevel: Float = 15f) {
        // A null coordinate becomes 0.0, so (null, 30.5) animates to (0.0, 30.5).
        val destination = LatLng(
            destinationLatitude ?: 0.0,
            destinationLongitude ?: 0.0
        )
        _map?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                destination,
                zoomLevel
            )
        )
    }

    private fun getAddressFromTarget(latitude: Double, longitude: Double): String? {
        val geocoder = Geocoder(this, Locale.getDefault())
        val addresses = try {
            // Asks for at most one result. An IOException yields null, which leaves _addressModel
            // and the returned line unchanged from empty.
            geocoder.getFromLocation(latitude, longitude, 1)
        } catch (e: IOException) {
            null
        }
        var addressLine: String? = null

        if (addresses != null && addresses.isNotEmpty()) {
            val address = addresses[0]
            // A null first address line is still copied into the model.
            addressLine = address.getAddressLine(0)

            _addressModel.apply {
                this.addressLine = addressLine
                country = address.countryName
                state = address.adminArea
                city = address.locality
                zipCode = address.postalCode
            }
        }

        return addressLine
    }

    private fun setSelectedAddress(address: String?){
        _binding.searchAddress.text = address
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 13 && resultCode == RESULT_OK) {
            // Expects an ItemAddress under the lowercase "address" key. The model itself is
            // updated only when geocoding runs after the resulting camera move ends.
            val item = data?.getSerializableExtra("address") as ItemAddress?

            if (item != null) {
                animateToItem(item.latitude, item.longitude)
            }
        }
    }
}
