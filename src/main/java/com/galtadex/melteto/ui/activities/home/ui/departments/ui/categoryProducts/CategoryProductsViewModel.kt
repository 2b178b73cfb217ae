/*
 * Loads a department's products as paged data and publishes each snapshot through LiveData. A
 * request builds a body from mode and filters and wraps the service call in a Pager flow, which is
 * collected into the LiveData. Every request first cancels the scope of the previous one, so only
 * the latest query keeps feeding the LiveData, and that same scope also holds the flow's page
 * cache.
 */
package com.galtadex.melteto.ui.activities.home.ui.departments.ui.categoryProducts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.shared.data.services.UserService
import com.galtadex.melteto.shared.dataSource.PagingProductsDataSource
import com.galtadex.melteto.shared.providers.UserServiceProvider
import com.galtadex.melteto.ui.base.BaseViewModel

import io.melteto.models.models.homePageModels.FilterBaseModel
import io.melteto.models.models.homePageModels.GetBulkProductsRequestModel
import io.melteto.models.models.homePageModels.WidgetProductsResponseModel
import io.melteto.models.models.productModels.ProductModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CategoryProductsViewModel : BaseViewModel() {
    private val _service: UserService by UserServiceProvider

    /**
     * Scope of the running load, replaced on each request and null before the first one.
     */
    private var pagingScope: CoroutineScope? = null

    private val _widgetProductsWithPaging3LiveData = MutableLiveData<PagingData<ProductModel>>()
    val widgetProductsWithPaging3LiveData: LiveData<PagingData<ProductModel>>
        get() = _widgetProductsWithPaging3LiveData

    fun getBulkProductsByDepartmentWithPaging3(
        storeId: String?,
        mode: String?,
        filter: List<FilterBaseModel>
    ) {
        // Cancelling first stops the earlier collection and its cached flow before the new query
        // starts.
        pagingScope?.cancel()
        // The new Job is a child of the view model's Job, so clearing the view model cancels it.
        // Cancelling it leaves the view model's own scope running.
        val scope = CoroutineScope(
            viewModelScope.coroutineContext + Job(viewModelScope.coroutineContext[Job])
        )
        pagingScope = scope
        scope.launch {
            val body = GetBulkProductsRequestModel(mode = mode, filters = filter)
            val accessToken = String.format("Bearer %s", MelteToPrefs.accessToken)

            getBulkProductsByDepartmentData(body) {
                _service.getBulkProductsByDepartment(
                    storeId.orEmpty(),
                    accessToken,
                    it,
                    requestLiveData
                )
            }.collectLatest {
                _widgetProductsWithPaging3LiveData.postValue(it)
            }
        }
    }

    private fun getBulkProductsByDepartmentData(
        model: GetBulkProductsRequestModel,
        methodSync: suspend
            (model: GetBulkProductsRequestModel) -> WidgetProductsResponseModel?
    ): Flow<PagingData<ProductModel>> {
        // Each page holds 20 items, and the next load starts when 5 items remain before the edge
        // of the loaded data.
        return Pager(
            PagingConfig(
                pageSize = 20,
                prefetchDistance = 5,
                enablePlaceholders = false,
                initialLoadSize = 20
            )
        ) {
            // Pager calls this factory for every new source, for example after invalidation, so
            // each source reuses the same body and service call. The cache is tied to the current
            // paging scope.
            PagingProductsDataSource(model, methodSync)
        }.flow.cachedIn(pagingScope ?: viewModelScope)
    }
}
