/*
 * Loads the store details and store settings in one coroutine and publishes them as a pair through
 * storeSettingsLiveData. getStoreSettings builds two RequestModel objects that share the store id
 * and application key. It hands both to the ApiService together with requestLiveData. On a
 * non-null result it posts the pair and updates the global currency symbol, main color and
 * currency locale.
 */
package io.melteto.kiosk.ui.activities.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.melteto.kiosk.model.ConfinesModel
import io.melteto.kiosk.model.baseModels.RequestModel
import io.melteto.kiosk.model.storeModels.StoreDetailsRequestModel
import io.melteto.kiosk.model.storeModels.StoreSettingsRequestModel
import io.melteto.kiosk.shared.data.services.ApiService
import io.melteto.kiosk.shared.helpers.CurrencyLocalHelper
import io.melteto.kiosk.shared.providers.ApiServiceProvider
import io.melteto.kiosk.shared.utils.AppConstants
import io.melteto.kiosk.ui.baseView.BaseViewModel
import io.melteto.models.models.storeModels.StoreModel
import io.melteto.models.models.storeModels.StoreSettingsModel

import kotlinx.coroutines.launch

class SplashViewModel : BaseViewModel() {
    /**
     * Obtained through the ApiServiceProvider property delegate instead of a constructor argument.
     */
    private val _service: ApiService by ApiServiceProvider

    /**
     * Written only inside getStoreSettings, via postValue, which can be called from a background
     * coroutine; observers get the read-only view below.
     */
    private val _storeSettingsLiveData =
        MutableLiveData<Pair<StoreModel?, StoreSettingsModel?>?>()
    val storeSettingsLiveData: LiveData<Pair<StoreModel?, StoreSettingsModel?>?>
        get() = _storeSettingsLiveData

    fun getStoreSettings() {
        launch {
            val storeDetailsRequestModel = RequestModel<StoreDetailsRequestModel>()
            storeDetailsRequestModel.params = StoreDetailsRequestModel(
                AppConstants.STORE_ID_VALUE,
                ConfinesModel(1, 100)
            )
            storeDetailsRequestModel.action = "get-store"
            storeDetailsRequestModel.sequence = "get-store"
            storeDetailsRequestModel.applicationKey = AppConstants.APPLICATION_KEY_VALUE
            val storeSettingsRequestModel = RequestModel<StoreSettingsRequestModel>()
            storeSettingsRequestModel.params = StoreSettingsRequestModel(
                AppConstants.STORE_ID_VALUE
            )
            storeSettingsRequestModel.action = "get-store-settings"
            storeSettingsRequestModel.sequence = "get-store-settings"
            storeSettingsRequestModel.applicationKey = AppConstants.APPLICATION_KEY_VALUE

            // A null response skips the whole let block, so nothing is posted and the globals keep
            // their previous values.
            _service.getStoreSettings(
                storeDetailsRequestModel,
                storeSettingsRequestModel,
                requestLiveData
            )
                ?.let { pairResponse ->
                    _storeSettingsLiveData.postValue(pairResponse)
                    // The symbol and the main color change only when the store's currency symbol
                    // is non-empty; otherwise the color stays at its prior value even if the
                    // settings carry a header color.
                    if (!pairResponse.first?.currencySymbol.isNullOrEmpty()) {
                        AppConstants.CURRENCY_SYMBOL =
                            if (pairResponse.first?.currencySymbol != null)
                                pairResponse.first!!.currencySymbol!!
                            else "$"
                        AppConstants.MAIN_COLOR =
                            if (pairResponse.second?.appearanceHeader?.color != null)
                                pairResponse.second!!.appearanceHeader!!.color!!
                            else "#2e3192"
                    }

                    // Runs outside that check, so the locale is initialised on every non-null
                    // response, possibly with a null currency.
                    CurrencyLocalHelper.initStoreCurrencyLocal(pairResponse.second?.currency)
                }
        }
    }

}
