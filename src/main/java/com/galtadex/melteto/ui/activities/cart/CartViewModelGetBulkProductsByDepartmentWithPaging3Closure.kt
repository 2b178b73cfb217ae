/*
 * Requests a department's bulk products page by page and feeds each emitted result back into the
 * cart view model. invoke wraps mode and filter in a request model and builds a bearer token. It
 * passes both, with a loader lambda, to getBulkProductsByDepartmentData. The returned flow is
 * collected with collectLatest, so a new emission cancels unfinished handling of the previous one.
 * Each value goes to CartViewModelGetBulkProductsByDepartmentWithPaging3Closure1x1.
 */
package com.galtadex.melteto.ui.activities.cart

import com.galtadex.melteto.base.utils.MelteToPrefs
import io.melteto.models.models.homePageModels.FilterBaseModel
import io.melteto.models.models.homePageModels.GetBulkProductsRequestModel
import io.melteto.models.models.homePageModels.WidgetProductsResponseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class CartViewModelGetBulkProductsByDepartmentWithPaging3Closure(
    private val mode: String?,
    private val filter: List<FilterBaseModel>,
    private val viewModel: CartViewModel,
    private val storeId: String?,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val models = GetBulkProductsRequestModel(mode, filter)
        // The token is read once per invoke, so every page the loader fetches reuses the same
        // header value.
        val token = String.format("Bearer %s", MelteToPrefs.accessToken)
        // Loads one page of products for the given request model
        val sync: suspend (GetBulkProductsRequestModel) -> WidgetProductsResponseModel? = { model ->
            viewModel._service.getBulkProductsByDepartment(
                storeId.orEmpty(),
                token,
                model,
                viewModel.requestLiveData
            )
        }
        // This call suspends until the flow completes or the surrounding scope is cancelled.
        viewModel.getBulkProductsByDepartmentData(
            models,
            sync,
        ).collectLatest(CartViewModelGetBulkProductsByDepartmentWithPaging3Closure1x1(viewModel))
    }
}
