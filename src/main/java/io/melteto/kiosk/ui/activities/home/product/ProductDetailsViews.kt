/*
 * Extensions on the root view of a product-details layout, which look up its children by id.
 * showProduct fills every display view from one ProductModel and is safe to call again when
 * fresher data arrives: each call sets a new pager adapter and attaches a new tab mediator.
 * setUpAddToCart builds a quantity stepper whose bounds come from the product's weight or quantity
 * settings. It keeps the current quantity in a local that its click listeners share, and the add
 * button reads that value.
 */
package io.melteto.kiosk.ui.activities.home.product

import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import io.melteto.kiosk.R
import io.melteto.kiosk.shared.helpers.CurrencyLocalHelper
import io.melteto.kiosk.shared.utils.AppConstants
import io.melteto.kiosk.shared.utils.toLocalizedUnit
import io.melteto.kiosk.shared.widgets.loadingButton.LoadingButton
import io.melteto.kiosk.ui.activities.fullScreenImage.FullScreenImageActivity
import io.melteto.kiosk.ui.adapters.ImagesAdapter
import io.melteto.models.enum_.PriceUnitType
import io.melteto.models.models.productModels.ProductModel
import io.melteto.product.ProductDiscountHelper

import java.math.BigDecimal
import java.text.NumberFormat

// The product-details layouts (kiosk_fragment_product_details and …_modifications) share these views.

/** Shows the product's pictures, title, prices, discount, description and ingredients. */
internal fun View.showProduct(product: ProductModel) {
    // Prices are formatted as currency in the helper's locale.
    val numberFormat = NumberFormat.getCurrencyInstance(CurrencyLocalHelper.currencyLocale)
    // A missing or unparsable price shows as 0.0.
    val price = product.price?.toDoubleOrNull() ?: 0.0
    // A sale price counts only when it is positive and differs from the price. With price 4.99 and
    // sale 3.49, 3.49 is shown with 4.99 struck through. A sale of 0 or 4.99 gives null, and only
    // 4.99 is shown.
    val salePrice = product.salePrice?.toDoubleOrNull()?.takeIf { it > 0.0 && it != price }
    val discount = ProductDiscountHelper.getDiscountTextForDetails(context, AppConstants.CURRENCY_SYMBOL, product.discount, price, product.title)
    // The main image comes first and a null one is dropped. The index given to the full-screen
    // view refers to this list.
    val images = listOfNotNull(product.image) + product.additionalImages.orEmpty()
    findViewById<ViewPager2>(R.id.view_pager).adapter = ImagesAdapter {
        context.startActivity(
            Intent(context, FullScreenImageActivity::class.java).putExtra("SelectedIndex", it).putStringArrayListExtra("ImagesList", ArrayList(images))
        )
    }.apply { submitList(images) }
    // The tabs get no text, so they only mark the pager's position.
    TabLayoutMediator(findViewById<TabLayout>(R.id.indicator), findViewById(R.id.view_pager)) { _, _ -> }.attach()
    findViewById<TextView>(R.id.title).text = product.title
    findViewById<TextView>(R.id.price).text = numberFormat.format(salePrice ?: price)
    findViewById<TextView>(R.id.old_price).apply {
        isVisible = salePrice != null
        // The old price is always formatted, but only its visibility depends on a sale. OR-ing in
        // the strike flag keeps repeated calls harmless.
        text = numberFormat.format(price)
        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }
    findViewById<TextView>(R.id.price_unit).text = "/ ${product.priceUnits.toLocalizedUnit(context)}"
    // A null volume or unit is skipped, so either part can appear alone.
    findViewById<TextView>(R.id.volume_unit).text = listOfNotNull(product.volume, product.volumeUnits.toLocalizedUnit(context)).joinToString(" ")
    findViewById<View>(R.id.discount_layout).isVisible = discount.isNotEmpty()
    findViewById<TextView>(R.id.has_discount).text = discount
    findViewById<ImageView>(R.id.discount_icon).setImageResource(ProductDiscountHelper.getDiscountIconForDetails(product.discount))
    findViewById<TextView>(R.id.description).text = product.description
    // Each section title is hidden when its text is null or empty.
    findViewById<View>(R.id.descriptions_title).isVisible = !product.description.isNullOrEmpty()
    findViewById<TextView>(R.id.ingredients).text = product.ingredients
    findViewById<View>(R.id.ingredients_title).isVisible = !product.ingredients.isNullOrEmpty()
}

/** The quantity chooser (in the product's steps and limits) and the add-to-cart button, which hands on the quantity. */
internal fun View.setUpAddToCart(product: ProductModel, addToCart: (BigDecimal) -> Unit) {
    // LB products use the weight settings; all other units use the quantity settings.
    val weight = PriceUnitType.findByValue(product.priceUnits) == PriceUnitType.LB
    val settings = product.settings
    // Defaults: step 1, min equal to step, max 100, and a start value equal to min. With a weight
    // step of "0.25" and nothing else set, the count starts at 0.25.
    val step = (if (weight) settings?.weight?.step else settings?.qty?.step)?.toBigDecimalOrNull() ?: BigDecimal.ONE
    val min = (if (weight) settings?.weight?.min else settings?.qty?.min)?.toBigDecimalOrNull() ?: step
    val max = (if (weight) settings?.weight?.max else settings?.qty?.max)?.toBigDecimalOrNull() ?: BigDecimal(100)
    // The start value is shown as given; clamping happens only when the buttons are tapped.
    var count = (if (weight) settings?.weight?.initial else settings?.qty?.initial)?.toBigDecimalOrNull() ?: min
    val countView = findViewById<TextView>(R.id.item_count)
    // Strips trailing zeros and avoids exponent notation: 1.50 shows as "1.5", and 10 as "10"
    // rather than "1E+1".
    countView.text = count.stripTrailingZeros().toPlainString()
    findViewById<View>(R.id.minus_item).setOnClickListener {
        // Never drops below min. Taking 0.25 from 0.25 stays at 0.25.
        count = (count - step).max(min)
        countView.text = count.stripTrailingZeros().toPlainString()
    }
    findViewById<View>(R.id.plus_item).setOnClickListener {
        // Never rises above max.
        count = (count + step).min(max)
        countView.text = count.stripTrailingZeros().toPlainString()
    }
    findViewById<LoadingButton>(R.id.add_to_cart).apply {
        setText(context.getString(R.string.add_to_cart))
        // The quantity at the moment of the tap is handed on.
        setOnClickListener { addToCart(count) }
    }
}
