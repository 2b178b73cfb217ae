/*
 * Removes every unsupported product from the cart through the shared cart repository and reports
 * progress as DataState values on one LiveData. A caller observes subscribeToDataState and then
 * calls removeUnsupportedProducts. Each call posts loading first, then either data true or an
 * error message.
 */
package com.galtadex.melteto.presentation.cart_unsuported_products

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.utility.data.DataState
import kotlinx.coroutines.launch

class UnsupportedProductViewModel : ViewModel() {
    private val _cartRepository = CartRepository

    private val _dataState: MutableLiveData<DataState<Boolean>> = MutableLiveData()

    fun subscribeToDataState(): MutableLiveData<DataState<Boolean>> {
        return _dataState
    }

    fun removeUnsupportedProducts(){
        viewModelScope.launch {
            _dataState.postValue(DataState.loading(true))
            try {
                val removeUnsupportedProducts = _cartRepository.removeUnsupportedProducts()
                // On success, the returned cart replaces the repository's cart only when it is
                // non-null, while the same cart, even when null, is saved to preferences.
                if (removeUnsupportedProducts is ResultOf.Success) {
                    removeUnsupportedProducts.value.cart?.let(_cartRepository::setCart)
                    MelteToPrefs.setCartInfo(removeUnsupportedProducts.value.cart)
                    _dataState.postValue(DataState.data(data = true))
                } else if (removeUnsupportedProducts is ResultOf.Failure) {
                    // The first entry of errors wins. An empty or null list falls back to error,
                    // then to the fixed text.
                    val msg = removeUnsupportedProducts.errors?.getOrNull(0) ?:
                    removeUnsupportedProducts.error ?: "Unknown error"
                    _dataState.postValue(DataState.error(message = msg))
                }
            } catch (e: Exception) {
                _dataState.postValue(DataState.error(message = "Unknown error"))
            }
        }
    }
}
