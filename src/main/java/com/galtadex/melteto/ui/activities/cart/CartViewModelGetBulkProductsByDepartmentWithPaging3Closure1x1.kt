/*
 * Handles each paged product emission by setting the paged-loaded flag to true while keeping the
 * cart-loaded flag, then posting the page data to the cart view model.
 */
package com.galtadex.melteto.ui.activities.cart

import androidx.paging.PagingData

import io.melteto.models.models.productModels.ProductModel

internal class CartViewModelGetBulkProductsByDepartmentWithPaging3Closure1x1(private val viewModel: CartViewModel) :
    suspend (PagingData<ProductModel>) -> Unit {
    override suspend fun invoke(data: PagingData<ProductModel>) {
        viewModel._isLoaded.postValue(
            ((viewModel._isLoaded.value?.first ?: false) to true)
        )
        viewModel._widgetProductsWithPaging3LiveData.postValue(data)
    }
}
