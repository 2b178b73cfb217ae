/*
 * Holds the kiosk's cart and feeds every change to it back to the screens. Each cart action wraps
 * its body in a RequestModel with an action name, sends it through the service, and posts any cart
 * that comes back to _cartLiveData. basketItemsCountLiveData is derived from that cart. Changing
 * or removing an item also goes through onCartChanged, which updates the application-wide chart
 * items before the new cart is posted.
 */
package io.melteto.kiosk.ui.activities.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import io.melteto.kiosk.model.baseModels.RequestModel
import io.melteto.kiosk.model.basketModels.BasketClearRequestModel
import io.melteto.kiosk.model.basketModels.BasketItemChangeCountRequestModel
import io.melteto.kiosk.model.basketModels.BasketRemoveModel
import io.melteto.kiosk.model.basketModels.BasketRequestModel
import io.melteto.kiosk.model.basketModels.BasketResponseModel
import io.melteto.kiosk.shared.data.services.ApiService
import io.melteto.kiosk.shared.providers.ApiServiceProvider
import io.melteto.kiosk.shared.utils.AppConstants
import io.melteto.kiosk.ui.baseView.BaseViewModel
import io.melteto.models.enum_.PriceUnitType
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.models.models.storeModels.StoreModel
import io.melteto.models.models.storeModels.StoreSettingsModel
import io.melteto.product.LEProductApplication

import java.math.BigDecimal

import kotlinx.coroutines.launch

/** The kiosk's store and cart, shared by its screens. */
class MainViewModel : BaseViewModel() {
    /**
     * The service instance is supplied by the ApiServiceProvider delegate.
     */
    private val _service: ApiService by ApiServiceProvider

    val storeSettingsLiveData = MutableLiveData<Pair<StoreModel?, StoreSettingsModel?>>()

    private val _cartLiveData = MutableLiveData<BasketResponseModel>()
    /**
     * Exposes only a read-only view, so the cart changes only through this class's calls.
     */
    val cartLiveData: LiveData<BasketResponseModel>
        get() = _cartLiveData
    /**
     * Counts cart lines, not quantities: two lines holding 3 and 1.5 units give 2. A null line
     * list counts as 0.
     */
    val basketItemsCountLiveData: LiveData<Int> = _cartLiveData.map { it.temporaryProducts.orEmpty().size }

    fun getCart(token: String) {
        launch {
            // Status goes to mainRequestLiveData, while the change calls below use
            // requestLiveData. A null result posts nothing, so the previous cart stays on screen.
            _service.getBasket(RequestModel("get-cart", BasketRequestModel(token = token)), mainRequestLiveData)?.let {
                _cartLiveData.postValue(it)
            }
        }
    }

    /** Puts [count] of [item] (with the chosen modifications) in the cart; zero takes it out. */
    fun changeCartItemCount(token: String, item: RecognizeProductModel, count: BigDecimal, modifications: List<String>?) {
        // A selected price unit overrides the product's own. Only LB sends "weight"; any other or
        // unknown unit sends "each".
        val unitMode = if (PriceUnitType.findByValue(item.selectedPriceUnits ?: item.priceUnits) == PriceUnitType.LB) "weight" else "each"
        // The BigDecimal count is sent as a Double, and the token travels in the body.
        val params = BasketItemChangeCountRequestModel(
            item.id, count.toDouble(), unitMode, token = token, mode = AppConstants.APP_MODE,
            modificationId = item.modification?.id, modifications = modifications
        )
        launch {
            // Only a response that carries a cart updates anything.
            _service.changeCartItemCount(RequestModel("set-product-to-cart", params), requestLiveData)?.cart?.let { onCartChanged(it, item.id) }
        }
    }

    fun removeItem(token: String, item: RecognizeProductModel) {
        launch {
            // The modification id goes along with the product id and is null when the item has
            // none.
            val params = BasketRemoveModel(item.id, token, item.modification?.id)
            _service.removeCartItem(RequestModel("remove-product-from-cart", params), requestLiveData)?.cart?.let { onCartChanged(it, item.id) }
        }
    }

    fun clearCart(token: String) {
        launch {
            // A failed call returns here, before any local state is touched.
            _service.clearBasket(RequestModel("clear-cart", BasketClearRequestModel(token)), requestLiveData) ?: return@launch
            LEProductApplication.instance.clearUpdatedChartItems()
            // Posts an empty cart locally instead of fetching it again, so the item count drops to
            // 0 at once.
            _cartLiveData.postValue(BasketResponseModel(null, 0.0, null, emptyList()))
        }
    }

    /** The product tiles show the product's new count in the cart. */
    private fun onCartChanged(cart: BasketResponseModel, productId: String?) {
        // Takes the first line with this product id. If several lines share the id, for example
        // with different modifications, only the first is used. A null productId matches lines
        // whose id is null.
        val line = cart.temporaryProducts?.firstOrNull { it?.id == productId }
        // A line that is still present is added to the chart items. A missing one (removed, or set
        // to zero) is removed by id. A null id changes nothing.
        if (line != null) LEProductApplication.instance.addProductToChartItems(line.p)
        else productId?.let { LEProductApplication.instance.removeItemFromChartItems(it) }
        // Posted last, after the chart items have been updated.
        _cartLiveData.postValue(cart)
    }
}
