/*
 * Loads one product's details and publishes them through productLiveData. getProductDetails starts
 * a coroutine in the BaseViewModel scope and calls the API with a bearer header, the fixed store
 * id and mainRequestLiveData, which carries the request's loading state. It then posts the product
 * only if the call returned one.
 */
package io.melteto.kiosk.ui.activities.home.productsList

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.melteto.kiosk.shared.data.services.ApiService
import io.melteto.kiosk.shared.providers.ApiServiceProvider
import io.melteto.kiosk.shared.utils.AppConstants
import io.melteto.kiosk.ui.baseView.BaseViewModel
import io.melteto.models.models.productModels.ProductModel

import kotlinx.coroutines.launch

class DiscountedProductDetailsViewModel : BaseViewModel() {
    private val _service: ApiService by ApiServiceProvider

    private val _productLiveData: MutableLiveData<ProductModel> = MutableLiveData()
    val productLiveData: LiveData<ProductModel> get() = _productLiveData


    fun getProductDetails(accessToken: String, productId: String) {
        launch {
            val model = _service.getProductDetails(
                "Bearer $accessToken",
                AppConstants.STORE_ID_VALUE, productId, mainRequestLiveData
            )
            // A null result posts nothing, so observers keep whatever product they last received.
            model?.let {
                _productLiveData.postValue(it)
            }
        }
    }
}
