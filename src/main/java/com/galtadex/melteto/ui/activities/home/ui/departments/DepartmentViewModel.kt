/*
 * Fetches a store's departments from the user service inside a coroutine and publishes the
 * returned model through liveData. getData builds form-style request parameters and adds the saved
 * access token when one exists. It posts a result only when the service returns non-null.
 */
package com.galtadex.melteto.ui.activities.home.ui.departments

import androidx.lifecycle.MutableLiveData

import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.shared.data.services.UserService
import com.galtadex.melteto.shared.providers.UserServiceProvider
import com.galtadex.melteto.ui.base.BaseViewModel

import io.melteto.models.models.departmentModels.BaseDepartmentModel

import kotlinx.coroutines.launch

class DepartmentViewModel : BaseViewModel() {
    private val _service: UserService by UserServiceProvider
    private val _liveData = MutableLiveData<BaseDepartmentModel>()
    val liveData: MutableLiveData<BaseDepartmentModel>
        get() = _liveData


    /**
     * Asks for page 1 with up to 100 departments, sorted by sortOrder descending; storeId and mode
     * are sent unchanged.
     */
    fun getData(storeId: String, mode: String) {
        launch {
            val nameValues = mutableMapOf<String, Any>(
                "params[storeId]" to storeId,
                "action" to "get-departments",
                "sequence" to "get-departments",
                "params[confines][page]" to 1,
                "params[confines][perPage]" to 100,
                "params[calcProductsQuantity]" to 1,
                "params[inStockProductsQuantity]" to 1,
                "params[sort][0][direction]" to "desc",
                "params[sort][0][column]" to "sortOrder",
                "params[mode]" to mode,
                "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY
            )
            val token = MelteToPrefs.getAccessToken()
            // With no stored token, the request is sent without params[token].
            if (token != null)
                nameValues["params[token]"] = token
            // postValue may be called from any thread; a null result leaves the previous value in
            // place.
            _service.getDepartments(nameValues, mainRequestLiveData)?.let {
                _liveData.postValue(it)
            }

        }
    }
}
