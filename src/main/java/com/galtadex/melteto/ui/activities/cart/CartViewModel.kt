/*
 * Backs a cart screen by fetching the store and its settings, loading the cart, changing or
 * removing cart lines, clearing the cart's related order ID and paging bulk products. Each request
 * runs in a coroutine and posts its result into a private MutableLiveData that the screen reads
 * through a public LiveData getter. Several operations hand work to closure classes built with
 * this ViewModel, so those closures can reach its internal fields. The _isLoaded pair records load
 * progress: a cart response sets its first flag and keeps the second unchanged.
 */
package com.galtadex.melteto.ui.activities.cart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.presentation.order_history.current_orders.CurrentOrderRepository
import com.galtadex.melteto.shared.dataSource.PagingProductsDataSource
import com.galtadex.melteto.shared.providers.UserServiceProvider
import com.galtadex.melteto.ui.base.BaseViewModel

import io.melteto.models.base.adapters.BasePagingAdapter
import io.melteto.models.enum_.PriceUnitType
import io.melteto.models.enum_.StoreMode
import io.melteto.models.models.RequestState
import io.melteto.models.models.homePageModels.FilterBaseModel
import io.melteto.models.models.homePageModels.GetBulkProductsRequestModel
import io.melteto.models.models.homePageModels.WidgetProductsResponseModel
import io.melteto.models.models.productModels.ProductModel
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.models.models.storeModels.StoreModel
import io.melteto.models.models.storeModels.StoreSettingsModel
import io.melteto.product.LEProductApplication

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class CartViewModel : BaseViewModel(), BasePagingAdapter.StateProcessor {
    internal val _service by UserServiceProvider
    internal val _storeLiveData = MutableLiveData<Pair<StoreModel?, StoreSettingsModel?>>()
    internal val _cartLiveData = MutableLiveData<CartInfo>()

    // paging
    internal val _widgetProductsWithPaging3LiveData = MutableLiveData<PagingData<ProductModel>>()
    /**
     * Guards removeCartRelatedOrderId so that only one request runs at a time. It is set
     * synchronously with value, so a second call made before the coroutine starts already sees
     * true.
     */
    var newOrderRequestInProgress: MutableLiveData<Boolean> = MutableLiveData(false)
    internal val _isLoaded = MutableLiveData(false to false)
    var isLoaded: LiveData<Pair<Boolean, Boolean>> = _isLoaded

    val storeLiveData: MutableLiveData<Pair<StoreModel?, StoreSettingsModel?>>
        get() = _storeLiveData
    val cartLiveData: LiveData<CartInfo>
        get() = _cartLiveData

    val widgetProductsWithPaging3LiveData: LiveData<PagingData<ProductModel>>
        get() = _widgetProductsWithPaging3LiveData

    /**
     * The request itself runs in the closure. Because isMainRequest has a default but sits before
     * required parameters, callers must use named arguments to leave it out.
     */
    fun getStoreAndStoreSettings(
        storeId: String?,
        isMainRequest: Boolean = true,
        latitude: Double?,
        longitude: Double?,
        params: HashMap<String, Any>?,
    ) {
        launch(
            block = CartViewModelGetStoreAndStoreSettingsClosure(
                isMainRequest,
                this,
                storeId,
                latitude,
                longitude,
                params
            )
        )
    }

    /**
     * isMainRequest chooses which request-state LiveData the service reports progress into. When
     * the service returns null, neither the load flags nor the cart LiveData change.
     */
    fun getCart(isMainRequest: Boolean = true) {
        launch {
            //getcart
            val reqCartData = mutableMapOf<String, Any?>()
            reqCartData["action"] = "get-cart"
            reqCartData["sequence"] = "get-cart"
            reqCartData["params[singleOrder]"] = "1"
            reqCartData["params[token]"] = MelteToPrefs.getAccessToken()
            reqCartData["applicationKey"] = ConfigResourcesManager.NET_APPLICATION_KEY

            val cartInfo = _service.getCart(
                reqCartData as Map<String, Any>,
                if (isMainRequest) mainRequestLiveData else requestLiveData
            )

            cartInfo?.let {
                // This read and post is not atomic. For example, (false, true) becomes (true,
                // true), and a null value becomes (true, false).
                val loadState = _isLoaded.value
                _isLoaded.postValue(true to (loadState?.second ?: false))
                _cartLiveData.postValue(cartInfo)
            }
        }
    }

    /**
     * Sends the quantity already stored on product, so the caller must set quantityInCart before
     * calling. The unit mode is "weight" when the selected price units, or priceUnits if none are
     * selected, resolve to LB, and "each" otherwise.
     */
    fun changeItemCount(product: RecognizeProductModel, mode: StoreMode?) {
        launch {
            val weight =
                if (PriceUnitType.findByValue(product.selectedPriceUnits ?: product.priceUnits) == PriceUnitType.LB) "weight" else "each"
            val quantityInBasket = product.quantityInCart

            val product_id = product.id
            // The ID is cleared when there is no modification, and an empty ID is also left out at
            // the check below, so the server only receives a non-empty modificationId.
            var modificationId = product.modification?.id
            if (product.modification == null) modificationId = null

            val reqData = mutableMapOf<String, Any?>()
            reqData["action"] = "set-product-to-cart"
            reqData["sequence"] = "set-product-to-cart"
            reqData["params[storeProductId]"] = product_id
            reqData["params[quantity]"] = quantityInBasket
            reqData["params[unit_mode]"] = weight
            reqData["params[force]"] = 0
            reqData["params[token]"] = MelteToPrefs.getAccessToken()
            reqData["applicationKey"] = ConfigResourcesManager.NET_APPLICATION_KEY

            if (!modificationId.isNullOrEmpty()) reqData["params[modificationId]"] = modificationId
            mode?.let {
                reqData["params[mode]"] = it.value
            }

            val cartData = _service.changeCartItemCount(reqData as Map<String, Any>, requestLiveData)
            // Only temporary products whose ID equals the product's ID update the local model and
            // the application's chart items. After that, the whole cart is saved to preferences
            // and then posted.
            cartData?.let { cart ->
                cart.cart.temporaryProducts?.forEach {
                    if (it.id.equals(product.id)) {
                        // The conversion goes through the string form, so a value such as 1.5
                        // becomes BigDecimal 1.5.
                        product.quantityInCart = it.quantityFullInCart.toString().toBigDecimal()
                        product.quantityFullInCart = it.quantityFullInCart
                        LEProductApplication.getInstance().addProductToChartItems(it)
                    }
                }

                MelteToPrefs.setCartInfo(cartData.cart)

                _cartLiveData.postValue(cartData.cart)
            }
        }
    }

    /**
     * The removal request and its follow-up steps are carried out by the closure, which receives
     * this ViewModel.
     */
    fun removeItem(item: RecognizeProductModel) {
        launch(block = CartViewModelRemoveItemClosure(item, this))
    }

    fun removeCartRelatedOrderId() {
        val value = newOrderRequestInProgress.value ?: false
        if (!value) {
            newOrderRequestInProgress.value = true
            launch {
                try {
                    // An empty string is sent as the new related order ID. A result of exactly 1
                    // refreshes the cart as a non-main request. Any other result, including null,
                    // only clears the in-progress flag.
                    val responseModel = CurrentOrderRepository().setCartRelatedOrderID("")
                    val result = responseModel.result
                    if (result != null && result == 1) {
                        getCart(isMainRequest = false)
                        newOrderRequestInProgress.postValue(false)
                    } else {
                        newOrderRequestInProgress.postValue(false)
                    }

                } catch (e: Exception) {

                }
            }
        }
    }

    /**
     * This launches on viewModelScope directly rather than through the base class's launch helper.
     */
    fun getBulkProductsByDepartmentWithPaging3(
        storeId: String?,
        mode: String?,
        filter: List<FilterBaseModel>,
    ) {
        viewModelScope.launch(
            block = CartViewModelGetBulkProductsByDepartmentWithPaging3Closure(mode, filter, this, storeId)
        )
    }

    /**
     * Every PagingSource the Pager creates gets the same request model and loader, and pages load
     * 20 items at a time, with prefetching starting 5 items before the end. cachedIn keeps the
     * loaded pages for the life of viewModelScope, so the flow can be collected again without
     * reloading from the first page.
     */
    internal fun getBulkProductsByDepartmentData(
        reqFilterData: GetBulkProductsRequestModel,
        methodSync: (suspend (GetBulkProductsRequestModel) -> WidgetProductsResponseModel?)
    ): Flow<PagingData<ProductModel>> {
        return Pager(
            config = PagingConfig(
                pageSize = 20,
                prefetchDistance = 5,
                enablePlaceholders = false,
                initialLoadSize = 20
            ),
            pagingSourceFactory = { PagingProductsDataSource(reqFilterData, methodSync) }
        ).flow.cachedIn(viewModelScope)
    }

    override fun switchState(state: RequestState) {
    }

}
