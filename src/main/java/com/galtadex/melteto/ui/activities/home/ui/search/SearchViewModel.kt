/*
 * Backs the search screen by fetching search widgets and paged product lists and exposing them as
 * LiveData. getSearchWidgets builds a query map, calls the user service, merges slider banner
 * slides, keeps only supported widget types and posts the result.
 * getBulkProductsByDepartmentWithPaging3 cancels any earlier paging scope, opens a new child
 * scope, builds a Pager flow cached in that scope and posts each PagingData. The shared
 * pagingScope field must be assigned before getBulkProductsByDepartmentData runs, so caching
 * follows the current request.
 */
package com.galtadex.melteto.ui.activities.home.ui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.shared.dataSource.PagingProductsDataSource
import com.galtadex.melteto.shared.providers.UserServiceProvider
import com.galtadex.melteto.ui.base.BaseViewModel

import io.melteto.models.enum_.BannerColumnsType
import io.melteto.models.enum_.WidgetType
import io.melteto.models.models.bannerModels.BannerModel
import io.melteto.models.models.bannerModels.SlideModel
import io.melteto.models.models.homePageModels.FilterBaseModel
import io.melteto.models.models.homePageModels.GetBulkProductsRequestModel
import io.melteto.models.models.homePageModels.HomePageResponseModel
import io.melteto.models.models.homePageModels.WidgetProductsResponseModel
import io.melteto.models.models.productModels.ProductModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SearchViewModel : BaseViewModel() {
    /**
     * Scope of the latest paging request; it is replaced on each call, so only one paging
     * collection runs at a time.
     */
    private var pagingScope: CoroutineScope? = null

    private val _widgetProductsWithPaging3LiveData = MutableLiveData<PagingData<ProductModel>>()
    val widgetProductsWithPaging3LiveData: LiveData<PagingData<ProductModel>> = _widgetProductsWithPaging3LiveData

    private val _widgets = MutableLiveData<HomePageResponseModel>()
    val widgets: LiveData<HomePageResponseModel> = _widgets

    private val _service by UserServiceProvider

    fun getSearchWidgets(storeId: String?, mode: String?, display: String?, userSearch: String?, upcSearch: String?) {
        launch {
            val values = mutableMapOf<String, String?>().apply {
                put("display", display)
                put("mode", mode)
                // Null or empty search terms are left out of the query, while display and mode are
                // always put, even when null.
                if (!userSearch.isNullOrEmpty()) put("user_search", userSearch)
                if (!upcSearch.isNullOrEmpty()) put("upc_search", upcSearch)
            }

            _service.getSearchWidgets(storeId.orEmpty(), "Bearer ${MelteToPrefs.getAccessToken()}", values as Map<String, Any>, mainRequestLiveData)?.let { widgets ->
                widgets.layout.forEach {
                    // Merge the slides of all slider banners into a single banner
                    if (BannerColumnsType.findByValue(it.layout?.type) == BannerColumnsType.SLIDER) {
                        // For example, two banners holding 3 and 2 slides become one banner
                        // holding all 5 slides, in order.
                        val slides = arrayListOf<SlideModel>()
                        it.banners?.forEach {
                            slides.addAll(it.slides ?: emptyList())
                        }

                        val newBanners = arrayListOf<BannerModel>()
                        newBanners.add(BannerModel(slides = slides))
                        it.banners = newBanners
                    }
                }
                // Product sliders whose total is 0 are dropped, and any widget type not listed
                // below is removed.
                widgets.layout = widgets.layout.filter {

                    when (WidgetType.findByValue(it.widget)) {
                        /* product slider */
                        WidgetType.PRODUCT_SLIDER -> it.total != 0

                        /* department */
                        /* object list view */
                        WidgetType.DEPARTMENTS,
                        WidgetType.OBJECT_LIST,
                        WidgetType.BANNER_CONTAINER,
                        WidgetType.TEXT -> true

                        else -> false
                    }
                }
                _widgets.postValue(widgets)
            }
        }
    }

    fun getBulkProductsByDepartmentWithPaging3(storeId: String?, mode: String?, filter: List<FilterBaseModel>) {
        // Cancelling the old scope stops its collectLatest, so an earlier request cannot post
        // pages after a newer one.
        pagingScope?.cancel()
        // The Job's parent is the viewModelScope job, so this scope also ends when the view model
        // is cleared, yet it can be cancelled on its own.
        val scope = CoroutineScope(
            viewModelScope.coroutineContext + Job(viewModelScope.coroutineContext[Job])
        )
        // Set before launching so that cachedIn in getBulkProductsByDepartmentData caches into
        // this scope and not viewModelScope.
        pagingScope = scope
        scope.launch {
            val requestModel = GetBulkProductsRequestModel(mode, filter)
            // The token is read once per request and reused for every page the data source loads.
            val token = "Bearer ${MelteToPrefs.getAccessToken()}"
            val flow = getBulkProductsByDepartmentData(requestModel) {
                _service.getBulkProductsByDepartment(storeId.orEmpty(), token, it, requestLiveData)
            }
            flow.collectLatest {
                _widgetProductsWithPaging3LiveData.postValue(it)
            }
        }
    }

    /**
     * Pages hold 20 items, and the next page is requested when 5 items remain before the end of
     * the loaded list.
     */
    private fun getBulkProductsByDepartmentData(model: GetBulkProductsRequestModel, methodSync: suspend (GetBulkProductsRequestModel) -> WidgetProductsResponseModel?): Flow<PagingData<ProductModel>> {
        return Pager(
                PagingConfig(pageSize = 20, prefetchDistance = 5, enablePlaceholders = false,
                        initialLoadSize = 20)
        ) {
            // The Pager calls this factory again after each invalidation, so every refresh gets a
            // new data source with the same request model.
            PagingProductsDataSource(model, methodSync)
        }.flow.cachedIn(pagingScope ?: viewModelScope)
    }

}
