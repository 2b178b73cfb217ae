/*
 * Shows the cart's temporary products so the user can pick a replacement for each, under a header
 * with the store title, item count and store colour. setupView first fetches the allowed
 * replacement types. Only after that response does it fill the list, and for each product that
 * already has a replacementId it looks that product up to get its title and image. Picks that come
 * back through onActivityResult with request code 1 are stored on the matching product, saved to
 * MelteToPrefs.cartInfo and sent to the server. Leaving the screen sends every product's note, 200
 * ms apart, and closes only once every response has been counted.
 */
package com.galtadex.melteto.shoping_basket.views.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.Menu
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.ui.adapters.PickReplacementAdapter
import io.melteto.models.models.productModels.ChooseReplacementModel
import io.melteto.models.models.productModels.RecognizeProductModel
import kotlinx.android.synthetic.main.activity_pick_replacement.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PickReplacementActivity : BaseActivity() {

    /**
     * Replacement types from the server; this stays null until the types request in setupView
     * answers, and it is then handed to the adapter.
     */
    private var _replaceTypeList: ArrayList<String>? = null
    /**
     * Chosen replacements keyed by the replacement's product id, filled both from the lookups in
     * setupView and from picks returned in onActivityResult.
     */
    private val _readyChooseReplacements: MutableMap<String, ChooseReplacementModel> = mutableMapOf()
    private val _pickReplacementListAdapter: PickReplacementAdapter by lazy { PickReplacementAdapter(this) }
    private val _gson = Gson()
    /**
     * These lazies read prefs once, on first access; later writes to MelteToPrefs are not seen
     * through them, so onActivityResult writes the cached _cartInfo back itself.
     */
    private val _accessToken by lazy { MelteToPrefs.accessToken }
    private val _cartInfo by lazy { MelteToPrefs.cartInfo }
    /**
     * Read from the cached _cartInfo, so the list and _cartInfo.temporaryProducts are reached
     * through the same cart object.
     */
    private val _replacementProductList by lazy { _cartInfo?.temporaryProducts }


    override fun getContentView(): Int = R.layout.activity_pick_replacement

    override fun activityTitle(): String = getString(R.string.replacement)

    override fun setupView() {

        topLayout.findViewById<TextView>(R.id.groupTitleTextView)?.text = _cartInfo?.storeTitle
        var productsSize = 0
        // A null list leaves the count at 0; with 3 products the label reads "3 " plus the plural
        // form chosen for 3.
        _replacementProductList?.let { productsSize = it.size }
        topLayout.findViewById<TextView>(R.id.groupPriceTextView)?.text =
            productsSize.toString() + " " + resources.getQuantityString(R.plurals.item, productsSize)


        var storeColor = Prefs.getString("pref_app_base_store_color", "#ff6325")
        // The stored value may be missing, empty or the literal text "null"; each falls back to
        // the default colour.
        if (storeColor.isNullOrEmpty()
            || storeColor == "null"
        ) {
            storeColor = "#ff6325"
        }

        var parseColor = Color.parseColor("#ff6325")

        // An unparseable colour string throws here, which leaves parseColor at the default set
        // just above.
        try {
            parseColor = Color.parseColor(storeColor)
        } catch (e: Exception) {
        }

        topLayout.findViewById<LinearLayout>(R.id.groupLayout)?.setBackgroundColor(parseColor)

        // Everything that fills the list waits for this response. The "data" entry is turned back
        // into JSON and then read as a list of strings.
        RetrofitConfig.subscribe1(
            MelteToApiServices.createGetPossibleReplacementTypes(
                mapOf(
                    "params[token]" to _accessToken,
                )
            ), { response ->
                _replaceTypeList = _gson.fromJson(
                    _gson.toJson((response as Map<String, Any?>)["data"]),
                    object : TypeToken<ArrayList<String>>() {}.type
                )

                _pickReplacementListAdapter.setReplaceTypeList(_replaceTypeList)
                _pickReplacementListAdapter.setCurrentCurrency(_cartInfo?.currencySymbol ?: "$")


                // Products that already have a replacement get it resolved to show its title and image
                _replacementProductList?.forEachIndexed { index, product ->
                    if (!product.replacementId.isNullOrEmpty()) {
                        // Looks up the stored replacement as a single catalog product (page 1, one
                        // per page) in the cart's store.
                        val map = mutableMapOf(
                            "params[storeId]" to MelteToPrefs.cartInfo?.storeId,
                            "params[storeProductId]" to product.replacementId,
                            "params[onlyFromCatalog]" to 1,
                            "params[confines][page]" to 1,
                            "params[confines][perPage]" to 1,
                            "params[withSettings]" to 1
                        )

                        // The token is sent only when one is stored.
                        if (!MelteToPrefs.accessToken.isNullOrEmpty()) {
                            MelteToPrefs.accessToken?.let { map["params[token]"] = it }
                        }
                        // These lookups start before submitList below and can answer after it, so
                        // each one re-binds its row by index once it arrives.
                        RetrofitConfig.subscribe(MelteToApiServices.createRecognizeProductsApiObservable(map),
                            { response1 ->

                                val recognizeProductModelResult: List<RecognizeProductModel?>? = _gson.fromJson(
                                    _gson.toJson(response1.data["recognizedAs"]),
                                    object : TypeToken<List<RecognizeProductModel?>?>() {}.type
                                )

                                // Only the first recognised product is used; it supplies the
                                // title, id and image, with a quantity of 1.
                                if (!recognizeProductModelResult.isNullOrEmpty()) {
                                    val chooseReplacementModel = ChooseReplacementModel(
                                        recognizeProductModelResult[0]?.title,
                                        1,
                                        recognizeProductModelResult[0]?.id,
                                        null, recognizeProductModelResult[0]?.image, null, null, null, null, null, null, null, null, null, null, null, null,
                                    )

                                    product.chooseReplacementModel = chooseReplacementModel
                                    _readyChooseReplacements[product.replacementId ?: ""] = chooseReplacementModel
                                    _pickReplacementListAdapter.notifyItemChanged(index)
                                }

                            }, this
                        )
                    }
                }

                _pickReplacementListAdapter.submitList(_replacementProductList)
                productRecyclerView.layoutManager = LinearLayoutManager(this)
                productRecyclerView.isNestedScrollingEnabled = false
                productRecyclerView.adapter = _pickReplacementListAdapter



                // The next button appears, and the loader hides, only once the types response has
                // filled the list.
                nextButton.visibility = View.VISIBLE
                productRecyclerViewLoading.visibility = View.GONE


            }, this
        )

        nextButton?.setBackgroundDrawable(DynamicResources.getGradientDrawable(R.drawable.bg_button, this))
        // The next button runs the same save-notes-then-close path as the back button.
        nextButton?.setOnClickListener { onBackPressed() }
    }

    override fun updateDataIfNeeded(cartInfo: CartInfo?) {

    }

    /**
     * The picker is expected to return the chosen replacement as the "result" parcelable and the
     * replaced product's id as the "id" string.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                val result: ChooseReplacementModel? = data?.getParcelableExtra("result")
                val id = data?.getStringExtra("id")

                if (result != null) {
                    // A pick without an id is still applied to its product but is not recorded in
                    // the map.
                    if (!result.id.isNullOrEmpty()) {
                        _readyChooseReplacements[result.id!!] = result
                    }


                    // Only the first product whose id equals the returned id is updated, because
                    // the return below ends the scan after one server request.
                    _cartInfo?.temporaryProducts?.forEachIndexed { index, model ->
                        if (model.id != null) {
                            if (model.id == id) {
                                val product = _cartInfo?.temporaryProducts?.get(index)
                                product?.chooseReplacementModel = result

                                // Saves the updated cart so the choice survives after the activity
                                // closes.
                                MelteToPrefs.cartInfo = _cartInfo
                                _pickReplacementListAdapter.notifyItemChanged(index)


                                // Tells the server about the new replacement for this product in
                                // the cart's store.
                                RetrofitConfig.subscribe1(
                                    MelteToApiServices.createSetCartProductReplacement(
                                        mapOf(
                                            "params[token]" to _accessToken,
                                            "params[storeId]" to _cartInfo?.storeId,
                                            "params[storeProductId]" to model.id,
                                            "params[replacementId]" to result.id
                                        )
                                    ), { response ->
                                        (response as? Map<*, *>)?.let { responseMap ->
                                            val result =
                                                (responseMap["result"] as? Double)
                                                    ?: -1.0
                                            val message =
                                                (responseMap["message"] as? String)
                                                    ?: "Replacement Error"
                                            if (result == 0.0) {
                                                DialogUtils.createDialogWithOkButton("Replacement Error", message, this, null)
                                            }

                                            // The cart is reloaded whatever the result, then the
                                            // row is re-bound.
                                            getCartInfo {
                                                _pickReplacementListAdapter.notifyItemChanged(index)
                                            }
                                        }
                                    }, this
                                )
                                return
                            }
                        }
                    }
                }

            }
        }
    }


    // Saves the note of every product, then closes once all responses have arrived
    override fun onBackPressed() {
        // Counts the note responses; the callbacks below increment it.
        var counter = 0
        // With no products there is nothing to send, so close at once; otherwise the counter could
        // never reach a size to trigger closing.
        if (_replacementProductList.isNullOrEmpty()) {
            super.onBackPressed()
            return
        }

        lifecycleScope.launch {
            // Requests go out one after another, and the screen stays open until their responses
            // come in.
            for (product in _replacementProductList ?: return@launch) {
                val map = mutableMapOf(
                    "params[token]" to _accessToken,
                    "params[storeProductId]" to product.id
                )

                // A missing note is sent as an empty text, which clears it on the server side.
                if (product.note.isNullOrEmpty()) {
                    map["params[text]"] = ""
                } else {
                    map["params[text]"] = product.note
                }

                // The modification id is added only for products that have a modification.
                if (product.modification != null)
                    map["params[modificationId]"] = product.modification?.id


                RetrofitConfig.subscribe(
                    MelteToApiServices.createSetNoteToCartProduct(
                        map
                    ), {
                        counter += 1
                        // The close happens in the callback whose count reaches the list size. For
                        // example, with 3 products requests go out at about 0, 200 and 400 ms, and
                        // the third response to arrive closes the screen.
                        if (_replacementProductList?.size == counter) {
                            super.onBackPressed()

                        }
                    }, this@PickReplacementActivity
                )

                // Spaces the requests 200 ms apart without blocking the main thread.
                delay(200)
            }
        }
    }

    override fun setupNeededToolbarIcons(menu: Menu?) {
    }
}
