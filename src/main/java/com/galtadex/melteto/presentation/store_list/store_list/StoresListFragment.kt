/*
 * Shows a list of stores for one mode, shipping or delivery, which newInstance puts in the
 * arguments. The fragment takes the activity-scoped view model and picks the LiveData stream that
 * matches the mode. Each state that stream emits switches the screen between a shimmer
 * placeholder, an empty layout and the stores in StoreItemAdapter. Swipe-to-refresh asks the view
 * model to reload. A tap on a store shows a coming-soon dialog or opens HomeActivity with the
 * chosen store.
 */
package com.galtadex.melteto.presentation.store_list.store_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.presentation.select_address.ChangeLocationActivity
import com.galtadex.melteto.presentation.store_list.StoresListViewModel
import com.galtadex.melteto.presentation.store_list.StoresListViewModelFactory
import com.galtadex.melteto.presentation.store_list.store_list.adapter.StoreItemAdapter
import com.galtadex.melteto.ui.activities.home.HomeActivity
import io.melteto.models.models.storeModels.StoreModel

class StoresListFragment : Fragment() {

    /**
     * Set in onCreate before any view exists, so onViewCreated and the refresh listener can use it
     * directly.
     */
    lateinit var viewModel: StoresListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the host activity, not the fragment, so other fragments in the same activity
        // that use this factory share this instance and the store lists it holds.
        viewModel = ViewModelProvider(
            requireActivity(),
            StoresListViewModelFactory()
        )[StoresListViewModel::class.java]

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_stores_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The mode chooses the LiveData stream observed below, and it is also passed on unchanged
        // to HomeActivity.
        val mode = arguments?.getString(MODE) ?: ""

        val adapter = StoreItemAdapter(object : StoreItemAdapter.EventListener{
            override fun onStoreItemClicked(item: StoreModel) {
                // The match ignores case, so both "coming_soon" and "COMING_SOON" show the dialog
                // instead of opening the store.
                if (item.status.equals("coming_soon", true)) {
                    DialogUtils.createDialogWithOkButton(
                        item.title,
                        getString(R.string.the_store_is_coming_soon),
                        requireContext()
                    )?.show()
                } else {
                    // Any other status, including a missing-looking or unknown one, opens the
                    // store with the current mode.
                    HomeActivity.start(requireContext(), item, mode)
                }
            }

            override fun onChangeLocationButtonClicked() {
                ChangeLocationActivity.startForResult(requireActivity(), 12)
            }
        })

        val shimmerLayout = view.findViewById<ShimmerFrameLayout>(R.id.store_list_empty_shimmer)

        val recyclerView = view.findViewById<RecyclerView>(R.id.store_list_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        // Tells the RecyclerView that changes to its content do not change its own size, so list
        // updates do not ask the parent to lay out again.
        recyclerView.setHasFixedSize(true)

        val emptyLayout = view.findViewById<View>(R.id.store_list_empty_layout)

        val refreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.store_list_refresh_layout)
        // This only asks for new data; the observer turns the spinner off when a non-loading state
        // arrives.
        refreshLayout.setOnRefreshListener {
            viewModel.getStoreList()
        }

        // Started before observing, so the placeholder shows from the first frame until the first
        // finished state is delivered.
        shimmerLayout.visibility = View.VISIBLE
        shimmerLayout.startShimmer()

        (if (mode == "shipping") viewModel.subscribeToStoreListShipping() else viewModel.subscribeToStoreListDelivery()).observe(viewLifecycleOwner){
            if (mode == "delivery") {
                // A loading state clears the old rows and hides the empty layout, so the shimmer,
                // the list and the empty message never show together.
                if (it.loading) {
                    adapter.submitList(ArrayList())
                    shimmerLayout.visibility = View.VISIBLE
                    shimmerLayout.startShimmer()
                    emptyLayout.visibility = View.GONE
                } else {
                    shimmerLayout.visibility = View.GONE
                    shimmerLayout.stopShimmer()
                    // Stops a pull-to-refresh spinner on every finished state, whether or not it
                    // carried stores.
                    refreshLayout.isRefreshing = false

                    val list = it.data?.peekContent()
                    // A null data wrapper and an empty list are both shown as no stores: a
                    // finished request that returns zero stores makes the empty layout visible.
                    if (list.isNullOrEmpty()) {
                        adapter.submitList(listOf())
                        emptyLayout.visibility = View.VISIBLE
                    } else {
                        adapter.submitList(list)
                        emptyLayout.visibility = View.GONE
                    }
                }
            } else if (mode == "shipping") {
                if (it.loading) {
                    adapter.submitList(ArrayList())
                    shimmerLayout.visibility = View.VISIBLE
                    shimmerLayout.startShimmer()
                    emptyLayout.visibility = View.GONE
                } else {
                    shimmerLayout.visibility = View.GONE
                    shimmerLayout.stopShimmer()
                    refreshLayout.isRefreshing = false

                    val list = it.data?.peekContent()
                    if (list.isNullOrEmpty()) {
                        adapter.submitList(listOf())
                        emptyLayout.visibility = View.VISIBLE
                    } else {
                        adapter.submitList(list)
                        emptyLayout.visibility = View.GONE
                    }
                }
            }

        }
    }

    companion object {
        const val MODE = "Mode"
        /**
         * Keeps the mode in the arguments bundle so it is still there after the system recreates
         * the fragment, which a constructor parameter would not survive.
         */
        fun newInstance(mode: String): StoresListFragment {
            val fragment = StoresListFragment()
            val bundle = Bundle()
            bundle.putString(MODE, mode)
            fragment.arguments = bundle
            return fragment
        }
    }
}
