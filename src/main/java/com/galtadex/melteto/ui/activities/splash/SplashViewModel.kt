/*
 * Loads the partner settings in viewModelScope and publishes the progress to a LiveData that
 * SplashActivity observes. It posts a loading state first, then either the settings or an error
 * message.
 */
package com.galtadex.melteto.ui.activities.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.data.data_source.partner_settings.PartnerSettingsRepository
import com.galtadex.melteto.data.parnter_settings.PartnerSettings
import com.galtadex.melteto.utility.data.DataState
import kotlinx.coroutines.launch

class SplashViewModel : ViewModel() {

    private val partnerSettingsRepository = PartnerSettingsRepository
    private val dataState: MutableLiveData<DataState<PartnerSettings>> = MutableLiveData()

    fun subscribeToDataState(): MutableLiveData<DataState<PartnerSettings>> {
        return dataState
    }

    fun getPartnerSettings() {
        viewModelScope.launch {
            try {
                // postValue can be called from the coroutine and the value is delivered to
                // observers on the main thread.
                dataState.postValue(DataState.loading(isLoading = true))
                val response = partnerSettingsRepository.getPartnerSettings()
                when (response) {
                    is ResultOf.Success -> {
                        dataState.postValue(DataState.data(data = response.value))
                    }

                    is ResultOf.Failure -> {
                        // The first error is used, or an empty string if there is none, so the
                        // observer always receives a non-null message on failure.
                        dataState.postValue(DataState.error(response.errors?.getOrNull(0) ?: ""))
                    }
                }
            } catch (ex: Exception) {
                // An exception posts only a loading state that carries no data or message.
                dataState.postValue(DataState.loading(isLoading = false))
            }
        }
    }
}
