/*
 * Sends the membership id to the user profile along with the stored user id and token, and posts
 * the service's result to _setMemberShipIdLiveData. Request state goes to requestLiveData.
 */
package com.galtadex.melteto.ui.activities.payment

import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.MelteToPrefs
import kotlinx.coroutines.CoroutineScope

internal class OrderPaymentViewModelSetMemberShipIdClosure(
    private val memberShipId: String,
    private val viewModel: OrderPaymentViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // If no secure user data is stored, params[userId] holds null in this map.
        val params = mapOf(
            "action" to "set-profile",
            "sequence" to "set-profile",
            "params[token]" to MelteToPrefs.getAccessToken(),
            "params[userId]" to MelteToPrefs.getUserSecureData()?.userId,
            "params[membershipId]" to memberShipId,
            "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY
        )
        val data =
            viewModel._service.setMemberShipId(params as Map<String, Any>, viewModel.requestLiveData)
        // A null response leaves _setMemberShipIdLiveData unchanged.
        data?.let {
            viewModel._setMemberShipIdLiveData.postValue(it)
        }
    }
}
