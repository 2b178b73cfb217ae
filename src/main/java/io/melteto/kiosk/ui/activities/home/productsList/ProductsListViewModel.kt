/*
 * Serves a paged product list. Each call to getBulkProductsByDepartmentWithPaging3 stores a token
 * and a filter in _request. switchMap turns that pair into a new Pager whose source loads pages
 * through the service, using offsets as keys. The previous pager's stream is dropped.
 */
package io.melteto.kiosk.ui.activities.home.productsList

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import androidx.paging.liveData

import io.melteto.kiosk.shared.data.services.ApiService
import io.melteto.kiosk.shared.providers.ApiServiceProvider
import io.melteto.kiosk.shared.utils.AppConstants
import io.melteto.kiosk.ui.baseView.BaseViewModel
import io.melteto.models.models.homePageModels.FilterBaseModel
import io.melteto.models.models.homePageModels.GetBulkProductsRequestModel
import io.melteto.models.models.productModels.ProductModel

class ProductsListViewModel : BaseViewModel() {
    private val _service: ApiService by ApiServiceProvider
    /**
     * Each new value replaces the pager and restarts paging from offset 0.
     */
    private val _request = MutableLiveData<Pair<String, FilterBaseModel>>()

    /**
     * The page size is the filter's limit. cachedIn keeps the loaded pages for as long as
     * viewModelScope lives.
     */
    val widgetProductsWithPaging3LiveData: LiveData<PagingData<ProductModel>> = _request.switchMap { (token, filter) ->
        Pager(PagingConfig(filter.limit)) { ProductsPagingSource(token, filter) }.liveData.cachedIn(viewModelScope)
    }

    /** Pages through the products of the first filter, its limit at a time. */
    fun getBulkProductsByDepartmentWithPaging3(token: String, filters: List<FilterBaseModel>) {
        // Only the first filter is used. An empty list throws NoSuchElementException. setValue
        // must run on the main thread.
        _request.value = token to filters.first()
    }

    private inner class ProductsPagingSource(private val token: String, private val filter: FilterBaseModel) :
        PagingSource<Int, ProductModel>() {
        /**
         * A null refresh key makes every refresh reload from offset 0.
         */
        override fun getRefreshKey(state: PagingState<Int, ProductModel>): Int? = null

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ProductModel> {
            // The key is an item offset, not a page number.
            val offset = params.key ?: 0
            // loadSize can exceed the limit on the first load, which Paging sizes at three pages
            // by default. With a limit of 20, the first request asks for 60 items at offset 0.
            val request = GetBulkProductsRequestModel(AppConstants.APP_MODE, listOf(filter.copy(limit = params.loadSize, offset = offset)))
            val page = _service.getBulkProductsByDepartment(AppConstants.STORE_ID_VALUE, "Bearer $token", request, requestLiveData)
                ?.results?.firstOrNull() ?: return LoadResult.Error(IllegalStateException(requestLiveData.value?.msg))
            val next = offset + page.products.size
            // No previous key, so the list only grows forward. With offset 40, 20 products and a
            // total of 55, next is 60, which is at least 55, so paging ends.
            return LoadResult.Page(page.products, null, if (page.products.isEmpty() || next >= page.total) null else next)
        }
    }
}
