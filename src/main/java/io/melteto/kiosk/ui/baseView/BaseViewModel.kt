/*
 * Base view model that is itself a coroutine scope, running requests through ApiService off the
 * main thread and publishing results as LiveData. getBulkProductsByDepartment merges each response
 * into a map of widget products keyed by widget key. onCleared cancels the scope.
 */
package io.melteto.kiosk.ui.baseView

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.melteto.kiosk.shared.data.services.ApiService
import io.melteto.kiosk.shared.providers.ApiServiceProvider
import io.melteto.kiosk.shared.utils.AppConstants
import io.melteto.models.models.RequestState
import io.melteto.models.models.homePageModels.FilterBaseModel
import io.melteto.models.models.homePageModels.GetBulkProductsRequestModel
import io.melteto.models.models.homePageModels.WidgetBaseProductsModel

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** Requests run off the main thread and end with the view model; the screen's main request and the others report their state. */
open class BaseViewModel : ViewModel(), CoroutineScope {
    /**
     * With SupervisorJob, one failed request does not cancel its siblings. Work runs on the IO
     * dispatcher, so results are published with postValue.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    private val _service: ApiService by ApiServiceProvider

    val mainRequestLiveData = MutableLiveData<RequestState>()
    val requestLiveData = MutableLiveData<RequestState>()

    private val _widgetProductsLiveData = MutableLiveData<Map<String, WidgetBaseProductsModel>>()
    val widgetProductsLiveData: LiveData<Map<String, WidgetBaseProductsModel>>
        get() = _widgetProductsLiveData

    fun clearWidgetProductsLiveData() {
        // Uses setValue, so it must be called on the main thread.
        _widgetProductsLiveData.value = mapOf()
    }

    /** Loads the products of the widgets' filters; a further page (offset above 0) is added after the products loaded. */
    fun getBulkProductsByDepartment(token: String, filters: List<FilterBaseModel>) {
        launch {
            // requestLiveData is handed to the call. A null response ends the coroutine and leaves
            // the map as it was.
            val response = _service.getBulkProductsByDepartment(
                AppConstants.STORE_ID_VALUE, "Bearer $token", GetBulkProductsRequestModel(AppConstants.APP_MODE, filters), requestLiveData
            ) ?: return@launch
            // The copy makes the posted map a new instance. Widgets missing from the response keep
            // their entries, with requesting cleared.
            val current = HashMap(_widgetProductsLiveData.value.orEmpty())
            current.values.forEach { it.requesting = false }
            response.results?.forEach { widget ->
                if ((filters.firstOrNull { it.key == widget.key }?.offset ?: 0) > 0) {
                    // With 10 products loaded for a key and that filter's offset at 10, 10
                    // returned products leave the widget with 20, the old ones first. An offset of
                    // 0, or no matching filter, replaces the list.
                    widget.products.addAll(0, current[widget.key]?.products.orEmpty())
                }
                current[widget.key] = widget
            }
            _widgetProductsLiveData.postValue(current)
        }
    }

    override fun onCleared() {
        cancel()
    }
}
