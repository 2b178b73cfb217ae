/*
 * Fills one unsupported-product row from a RecognizeProductModel: image, title with pack measure,
 * current price, struck-out old price, modification icon and discount badge. Wherever the model
 * has an inCatalog entry, its image, pack quantity and prices win over the model's own values.
 * Every visibility toggle sets both VISIBLE and GONE, so each bind fully resets a recycled row.
 */
package com.galtadex.melteto.presentation.cart_unsuported_products

import android.graphics.Paint
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.toLocalizedUnit
import com.galtadex.melteto.shared.helper.ModificationHelper
import io.melteto.models.models.productModels.RecognizeProductModel

open class ItemUnsupportedProductVerticalViewHolder(parent: View, val currencySymbol : String,val listener: UnsupportedProductItemAdapter.EventListener) :
    com.galtadex.melteto.presentation.store_home.adapter.holder.base.BaseViewHolder<RecognizeProductModel>(parent) {
    private val imageView: ImageView = itemView.findViewById(R.id.imageView)
    private val nameTextView: TextView = itemView.findViewById(R.id.nameTextView)
    private val priceTextView: TextView = itemView.findViewById(R.id.priceTextView)
    private val priceOldTextView: TextView = itemView.findViewById(R.id.priceOldTextView)
    private val priceUnitTextView: TextView = itemView.findViewById(R.id.priceUnitTextView)
    private val discountImageView: ImageView = itemView.findViewById(R.id.discountImageView)
    private val hasModificationImageView: ImageView = itemView.findViewById(R.id.hasModificationImageView)
    private val approxWeightText: TextView = itemView.findViewById(R.id.item_product_approx_weight)

    override fun bind(item: RecognizeProductModel) {
        // Catalog image first; the model's own image is the fallback.
        val image = item.inCatalog?.image ?: item.image
        // The request is resized to 600x300 through override, whatever the ImageView's size.
        Glide.with(itemView.context).load(Helper.getUrlWithHeaders(image))
            .override(600, 300 ).into(imageView)
        // Lets links inside the HTML title below respond to taps.
        nameTextView.movementMethod = LinkMovementMethod.getInstance()
        // A null volume still leaves a leading space, e.g. " " plus the localized unit; volume
        // "500" gives "500 " plus the unit.
        val measure: String = (item.volume ?: "") + " " + item.volumeUnits.toLocalizedUnit(itemView.context)
        // create qnt in pack text
        val quantityInPack = item.inCatalog?.quantityInPack ?: item.quantityInPack

        // quantityInPack 6 with measure "500 g" yields "6 x 500 g"; 1 or less yields just the
        // measure.
        val measureQuantityInPackText =
            when{
                quantityInPack > 1 -> {
                    "${quantityInPack} x ${measure}"
                }
                else -> {
                    measure
                }
            }

        // The grey parenthesised measure is appended only when both volume and volumeUnits are
        // non-empty; the title itself is also parsed as HTML.
        nameTextView.setText(
            Html.fromHtml(
                item.title + (if(item.volume.isNullOrEmpty() || item.volumeUnits.isNullOrEmpty()) "" else  "<font color='#9f9f9f'>(" + measureQuantityInPackText + ")</font>"),
            )
        )



        // Real price (Consider sale price)
        val priceValueText: String
        val priceUnitText: String
        val priceOldValueText: String
        val isSalePriceDefined : Boolean
        // Both branches fill the same four values, so the display code below does not care where
        // prices came from; each price goes through the price_value_tx format with the currency
        // symbol.
        if(item.inCatalog != null) {
            priceUnitText = "/" + item.inCatalog!!.priceUnits.toLocalizedUnit(itemView.context)
            priceValueText = itemView.context.resources.getString(
                R.string.price_value_tx,
                currencySymbol,
                item.inCatalog!!.realSalePrice
            )
            priceOldValueText = itemView.context.resources.getString(
                R.string.price_value_tx,
                currencySymbol,
                item.inCatalog!!.price
            )
            isSalePriceDefined = item.inCatalog!!.isSalePriceDefined
        }
        else{
            priceUnitText = "/" + item.priceUnits.toLocalizedUnit(itemView.context)
            priceValueText = itemView.context.resources.getString(
                R.string.price_value_tx,
                currencySymbol,
                item.getRealSalePrice()
            )
            priceOldValueText = itemView.context.resources.getString(
                R.string.price_value_tx,
                currencySymbol,
                item.price
            )
            isSalePriceDefined = item.isSalePriceDefined()
        }

        priceUnitTextView.text = priceUnitText
        priceTextView.text = priceValueText
        // The old price appears only when a sale price is defined. The strike-through flag is
        // OR-ed in and never cleared, which is harmless because the view is hidden otherwise.
        if(isSalePriceDefined) {

            priceOldTextView.visibility = View.VISIBLE
            priceOldTextView.paintFlags = priceOldTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            priceOldTextView.text = priceOldValueText
        }
        else {
            priceOldTextView.visibility = View.GONE
        }

        // ModificationHelper receives a flag that also needs showModificationIcon, so the view can
        // be visible while that flag is false.
        hasModificationImageView.visibility = if(item.hasModifications) View.VISIBLE else View.GONE
        ModificationHelper.loadImage(hasModificationImageView,item.modificationIcon,item.hasModifications && item.showModificationIcon)

        val discountModel = item.getDiscountModel()
        // The badge shows only for a non-null discount model whose getExist() is true.
        if( discountModel != null && discountModel.getExist()) {
            discountImageView.visibility = View.VISIBLE

            // Price is passed as a Double, or null when getPriceOrInCatalogPrice returns null.
            Helper.getDiscountTextAndImage( item.getPriceOrInCatalogPrice()?.toDouble(), discountModel, discountImageView, itemView.context, currencySymbol)
            discountImageView.setOnClickListener {
                // The dialog receives the tag stored on the badge under
                // R.integer.itemDiscountModel and the price strings already built above, so it
                // shows the same prices as the row.
                Helper.showDiscountDialog(itemView.context,discountModel,  discountImageView.getTag(R.integer.itemDiscountModel), item.title ,discountModel.settings?.storeProduct?.image ?: null,
                    priceValueText,priceUnitText,priceOldValueText)

            }
        }
        else{
            // Hidden explicitly because a recycled row may have shown a badge before.
            discountImageView.visibility = View.GONE
        }
    }
}
