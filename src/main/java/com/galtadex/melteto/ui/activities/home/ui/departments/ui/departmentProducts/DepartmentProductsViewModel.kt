/*
 * Holds the department page state. getDepartmentWidgets fetches the page layout through the user
 * service, filters its widgets and posts the result to departmentWidgets. listenCartChanges
 * collects cart events in the view model scope and rebuilds a map of the cart's plain products on
 * each cart-info change; each call starts another collector.
 */
package com.galtadex.melteto.ui.activities.home.ui.departments.ui.departmentProducts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.cart.CartEvent
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.shared.data.services.UserService
import com.galtadex.melteto.shared.providers.UserServiceProvider
import com.galtadex.melteto.ui.base.BaseViewModel
import io.melteto.models.enum_.WidgetType
import io.melteto.models.models.departmentModels.DepartmentPageResponseModel
import io.melteto.models.models.productModels.RecognizeProductModel
import kotlinx.coroutines.launch

class DepartmentProductsViewModel : BaseViewModel() {
    private val _service: UserService by UserServiceProvider
    /**
     * Maps a product id to its cart product, holding only paid, unmodified items, and is rebuilt
     * from scratch by setCardData.
     */
    private val cardProductsMap = HashMap<String, RecognizeProductModel>()

    fun listenCartChanges() {
        viewModelScope.launch {
            CartRepository.listenChanges().collect { event ->
                when (event) {
                    is CartEvent.ProductNotRemoved -> {
                        changeData()
                    }

                    is CartEvent.ProductNotAdded -> {
                        changeData()
                    }

                    is CartEvent.CartInfoChanged -> {
                        setCardData(event.cartInfo)
                    }

                    is CartEvent.RequiredUpdateData -> {
                        changeData()
                    }

                    else -> {}
                }
            }
        }
    }

    private fun changeData() {

    }

    private fun setCardData(cartInfo: CartInfo?) {
        viewModelScope.launch {
            try {
                // Cleared first so that products removed from the cart do not linger; a null cart
                // or product list leaves the map empty.
                cardProductsMap.clear()
                cartInfo?.temporaryProducts?.forEach { product ->
                    product.id?.let {
                        // Free items and items with a modification are left out, and products
                        // without an id are skipped.
                        if (!product.isFree && product.modification == null) {
                            cardProductsMap[it] = product
                        }
                    }
                }
                changeData()
            } catch (exception: Exception) {
            }
        }
    }

    private val _departmentWidgets = MutableLiveData<DepartmentPageResponseModel>()
    val departmentWidgets: LiveData<DepartmentPageResponseModel> get() = _departmentWidgets

    fun getDepartmentWidgets(storeId: String?, departmentId: String?, mode: String?) {
        launch {
            // Query parameters: display is fixed to small, and mode comes from the caller.
            val map = mapOf(
                "display" to "small",
                "mode" to mode
            )

            _service.getDepartmentWidgets(
                storeId.orEmpty(),
                departmentId.orEmpty(),
                "Bearer ${MelteToPrefs.accessToken}",
                map as Map<String, Any>,
                mainRequestLiveData
            )?.let {
                // Drops empty product sliders and widget types the page cannot show
                val temp = it.layout.filter { item ->

                    val type = WidgetType.findByValue(item.widget)
                    // Keeps a widget only if it is a product slider with a nonzero total, or a
                    // departments, object list, banner container or text widget.
                    !(((type == WidgetType.PRODUCT_SLIDER && item.total == 0) ||
                            (type != WidgetType.PRODUCT_SLIDER && type != WidgetType.DEPARTMENTS && type != WidgetType.OBJECT_LIST && type != WidgetType.BANNER_CONTAINER && type != WidgetType.TEXT)))
                }
                it.layout = temp
                // postValue delivers the value to observers on the main thread, whatever thread
                // this code runs on.
                _departmentWidgets.postValue(it)
            }
        }
    }
}
