/*
 * Shows the products from the "unsupportedItem" intent extra in a two-column grid and lets the
 * user drop them all from the cart. Tapping remove all asks UnsupportedProductViewModel to call
 * the repository. When its DataState carries a true data event, the screen removes each listed
 * product id from the application's chart items, returns RESULT_OK and closes. Cancel and the
 * close icon finish without setting a result.
 */
package com.galtadex.melteto.presentation.cart_unsuported_products

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.R
import com.galtadex.melteto.model.orderModels.UnsupportedItem
import com.galtadex.melteto.ui.base.BaseActivityNew
import com.galtadex.melteto.ui.fragments.DiscountedProductDetailsFragment
import io.melteto.models.models.productModels.ProductModel
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.product.LEProductApplication
import java.math.BigDecimal

class UnsupportedProductsActivity : BaseActivityNew() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_item_list_dialog_list_dialog)
        val viewLoading = findViewById<View>(R.id.layout_loading)
        val viewModel = ViewModelProvider(this).get(UnsupportedProductViewModel::class.java)

        // Without the extra, prices are labeled with "$".
        val currencySymbol = intent?.getStringExtra("currencySymbol") ?: "$"
        val unsupportedItemList = intent?.getParcelableExtra<UnsupportedItem>("unsupportedItem")

        // Only a true content triggers the cleanup. A null data, a false value or content returned
        // as null skips it and only updates the loading overlay.
        viewModel.subscribeToDataState().observe(this, Observer { state ->
            if (state.data?.getContentIfNotHandled() == true) {
                // Products without an id are skipped. A missing extra means nothing is removed
                // locally, yet the result is still RESULT_OK.
                unsupportedItemList?.productList?.forEach {
                    it.id?.let { id ->
                        LEProductApplication.instance?.removeItemFromChartItems(id)
                    }
                }
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }

            // The message is consumed but not shown
            state.message?.getContentIfNotHandled()

            // The overlay follows state.loading on every emission, so the final data or error
            // state decides whether it stays up.
            if (state.loading) {
                viewLoading.visibility = View.VISIBLE
            } else {
                viewLoading.visibility = View.GONE
            }
        })

        findViewById<Button>(R.id.item_unsupported_product_remove_all).setOnClickListener {
            viewModel.removeUnsupportedProducts()
        }

        findViewById<Button>(R.id.item_unsupported_product_cancel).setOnClickListener {
            finish()
        }

        findViewById<View>(R.id.icon_close).setOnClickListener {
            finish()
        }

        val listView = findViewById<RecyclerView>(R.id.list)

        // Only discountClick reacts; the search and quantity callbacks do nothing on this screen.
        val adapter: UnsupportedProductItemAdapter =
            UnsupportedProductItemAdapter(currencySymbol, object :
                UnsupportedProductItemAdapter.EventListener {
                override fun onSearchSuggesstionClicked(item: String) {

                }

                override fun onSearchSuggesstionDelete(item: String) {

                }

                override fun addOrDeleteProduct(
                    count: BigDecimal,
                    item: RecognizeProductModel,
                    modifications: MutableList<String>?,
                    isModificationItem: Boolean?
                ) {

                }

                override fun discountClick(item: ProductModel) {
                    // Opens the discount details as a dialog fragment, passing the product under
                    // the "model" key and showing it with no tag.
                    val dialog = DiscountedProductDetailsFragment()
                    dialog.arguments = bundleOf("model" to item)
                    dialog.show(supportFragmentManager, null)
                }
            })

        listView.layoutManager = GridLayoutManager(listView.context, 2)
        listView.adapter = adapter
        listView.hasFixedSize()

        // A missing extra or product list gives an empty grid. The ArrayList copy hands the
        // adapter its own list instance.
        adapter.submitList(ArrayList(unsupportedItemList?.productList.orEmpty()))
    }
}
