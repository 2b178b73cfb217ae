/*
 * Lists the customer's saved payment cards and, when used as a picker, returns the chosen card to
 * the caller. setupView builds request params from the access token and a store id. The store id
 * comes from the cart when the "view" extra is false, and otherwise from the partner store id
 * preference unless ConfigResourcesManager.IS_BASE_APP is set. The response's "data" field is
 * parsed as a list, or as a map whose values become the list, and is then bound to a ListView; an
 * empty result swaps the list for a no-data message. In picker mode a tapped card is rejected if
 * expired, and otherwise the activity finishes with RESULT_OK and the card under "result".
 */
package com.galtadex.melteto.shoping_basket.views.activity

import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.model.cardModels.UserSavedCardModel
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.shoping_basket.views.adapter.UserSavedCardsAdaper
import java.text.SimpleDateFormat
import java.util.Date

class UserSavedCardsActivity : BaseActivity() {
    private val gson = Gson()
    override fun getContentView(): Int {
        return R.layout.activity_user_saved_cards
    }

    override fun activityTitle(): String {
        return getString(R.string.saved_cards)
    }

    override fun setupView() {
        val params = mutableMapOf<String, String?>()
        params["params[token]"] = MelteToPrefs.accessToken

        // In view mode on the base app, no storeId is sent at all.
        if (!intent.getBooleanExtra("view", false)) {
            params["params[storeId]"] = MelteToPrefs.cartInfo?.storeId
        }else if (!ConfigResourcesManager.IS_BASE_APP) {
            params["params[storeId]"] = Prefs.getString("pref_partner_settings_store_id", "")
        }

        RetrofitConfig.subscribe1(
            MelteToApiServices.createGetCustomerSavedCards(params),
           {
               var savedCards = arrayListOf<UserSavedCardModel>()

            // The data is parsed as a list first; if Gson throws, the same data is parsed again as
            // a map.
            try {   savedCards = gson.fromJson<ArrayList<UserSavedCardModel>>(
                   gson.toJson((it as Map<String, Any?>)["data"]),
                   object : TypeToken<ArrayList<UserSavedCardModel>>() {

                   }.type
               )
           }catch (e: Exception) {
               // Cards may also arrive as an object keyed by id instead of a list
               val cards = gson.fromJson<Map<String, UserSavedCardModel>>(
                   gson.toJson((it as Map<String, Any?>)["data"]),
                   object : TypeToken<Map<String, UserSavedCardModel>>() {

                   }.type
               )

               // Only the map's values are kept, so the keys are dropped and the order follows the
               // map that Gson builds.
               savedCards.addAll(cards.values)
           }
               // Returning here leaves the list hidden and skips attaching the adapter and the
               // click listener.
               if (savedCards.isEmpty()) {
                   findViewById<ListView>(R.id.listView).visibility = View.GONE
                   findViewById<TextView>(R.id.noDataTextView).visibility = View.VISIBLE
                   return@subscribe1
               }

                findViewById<ListView>(R.id.listView)?.adapter = UserSavedCardsAdaper(this, savedCards)

                findViewById<ListView>(R.id.listView)?.setOnItemClickListener { adapterView, view, i, l ->
                    if (intent.getBooleanExtra("view", false))
                        // In view mode the list is read-only: taps do nothing and no result is
                        // set.
                        return@setOnItemClickListener

                    val sdf =  SimpleDateFormat("yyyy-MM-dd")
                    // Builds a date for the first day of the expiry month; for example, year "27"
                    // and month "05" give "27-05-01".
                    val stringDate =  savedCards[i].expirationYear + "-" + savedCards[i].expirationMonth + "-" + "01"
                    // Two-digit years get a "20" prefix, so "27-05-01" is parsed as 2027-05-01.
                    val date =  sdf.parse( (if (savedCards[i].expirationYear?.length!! < 4) "20" else "") + stringDate)

                    // Because the date is midnight on the first of the expiry month, a card is
                    // rejected for its whole expiry month.
                    if (Date().after(date)) {
                        DialogUtils.createDialogWithOkButton(
                                getString(R.string.msg_warning),
                                getString(R.string.msg_expired_card),
                                this
                        )
                        return@setOnItemClickListener
                    }



                    val intent = Intent()
                    // The caller reads the picked card from the "result" extra in its own
                    // onActivityResult.
                    intent.putExtra("result", savedCards[i])
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

            }, this
        )

    }

    override fun setupNeededToolbarIcons(menu: Menu?) {

    }

    override fun updateDataIfNeeded(cartInfo: CartInfo?) {

    }
}
