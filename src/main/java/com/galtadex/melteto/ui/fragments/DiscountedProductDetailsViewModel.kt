/*
 * Loads one product's details for a store and exposes them as read-only LiveData.
 * getProductDetails starts a coroutine, queries UserService with the stored access token, and
 * publishes any non-null result to productLiveData.
 */
package com.galtadex.melteto.ui.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.shared.data.services.UserService
import com.galtadex.melteto.shared.providers.UserServiceProvider
import com.galtadex.melteto.ui.base.BaseViewModel
import io.melteto.models.models.productModels.ProductModel
import kotlinx.coroutines.launch

class DiscountedProductDetailsViewModel : BaseViewModel() {
    private val _service: UserService by UserServiceProvider
    private val _productLiveData = MutableLiveData<ProductModel>()
    val productLiveData: LiveData<ProductModel> get() = _productLiveData

    fun getProductDetails(storeId: String, productId: String) {
        launch {
            val resultModel = _service.getProductDetails(
                storeId = storeId,
                productId = productId,
                token = MelteToPrefs.accessToken,
                requestHandler = mainRequestLiveData
            )
            // A null result posts nothing, so observers keep the last product; postValue may be
            // called from any thread.
            resultModel?.let { _productLiveData.postValue(it) }
        }
    }
}
