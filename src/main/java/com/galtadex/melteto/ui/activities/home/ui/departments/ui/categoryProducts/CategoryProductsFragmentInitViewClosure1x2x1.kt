/*
 * This function object holds the fragment, the typed text and the view model, writes the text into
 * the fragment's filter model and then starts a fresh paged product load.
 */
package com.galtadex.melteto.ui.activities.home.ui.departments.ui.categoryProducts

import android.text.Editable

import io.melteto.models.utils.registerMainLoading

import kotlin.collections.listOfNotNull

internal class CategoryProductsFragmentInitViewClosure1x2x1(
    private val fragment: CategoryProductsFragment,
    private val editable: Editable?,
    private val viewModel: CategoryProductsViewModel
) : () -> Unit {
    // Applies the typed search text to the filter and reloads the products
    override fun invoke() {
        fragment._filterModel.filter?.userSearch = editable.toString()
        fragment._adapter.registerMainLoading(viewModel.mainRequestLiveData)
        // listOfNotNull yields an empty filter list when the filter model is null, so the request
        // is still sent.
        viewModel.getBulkProductsByDepartmentWithPaging3(
            storeId = fragment.args.storeModel?.id,
            mode = fragment.mode?.value,
            filter = listOfNotNull(fragment._filterModel)
        )
    }
}
