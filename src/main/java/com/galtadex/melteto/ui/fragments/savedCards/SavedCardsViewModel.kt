/*
 * Loads and deletes the user's saved cards through UserService, sending form-style parameter maps
 * that hold an action, a sequence, the access token and the application key. getSavedCards
 * converts the response's data field into card models and posts them to cardsLiveData as a mutable
 * list, or posts an EMPTY state when there are none. deleteCard only sends the request, so the
 * caller has to update the list it shows. Both methods run in coroutines started with launch.
 */
package com.galtadex.melteto.ui.fragments.savedCards

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.model.cardModels.UserSavedCardModel
import com.galtadex.melteto.shared.data.services.UserService
import com.galtadex.melteto.shared.providers.UserServiceProvider
import com.galtadex.melteto.ui.base.BaseViewModel
import io.melteto.models.models.RequestState
import kotlinx.coroutines.launch

class SavedCardsViewModel : BaseViewModel() {
    internal val _service: UserService by UserServiceProvider
    internal val _cardsLiveData = MutableLiveData<List<UserSavedCardModel>>()
    /**
     * Exposes the same MutableLiveData, not a read-only view of it.
     */
    val cardsLiveData get() = _cardsLiveData

    fun getSavedCards(isView: Boolean) {
        launch {
            val params = mutableMapOf<String, Any>(
                "action" to "get-customer-saved-cards",
                "sequence" to "get-customer-saved-cards",
                "params[token]" to MelteToPrefs.getAccessToken(),
                "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY
            ).also {
                // When not in view mode, the store id comes from the cart, or is an empty string
                // if there is no cart. In view mode it is taken from preferences, but only outside
                // the base app, so the base app in view mode sends no store id.
                if (!isView)
                    it["params[storeId]"] = MelteToPrefs.getCartInfo()?.storeId ?: ""
                else {
                    if (!ConfigResourcesManager.IS_BASE_APP)
                        it["params[storeId]"] = Prefs.getString("pref_partner_settings_store_id", "")
                }
            }

            (_service.getSavedCards(params, mainRequestLiveData) as Map<*, *>?)?.also { response ->
                val newCards = Gson().let {
                    // Serializing data and parsing it again turns Gson's generic maps into typed
                    // models. A JSON array parses here; a JSON object makes this throw, and the
                    // catch then keeps that object's values as the cards.
                    try {
                        it.fromJson<ArrayList<UserSavedCardModel>>(
                            it.toJson(response["data"]),
                            object : TypeToken<ArrayList<UserSavedCardModel>>() {}.type)
                    } catch (e: Exception) {
                        // "data" may come as a map keyed by card instead of a list
                        ArrayList<UserSavedCardModel>().also { cards ->
                            cards.addAll(
                                it.fromJson<Map<String, UserSavedCardModel>>(
                                    it.toJson(response["data"]),
                                    object : TypeToken<Map<String, UserSavedCardModel>>() {}.type).values)
                        }
                    }
                }

                // Null comes from a missing data field, since Gson parses "null" as null. When the
                // result is null or empty, cardsLiveData keeps its old value. A list that is
                // posted is a mutable copy, because the fragment removes items from it in place.
                if (newCards.isNullOrEmpty())
                    mainRequestLiveData.postValue(RequestState.EMPTY)
                else _cardsLiveData.postValue(newCards.toMutableList())
            }
        }
    }

    fun deleteCard(cardId: String) {
        launch {
            //access token, application key, user id, card id
            val userSecureData = MelteToPrefs.getUserSecureData()

            val params = mapOf<String, Any>(
                "action" to "remove-customer-saved-card",
                "sequence" to "remove-customer-saved-card",
                "params[token]" to MelteToPrefs.getAccessToken(),
                "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY,
                "params[userId]" to (userSecureData?.userId ?: ""),
                "params[cardId]" to cardId
            )

            // This request reports its state on requestLiveData rather than mainRequestLiveData,
            // and its return value is not used.
            _service.deleteCard(params, requestLiveData)
        }
    }
}
