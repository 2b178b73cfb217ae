/*
 * Shows one product from the intent and loads a two-column grid of possible replacements for it,
 * marking the replacement already chosen. setupView fills the header from the product, then starts
 * two independent requests: the replacement list and the store lookup for its currency symbol.
 * Both callbacks read and write _currentCurrency, so prices end up with the store's symbol
 * whichever request finishes first. If the store answers first, the adapter is created later with
 * the stored symbol; if it answers second, it pushes the symbol into the existing adapter.
 */
package com.galtadex.melteto.shoping_basket.views.activity

import android.graphics.Paint
import android.view.Menu
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.utils.toLocalizedUnit
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.shoping_basket.views.adapter.ChooseReplacementGridAdapter
import io.melteto.models.models.productModels.ChooseReplacementModel
import io.melteto.models.models.productModels.RecognizeProductModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_choose_replacement.*

class ChooseReplacementActivity : BaseActivity() {

    private var _product: RecognizeProductModel? = null
    private var _replacementList: ArrayList<ChooseReplacementModel>? = null
    private var _chooseReplacementAdapter: ChooseReplacementGridAdapter? = null
    // Stays "$" until the store request succeeds. It is read by the header price and by the
    // adapter.
    private var _currentCurrency: String = "$"

    override fun getContentView(): Int = R.layout.activity_choose_replacement

    override fun activityTitle(): String = getString(R.string.choose_replacement)

    override fun setupView() {

        _product = intent.getParcelableExtra("data")
        val choosedReplacement = intent.getParcelableExtra<ChooseReplacementModel>("choosed")


        titleTextView?.text = _product?.productTitle
        // Uses salePrice when it is non-null, otherwise price, otherwise an empty string. For
        // example, a null salePrice and a price of "3.50" shows "3.50" with the current symbol.
        eachPriceTextView?.text = resources.getString(R.string.price_value_tx, _currentCurrency, _product?.salePrice ?: _product?.price ?: "")
        eachUnitTextView?.text = " / " + _product?.priceUnits.toLocalizedUnit(this)

        if (_product?.isSalePriceDefined() == true) {
            eachPriceOldTextView?.visibility = View.VISIBLE
            // ORs the strike-through flag into the existing paint flags so the view's other flags
            // are kept.
            eachPriceOldTextView?.paintFlags = eachPriceOldTextView!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            eachPriceOldTextView.text = _product?.price
        } else {
            eachPriceOldTextView?.visibility = View.GONE
        }


        // When the image URL is null or empty no load is started, and the view keeps its layout
        // default.
        if (!_product?.productImage.isNullOrEmpty()) {
            Glide.with(this)
                    .load(Helper.getUrlWithHeaders(_product?.productImage!!))
                    .placeholder(R.drawable.ic_empty_image)
                    .error(R.drawable.ic_empty_image)
                    .fallback(R.drawable.ic_empty_image)
                    .into(imageView)
        }

        // Sends the access token and product id. The result is cast to a map, and its "data" entry
        // is serialized back to JSON and parsed into a list of ChooseReplacementModel.
        RetrofitConfig.subscribe1(MelteToApiServices.Factory.createGetPossibleReplacements(mapOf(
                "params[token]" to MelteToPrefs.accessToken,
                "params[storeProductId]" to _product?.id
        )),
                { result ->
                    _replacementList = Gson().fromJson(Gson().toJson((result as Map<String, Any?>)["data"]),
                            object : TypeToken<ArrayList<ChooseReplacementModel>>() {

                            }.type)

                    recyclerView.setHasFixedSize(true)
                    recyclerView.layoutManager = GridLayoutManager(this, 2)
                    recyclerView.setItemViewCacheSize(50)
                    recyclerView.isDrawingCacheEnabled = true
                    recyclerView.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH

                    // The adapter receives the product id and the replacement chosen earlier. Its
                    // currency is set straight away in case the store request has already changed
                    // it.
                    _chooseReplacementAdapter = ChooseReplacementGridAdapter(this, _replacementList!!, _product?.id, choosedReplacement)
                    _chooseReplacementAdapter?.currentCurrency = _currentCurrency

                    recyclerView?.adapter = _chooseReplacementAdapter

                    // A limit of zero for view type 1 means views of that type are never kept in
                    // the pool for reuse.
                    recyclerView.recycledViewPool.setMaxRecycledViews(1, 0)

                },
                this)


        // Looks up the store by the storeId saved in the cart info. The error callback is empty,
        // so a failed request leaves the symbol at "$".
        MelteToApiServices.Factory.getStore(mapOf("params[storeId]" to MelteToPrefs.getCartInfo()?.storeId)).apply {

            subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ baseResponse ->

                        // Falls back to "$" when the store has no currency symbol
                        val currentCurrencyValue = baseResponse.data["currencySymbol"] as? String ?: "$"
                        _currentCurrency = currentCurrencyValue
                        _chooseReplacementAdapter?.currentCurrency = _currentCurrency
                        // Rebinds every item so prices already on screen show the new symbol.
                        _chooseReplacementAdapter?.notifyDataSetChanged()

                        // Repeats the header price expression so the header also picks up the
                        // store's symbol.
                        eachPriceTextView?.text = resources.getString(R.string.price_value_tx, _currentCurrency, _product?.salePrice ?: _product?.price ?: "")


                    }, {

                    })
        }
    }

    // No extra toolbar icons are added for this screen.
    override fun setupNeededToolbarIcons(menu: Menu?) {

    }

    // Cart changes do not refresh this screen.
    override fun updateDataIfNeeded(cartInfo: CartInfo?) {

    }
}
