/*
 * Base ViewModel that loads products for several widgets of a store in one request. It merges the
 * results into a map keyed by widget key, which is exposed as widgetProductsLiveData. The service
 * reports request progress through requestLiveData. An entry whose filter has a positive offset is
 * treated as a further page and keeps its earlier products. clearWidgetProductsLiveData empties
 * the map, so the next load starts with no earlier pages.
 */
package com.galtadex.melteto.ui.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.shared.providers.UserServiceProvider
import io.melteto.models.models.RequestState
import io.melteto.models.models.homePageModels.FilterBaseModel
import io.melteto.models.models.homePageModels.GetBulkProductsRequestModel
import io.melteto.models.models.homePageModels.WidgetBaseProductsModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

open class BaseViewModel : ViewModel(), CoroutineScope {

    /**
     * Every access builds a fresh Job on Dispatchers.IO, so coroutines launched on this scope
     * share no parent job. The bulk load below uses viewModelScope instead.
     */
    override val coroutineContext: CoroutineContext
        get() = Job() + Dispatchers.IO

    private val _service by UserServiceProvider

    val mainRequestLiveData = MutableLiveData<RequestState>()
    val requestLiveData = MutableLiveData<RequestState>()

    private val _widgetProductsLiveData =
        MutableLiveData<MutableMap<String?, WidgetBaseProductsModel>>()
    val widgetProductsLiveData: LiveData<MutableMap<String?, WidgetBaseProductsModel>>
        get() = _widgetProductsLiveData

    fun clearWidgetProductsLiveData() {
        // setValue must be called on the main thread.
        _widgetProductsLiveData.value = mutableMapOf()
    }

    fun getBulkProductsByDepartment(
        storeId: String?,
        mode: String?,
        filter: List<FilterBaseModel>
    ) {
        viewModelScope.launch {
            // A null storeId is sent as an empty string.
            val mLocationAddress =
                _service.getBulkProductsByDepartment(
                    storeId.orEmpty(),
                    String.format("Bearer %s", MelteToPrefs.accessToken),
                    GetBulkProductsRequestModel(mode, filter),
                    requestLiveData
                )
            // A null response leaves the map unchanged.
            mLocationAddress?.let {
                val current =
                    (_widgetProductsLiveData.value ?: mutableMapOf<String?, WidgetBaseProductsModel>()).apply {
                        values.forEach { it.requesting = false }
                    }
                it.results?.forEach { widgetBaseProductsModel ->
                    val filterKey = filter.firstOrNull {it.key == widgetBaseProductsModel.key}
                    val key = widgetBaseProductsModel.key
                    // A request with an offset loads a further page: keep the products already loaded in front
                    if ((filterKey?.offset ?: 0) > 0) {
                        val products = widgetBaseProductsModel.products
                        products.addAll(0, current[widgetBaseProductsModel.key]?.products ?: emptyList())
                    }
                    // An entry in the response replaces the cached entry for its key. Widgets
                    // missing from the response keep their old entry.
                    current[key] = widgetBaseProductsModel
                }
                _widgetProductsLiveData.postValue(current)
            }
        }
    }
}
