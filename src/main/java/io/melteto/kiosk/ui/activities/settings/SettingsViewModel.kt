/*
 * Makes the two setup calls. Each wraps its body in a RequestModel with an action name and the
 * application key. A non-null response is posted on its LiveData. A null response posts nothing
 * and is left to requestLiveData to report.
 */
package io.melteto.kiosk.ui.activities.settings

import androidx.lifecycle.MutableLiveData

import io.melteto.kiosk.model.ConfinesModel
import io.melteto.kiosk.model.StatusModel
import io.melteto.kiosk.model.baseModels.RequestModel
import io.melteto.kiosk.model.storeModels.StoresRequestModel
import io.melteto.kiosk.shared.data.services.ApiService
import io.melteto.kiosk.shared.providers.ApiServiceProvider
import io.melteto.kiosk.shared.utils.AppConstants
import io.melteto.kiosk.ui.baseView.BaseViewModel
import io.melteto.models.models.guestModels.GuestRequestModel
import io.melteto.models.models.storeModels.StoreModel

import kotlinx.coroutines.launch

class SettingsViewModel : BaseViewModel() {
    private val _service: ApiService by ApiServiceProvider

    val storesLiveData = MutableLiveData<List<StoreModel>>()
    val tokenLiveData = MutableLiveData<String>()

    /** The active stores with a kiosk that [applicationKey] opens. */
    fun getStores(applicationKey: String) {
        launch {
            // Asks for active stores.
            val params = StoresRequestModel(ConfinesModel(1, 100), StatusModel("active", "active"))
            _service.getStores(RequestModel("get-stores", params, applicationKey), requestLiveData)?.let { response ->
                storesLiveData.postValue(response.stores.filter { it.availableModes?.contains(AppConstants.APP_MODE) == true })
            }
        }
    }

    fun getGuestToken(applicationKey: String) {
        launch {
            // An empty guest request; the application key identifies the kiosk. Only the guest
            // token is passed on.
            _service.getGuestToken(RequestModel("initiate-guest-access", GuestRequestModel(), applicationKey), requestLiveData)?.let {
                tokenLiveData.postValue(it.guestToken)
            }
        }
    }
}
