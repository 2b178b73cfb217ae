/*
 * Loads one product's details and a paged list of a store's products, then exposes each through
 * read-only LiveData. Both loads call UserService with the access token from MelteToPrefs. The
 * paged list comes from a Paging 3 Pager, whose data source calls the service through a suspend
 * function built in getBulkProductsByDepartmentWithPaging3. Each PagingData emitted by that pager
 * is posted to widgetProductsWithPaging3LiveData.
 */
package com.galtadex.melteto.ui.activities.details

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

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ProductsDetailsViewModel : BaseViewModel() {
    private val _service: UserService by UserServiceProvider
    private val _widgetProductsWithPaging3LiveData =
        MutableLiveData<PagingData<ProductModel>>()
    val widgetProductsWithPaging3LiveData: LiveData<PagingData<ProductModel>>
        get() = _widgetProductsWithPaging3LiveData

    private val _productLiveData = MutableLiveData<ProductModel>()
    val productLiveData: LiveData<ProductModel>
        get() = _productLiveData

    /**
     * Null ids are sent as empty strings. A null result posts nothing, so observers keep whatever
     * product they last received.
     */
    fun getProductDetails(storeId: String?, productId: String?) {
        launch {
            val product = _service.getProductDetails(
                storeId.orEmpty(),
                productId.orEmpty(),
                MelteToPrefs.accessToken,
                mainRequestLiveData
            )
            product?.let { _productLiveData.postValue(it) }
        }
    }

    fun getBulkProductsByDepartmentWithPaging3(
        storeId: String?,
        mode: String?,
        filter: List<FilterBaseModel>
    ) {
        viewModelScope.launch {
            val model = GetBulkProductsRequestModel(
                mode,
                filter,
            )
            // The token is read once per call and captured by the lambda below, so every page this
            // pager loads sends the same token string.
            val token = String.format("Bearer %s", MelteToPrefs.accessToken)
            // Binds storeId, the token and requestLiveData, so the data source only has to supply
            // the request model for each page.
            val func: suspend (GetBulkProductsRequestModel) -> WidgetProductsResponseModel? = { requestModel ->
                _service.getBulkProductsByDepartment(
                    storeId.orEmpty(),
                    token,
                    requestModel,
                    requestLiveData
                )
            }
            getBulkProductsByDepartmentData(
                model,
                func
            )
                .collectLatest {
                    _widgetProductsWithPaging3LiveData.postValue(it)
                }
        }
    }

    private fun getBulkProductsByDepartmentData(
        model: GetBulkProductsRequestModel,
        methodSync: suspend (GetBulkProductsRequestModel) -> WidgetProductsResponseModel?
    ): Flow<PagingData<ProductModel>> {
        // Pages and the first load hold 20 items, and the next load starts when a scrolled item is
        // within 5 of the loaded edge. cachedIn keeps loaded pages for the life of viewModelScope,
        // and every call builds a separate Pager.
        return Pager(
            config = PagingConfig(
                pageSize = 20,
                prefetchDistance = 5,
                enablePlaceholders = false,
                initialLoadSize = 20
            ),
            pagingSourceFactory = {
                PagingProductsDataSource(model, methodSync)
            })
            .flow
            .cachedIn(viewModelScope)
    }
}
