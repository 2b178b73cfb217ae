/*
 * Shows the customer's saved addresses. setupView sends the stored access token to the API, turns
 * the "data" field of the response into SavedAddressModel objects and binds them to a vertical
 * RecyclerView through SavedAddressesAdapter. The add button opens EditSavedAddressActivity for
 * result with request code 1. When that activity returns RESULT_OK, onActivityResult runs
 * setupView again, so the list is fetched once more and a new adapter replaces the old one. The
 * "view" boolean extra is read each time the list is bound and is passed to the adapter.
 */
package com.galtadex.melteto.shoping_basket.views.activity

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.Menu
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.model.orderModels.SavedAddressModel
import com.galtadex.melteto.shoping_basket.views.adapter.SavedAddressesAdapter

class SavedAddressesActivity : BaseActivity(
) {
    /**
     * Null until the first successful address response; each later response replaces it with a new
     * adapter.
     */
    private var savedAddressesAdapter: SavedAddressesAdapter? = null

    override fun getContentView(): Int {
        return R.layout.activity_saved_addresses
    }

    override fun activityTitle(): String {
        return getString(R.string.saved_addresses)
    }

    override fun setupView() {
        val addImageView = findViewById<View>(R.id.addImageView)
        addImageView.visibility = View.VISIBLE
        addImageView.setOnClickListener {
            startActivityForResult(
                Intent(this, EditSavedAddressActivity::class.java),
                1
            )
        }

        // Dismissed at the start of the success callback below.
        showLoadingDialog()

        pageLabelToolbarTextView?.gravity = Gravity.CENTER

        val params = mapOf("params[token]" to MelteToPrefs.accessToken)

        RetrofitConfig.subscribe1(
            MelteToApiServices.createGetCustomerSavedAddressesApiObservable(params),
            {
                dismissLoadingDialog()


                val gson = Gson()
                // Round-trips the untyped "data" value through JSON so Gson can rebuild it as a
                // typed list; the TypeToken keeps the ArrayList element type that erasure would
                // otherwise drop.
                val addresses = gson.fromJson<ArrayList<SavedAddressModel>>(
                    gson.toJson((it as Map<String, Any?>)["data"]),
                    object : TypeToken<ArrayList<SavedAddressModel>>() {

                    }.type
                )


                val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
                recyclerView.setHasFixedSize(true)
                recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                    false)

                recyclerView.setItemViewCacheSize(50)
                recyclerView.isDrawingCacheEnabled = true
                recyclerView.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH

                // Defaults to false when the launching intent does not set the extra.
                val viewSavedAddresses = intent.getBooleanExtra("view", false)

                savedAddressesAdapter =
                    SavedAddressesAdapter(this, addresses, viewSavedAddresses)
                recyclerView.adapter = savedAddressesAdapter
                // Sets the pool limit for view type 1 to zero, so holders of that type are not
                // kept for reuse.
                recyclerView.recycledViewPool.setMaxRecycledViews(1, 0)

            }, this

        )


    }

    override fun setupNeededToolbarIcons(menu: Menu?) {
        val shopingBasketMenuItem = menu?.findItem(R.id.action_shopping_basket)
        val searchMenuItem = menu?.findItem(R.id.action_search)
        val filterMenuItem = menu?.findItem(R.id.action_filter)
        val cardsMenuItem = menu?.findItem(R.id.action_add)
        shopingBasketMenuItem?.isVisible = false
        searchMenuItem?.isVisible = false
        filterMenuItem?.isVisible = false
        cardsMenuItem?.isVisible = true
    }

    override fun updateDataIfNeeded(cartInfo: CartInfo?) {

    }

    override fun setupShopingBasketBadge() {

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 1 matches the one used by the add button in setupView.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // Rerunning setupView also re-attaches the add button listener and shows the
                // loading dialog again before the new request.
                setupView()
            }
        }
    }
}
