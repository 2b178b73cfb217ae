/*
 * Shows the signed-in user's current orders in a paged list and handles three actions on each
 * order: opening its details, reordering it into the cart, and starting a new shopping session
 * linked to it. A Paginate callback drives loadHistory, which appends each page to one shared list
 * and passes that list to the adapter. The fields pageNumber, loadingInProgress and
 * hasLoadedAllItems carry paging state from one call to the next. Reorder shows a loader dialog,
 * stores the returned cart and opens the cart screen after a delay. The add-products path links
 * the cart to the order, fetches its store, resets the cart and address preferences and then
 * launches the home screen.
 */
package com.galtadex.melteto.presentation.order_history.current_orders

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.paginate.Paginate
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.LastSelectedOrderAddress
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.data.data_source.address.AddressRepository
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.model.cartModels.RelatedOrder
import com.galtadex.melteto.model.orderModels.CurrentOrderModel
import com.galtadex.melteto.presentation.order_history_details.OrderHistoryDetailsActivity
import com.galtadex.melteto.presentation.store_list.StoresListNewActivity
import com.galtadex.melteto.ui.activities.cart.CartActivityNew
import com.galtadex.melteto.ui.activities.home.HomeActivity
import io.melteto.models.enum_.StoreMode
import io.melteto.models.models.storeModels.StoreModel
import io.melteto.product.LEProductApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CurrentOrdersFragment : Fragment() {

    private var currentOrdersAdapter: CurrentOrdersAdapter? = null
    /**
     * One-based page index sent as params[confines][page]; onViewCreated never resets it, so it
     * lives as long as the fragment instance.
     */
    private var pageNumber = 1
    /**
     * Set in onLoadMore and cleared only after a page parses, so it stays true if parsing throws.
     */
    private var loadingInProgress = false
    /**
     * Set when a page comes back empty or holds fewer items than the perPage size of 20.
     */
    private var hasLoadedAllItems = false
    private var loadingDialog: Dialog? = null
    private val gson = MelteToApplication.gson
    /**
     * Accumulates every loaded page, and this same instance is passed to submitList each time.
     */
    private val ordersList = ArrayList<CurrentOrderModel>()
    private var paginate: Paginate? = null

    companion object {
        fun newInstance(): CurrentOrdersFragment {
            return CurrentOrdersFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_current_orders, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currentOrdersAdapter = CurrentOrdersAdapter(object : CurrentOrdersAdapter.EventListener {
            override fun onItemClicked(item: CurrentOrderModel) {
                val intent =
                    Intent(this@CurrentOrdersFragment.context, OrderHistoryDetailsActivity::class.java)
                // The whole order is sent under "data", so CurrentOrderModel must be Parcelable or
                // Serializable for this putExtra overload.
                intent.putExtra("data", item)
                intent.putExtra("isCurrentOrder", true)
                requireActivity().startActivity(intent)
            }

            override fun onReorderClicked(item: CurrentOrderModel) {
                reorder(item)
            }

            override fun onProductAddClicked(item: CurrentOrderModel) {
                // Network and preference work runs on the IO dispatcher; the steps that touch
                // views or start screens switch to the main thread through runOnUiThread.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        val response =
                            CurrentOrderRepository().setCartRelatedOrderID(item.id.toString())
                        if (response.result == 1) {
                            val response2 = MelteToApiServices.Factory.getStoreSuspendGeneric(
                                mapOf(
                                    "params[storeId]" to item.storeId
                                )
                            )
                            if (response2.result == 1) {
                                // Clears the stored cart, and uses postValue because this code
                                // runs off the main thread.
                                CartRepository.removeCartData()
                                LEProductApplication.getInstance().chartHashMapItems.postValue(HashMap())
                                // Nullable coordinates become the text "null" here, since toString
                                // on a null Double? returns "null".
                                MelteToPrefs.relatedOrderAddress = LastSelectedOrderAddress(
                                    item.address,
                                    item.address2,
                                    item.lat.toString(),
                                    item.lon.toString()
                                )
                                val gson = Gson()
                                // Round-trips the untyped response data through JSON to turn it
                                // into a StoreModel.
                                val storeDataString = gson.toJson(response2.data)
                                val storeGson = gson.fromJson<StoreModel>(
                                    storeDataString,
                                    object : TypeToken<StoreModel>() {}.type
                                )

                                // If no cart info is stored, relatedOrder is skipped and null is
                                // written back; missing id or shipping method become "".
                                val cartInfo = MelteToPrefs.getCartInfo()
                                cartInfo?.relatedOrder =
                                    RelatedOrder(item.id ?: "", "", item.shippingMethod ?: "")
                                MelteToPrefs.setCartInfo(cartInfo)
                                // This raw shipping method is overwritten at the end of the UI
                                // block with the mapped mode.
                                MelteToPrefs.lastSelectedMode =
                                    item.shippingMethod ?: ""
                                requireActivity().runOnUiThread {
                                    // "curbside pickup" maps to StoreMode.Pickup.value, any other
                                    // method passes through unchanged, and a null method becomes
                                    // "".
                                    val mode =
                                        if (item.shippingMethod == "curbside pickup") StoreMode.Pickup.value else item.shippingMethod
                                                ?: ""
                                    // Missing coordinates fall back to 0.0 and a missing address
                                    // falls back to "".
                                    AddressRepository.setLocalAddress(
                                        item.lat ?: 0.0,
                                        item.lon ?: 0.0,
                                        item.address ?: ""
                                    )
                                    MelteToPrefs.lastSelectedMode = mode
                                    HomeActivity.start(
                                        requireContext(),
                                        storeGson,
                                        mode
                                    )
                                }

                            }
                        }
                    } catch (e: Exception) {
                        // Any failure in the chain, including a class cast or an unparsable store,
                        // is only logged.
                        Log.e("CurrentOrdersFragment", "onProductAddClicked Exception : $e")
                    }
                }
            }
        })
        view.findViewById<RecyclerView>(R.id.order_history_recycler_view).apply {
            adapter = currentOrdersAdapter
            layoutManager = LinearLayoutManager(requireContext())
            hasFixedSize()
        }

        /**Setting up Start Shopping Button*/
        requireView().findViewById<Button?>(R.id.startShoppingButton)?.background =
            DynamicResources.getGradientDrawable(
                R.drawable.bg_button,
                requireContext()
            )

        // Opens the store list with CLEAR_TOP and finishes the host activity, so the orders screen
        // leaves the stack.
        requireView().findViewById<Button?>(R.id.startShoppingButton)?.setOnClickListener {
            val intent =
                Intent(this@CurrentOrdersFragment.activity, StoresListNewActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            activity?.finish()
        }

        // Paginate wraps the adapter already set on the RecyclerView to add its loading row, so
        // this must run after the adapter is assigned; loadHistory is reached only through
        // onLoadMore.
        createPaginationMechanism()
    }

    private fun createPaginationMechanism() {
        val callbacks: Paginate.Callbacks = object : Paginate.Callbacks {
            override fun onLoadMore() {
                // Raised before the request so that isLoading blocks duplicate triggers while the
                // user keeps scrolling.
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
        paginate = Paginate.with(
            requireView().findViewById<RecyclerView>(R.id.order_history_recycler_view),
            callbacks
        )
            .setLoadingTriggerThreshold(2)
            .addLoadingListItem(true)
            .build()
    }

    private fun loadHistory() {
        // Requests the newest orders first by creation_date, 20 per page, at the current
        // pageNumber.
        RetrofitConfig.subscribe1(
            MelteToApiServices.Factory.createGetCustomerCurrentOrder(
                mapOf(
                    "params[token]" to MelteToPrefs.getAccessToken(),
                    "params[sort][0][direction]" to "desc",
                    "params[sort][0][column]" to "creation_date",
                    "params[forPBTA]" to 1,
                    "params[confines][page]" to pageNumber,
                    "params[confines][perPage]" to 20
                )
            ),
            { response ->
                try {
                    // Casts the response to a map and re-serializes its "data" so Gson can type
                    // it; a wrong shape throws and is caught below.
                    val runtimeClaimArray2 = gson.fromJson<ArrayList<CurrentOrderModel>>(
                        gson.toJson((response as Map<String, Any?>)["data"]),
                        object : TypeToken<ArrayList<CurrentOrderModel>>() {}.type
                    )
                    // The page advances only after a successful parse, which includes a page that
                    // came back empty.
                    pageNumber++
                    loadingInProgress = false
                    // An empty page also removes Paginate's loading row. For example, 45 orders
                    // load as 20, 20 and 5, and that third, short page sets the flag on the else
                    // path.
                    if (runtimeClaimArray2.size == 0) {
                        hasLoadedAllItems = true
                        paginate?.setHasMoreDataToLoad(false)
                    } else {
                        if (runtimeClaimArray2.size < 20)
                            hasLoadedAllItems = true

                        runtimeClaimArray2.forEach {
                            // Null entries in the parsed array are dropped.
                            if (it != null) {
                                ordersList.add(it)
                            }
                        }
                        currentOrdersAdapter?.submitList(ordersList)
                    }
                } catch (e: Exception) {
                    Log.e("CurrentOrdersFragment", "loadHistory Exception e : $e")
                }
            },
            requireActivity()
        )
    }

    /**
     * Returns early while a dialog is already showing; the dialog can be cancelled with back but
     * not by touching outside it.
     */
    fun showLoadingDialog() {
        requireActivity().runOnUiThread {
            if (loadingDialog != null && loadingDialog?.isShowing == true) {
                return@runOnUiThread
            }
            loadingDialog = DialogUtils.createDialog(
                R.layout.loader_dialog,
                requireContext()
            )
            if (loadingDialog != null) {
                loadingDialog?.setCancelable(true)
                loadingDialog?.setCanceledOnTouchOutside(false)
            }
        }
    }

    fun dismissLoadingDialog() {
        requireActivity().runOnUiThread {
            // Dismissing can throw IllegalArgumentException, for example when the window has
            // already gone; the reference is cleared either way.
            if (loadingDialog != null && loadingDialog?.isShowing == true) {
                try {
                    loadingDialog?.dismiss()
                } catch (e: IllegalArgumentException) {
                    Log.e("Tag", e.localizedMessage, e)
                }
            }
            loadingDialog = null
        }
    }

    fun reorder(item: CurrentOrderModel) {
        showLoadingDialog()
        RetrofitConfig.subscribe(
            MelteToApiServices.Factory.reorderOrder(
                mapOf(
                    "params[token]" to MelteToPrefs.getAccessToken(),
                    "params[orderId]" to item.id
                )
            ),
            { reorderOrderResponse ->
                dismissLoadingDialog()
                // On any result other than 1 the dialog is closed and nothing else happens.
                if (reorderOrderResponse.result == 1) {
                    val data =
                        reorderOrderResponse.data as MutableMap<String, Any>?
                    val notAddedProducts = data?.get("not_added_products") as? List<*>
                    val notAddedProductsName = ArrayList<String>()
                    notAddedProducts?.forEach {
                        ((it as? Map<*, *>)?.get("title") as String?)?.let { it1 -> notAddedProductsName.add(it1) }
                    }
                    val cart = data?.get("cart") as? Map<*, *>
                    // Replaces the stored cart info. If "cart" is absent, gson.toJson(null) gives
                    // "null" and fromJson returns null.
                    MelteToPrefs.setCartInfo(
                        gson.fromJson<CartInfo>(
                            gson.toJson(cart),
                            object : TypeToken<CartInfo>() { }.type
                        )
                    )

                    // Waits 2000 ms before opening the cart; the isAdded check avoids a
                    // requireContext crash if the fragment was detached in the meantime.
                    val handler = Handler()
                    handler.postDelayed(
                        {
                            if (!isAdded) return@postDelayed
                            CartActivityNew.start(
                                requireContext(),
                                if (notAddedProductsName.isNotEmpty()) getString(R.string.unable_to_reorder) + notAddedProductsName.joinToString(
                                    ","
                                ) else null
                            )
                        },
                        2000
                    )
                }
            },
            requireActivity()
        )
    }

}
