/*
 * Shows the customer's order history as a list that loads more pages as the user scrolls.
 * onViewCreated wires the start-shopping button, binds OrdersHistoryAdapter to historyModels and
 * then creates the Paginate helper on the same ListView. Paginate calls onLoadMore, which sets
 * loadingInProgress and calls loadHistory. loadHistory requests the current page, appends the
 * parsed orders to historyModels and refreshes the adapter, or marks the history complete when a
 * page comes back empty. The two loading flags and pageNumber are state shared between the
 * Paginate callbacks and the response handler.
 */
package com.galtadex.melteto.shoping_basket.views.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView

import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.paginate.Paginate
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.model.orderModels.OrderHistoryModel
import com.galtadex.melteto.presentation.store_list.StoresListNewActivity
import com.galtadex.melteto.shoping_basket.views.adapter.OrdersHistoryAdapter

import io.reactivex.functions.Consumer

class OrdersHistoryFragment : Fragment() {

    /**
     * Page to request next. It starts at 1 and rises after every response, empty or not, so after
     * two loads it is 3.
     */
    private var pageNumber: Int = 1
    private var paginate: Paginate? = null


    /**
     * The adapter holds this same list instance, and every page is appended to it.
     */
    private var historyModels = ArrayList<OrderHistoryModel?>()
    private var adapterCurrent: OrdersHistoryAdapter? = null

    private val gson = Gson()

    companion object {

        fun newInstance(): OrdersHistoryFragment {
            return OrdersHistoryFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_orders_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.startShoppingButton)?.setBackgroundDrawable(DynamicResources.getGradientDrawable(R.drawable.bg_button, requireActivity()));
        // Opens the store list with CLEAR_TOP and finishes the host activity, leaving the order
        // history.
        requireView().findViewById<Button>(R.id.startShoppingButton)?.setOnClickListener {
            val intent = Intent(this.activity, StoresListNewActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            activity?.finish()
        }
        adapterCurrent = OrdersHistoryAdapter(requireActivity(), historyModels)
        requireView().findViewById<ListView>(R.id.listview).adapter = adapterCurrent

        createPaginationMechanism()
    }

    /**
     * Set in onLoadMore and cleared only in the response handler. Paginate reads it through
     * isLoading while a page is on its way.
     */
    private var loadingInProgress: Boolean = false
    /**
     * Becomes true on the first empty page and is never reset, so Paginate stops asking for more.
     */
    private var hasLoadedAllItems: Boolean = false


    private fun createPaginationMechanism() {
        val callbacks = object : Paginate.Callbacks {
            override fun onLoadMore() {
                loadingInProgress = true
                loadHistory()
            }

            override fun isLoading(): Boolean {
                return loadingInProgress
            }

            override fun hasLoadedAllItems(): Boolean {
                return hasLoadedAllItems
            }
        }

        // Loading starts when the list is within 2 items of its end, and a loading row is shown
        // while a page loads.
        paginate = Paginate.with(
            requireView().findViewById<ListView>(R.id.listview),
            callbacks
        )
            .setLoadingTriggerThreshold(2)
            .addLoadingListItem(true)
            .build()
    }

    private fun loadHistory() {

        // Asks for 20 orders per page, newest id first, using the stored access token and the
        // current pageNumber.
        val subscribe = MelteToApiServices.Factory.createGetCustomerOrderHistory(
            mapOf(
                "params[token]" to MelteToPrefs.getAccessToken(),
                "params[sort][0][direction]" to "desc",
                "params[sort][0][column]" to "id",
                "params[confines][page]" to pageNumber,
                "params[confines][perPage]" to 20
            )
        )

        RetrofitConfig.subscribe1(subscribe, Consumer<Any> {
            // The response is read as a map. Its "data" entry is written back to JSON and parsed
            // again, so Gson builds typed OrderHistoryModel objects from the untyped values.
            val orderModels = gson.fromJson<ArrayList<OrderHistoryModel>>(
                gson.toJson(
                    (it as Map<String, Any?>)["data"]
                ),
                object : TypeToken<ArrayList<OrderHistoryModel>>() {}.type
            )

            // The page counter and loading flag change before the emptiness check, so both
            // outcomes leave them ready for the next call.
            pageNumber++
            loadingInProgress = false

            // An empty page means every order has been loaded
            if (orderModels.isEmpty()) {
                hasLoadedAllItems = true
                // Also tells Paginate directly that no more data exists, not only through the
                // callback.
                paginate?.setHasMoreDataToLoad(false)
            } else {
                historyModels.addAll(orderModels)
                // Hands the adapter the same accumulated list, then redraws it.
                adapterCurrent?.updateData(historyModels)
                adapterCurrent?.notifyDataSetChanged()
            }

        }, requireActivity())

    }

}
