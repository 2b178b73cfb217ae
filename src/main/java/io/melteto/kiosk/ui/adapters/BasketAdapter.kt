/*
 * Renders each basket line as a list row: price, unit price, struck-through old price,
 * modification sub-rows, pack volume, and either a quantity counter or a free label. Rows are
 * diffed by a callback that uses DifItem comparisons when both items support them. Each bind
 * creates a ProductCountingHelper over the row's counter and switch views, sharing the listeners
 * passed to the adapter. Removal clicks go to EventListener with the row's current position.
 * Colors and the currency symbol come from AppConstants, which SplashViewModel updates.
 */
package io.melteto.kiosk.ui.adapters

import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil

import io.melteto.kiosk.R
import io.melteto.kiosk.databinding.KioskAdapterBasketItemBinding
import io.melteto.kiosk.model.basketModels.BasketModel
import io.melteto.kiosk.shared.enum_.ProductVolumeType
import io.melteto.kiosk.shared.utils.AppConstants
import io.melteto.kiosk.shared.utils.CommonUtils
import io.melteto.models.base.adapters.BaseListAdapter
import io.melteto.models.base.viewHolder.BaseViewHolder
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.models.models.storeModels.StoreModel
import io.melteto.models.utils.DifItem
import io.melteto.product.ProductCountingHelper

class BasketAdapter(
    private val _storeModel: StoreModel?,
    private val listener: EventListener,
    private val _productItemListener: ProductCountingHelper.ProductItemListener,
    private val _openProductModificationPageListener: (ProductCountingHelper.OpenProductModificationPage)? = null,
    private val _openMaxValueDialogListener: ProductCountingHelper.OpenMaxValueDialog,
    private val _onTextItemClickedListener: ProductCountingHelper.OnTextItemClicked
) :


    BaseListAdapter<BasketModel, KioskAdapterBasketItemBinding>(object :
        DiffUtil.ItemCallback<Any>() {
        /**
         * If both items implement DifItem, their own comparison decides. Otherwise any new item
         * that is a BasketModel counts as the same item, leaving change detection to the contents
         * check. Any exception yields false.
         */
        infix fun <T : Any?> T.isTheSame(newItem: T): Boolean =
            (if (this is DifItem<*> && newItem is DifItem<*>) {
                kotlin.runCatching { areItemsTheSame(newItem)  }.getOrElse { false }
            } else {
                kotlin.runCatching {newItem is BasketModel }.getOrElse { false }
            }
                    )

        infix fun <T : Any?> T.isContentsTheSame(newItem: T): Boolean =
            (if (this is DifItem<*> && newItem is DifItem<*>) {
                kotlin.runCatching {  areContentsTheSame(newItem) }.getOrElse { false }
            } else {
                // Falls back to equals; a cast failure on a new item that is not a BasketModel is
                // caught and reported as different.
                kotlin.runCatching { this == (newItem as BasketModel?) }.getOrElse { false }
            }
                    )

        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
            oldItem isTheSame newItem

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
            oldItem isContentsTheSame newItem
    }
    ) {

    override fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToRoot: Boolean
    ): KioskAdapterBasketItemBinding =
        KioskAdapterBasketItemBinding.inflate(inflater, parent, attachToRoot)

    override fun BaseViewHolder<KioskAdapterBasketItemBinding, BasketModel>.bindActionTo(
        item: BasketModel
    ) {
        val holderAction = this
        holderAction.binding.apply {
            this.item = item
            basketPriceText.text =
                String.format(
                    "%s%s",
                    AppConstants.CURRENCY_SYMBOL,
                    CommonUtils.twoNumberAfterPoint(item.subtotalInCart)
                )
            cartProductEachPriceTextView.text =
                String.format(
                    "/ %s",
                    ProductVolumeType.findNameByValue(item.priceUnits)
                )

            this.item?.apply {
                // Shows the sale price only when it parses to a number above zero; for example,
                // salePrice "0" or an unparsable string falls back to price.
                cartProductUnitPriceTextView.text =
                    String.format(
                        "%s%s",
                        AppConstants.CURRENCY_SYMBOL,
                        if (!salePrice.isNullOrEmpty() && (salePrice.toDoubleOrNull() ?: 0.0) > 0.0)
                            CommonUtils.twoNumberAfterPoint(salePrice.toDouble())
                        else
                            CommonUtils.twoNumberAfterPoint(price?.toDouble())
                    )
            }

            if (item.modification != null && item.modification.items.isNullOrEmpty().not()) {
                modificationsLayout.visibility = View.VISIBLE
                // Rows are recycled, so previous modification views must be cleared before this
                // item's are added, or they would pile up across binds.
                modificationsLayout.removeAllViews()
                val inflater = LayoutInflater.from(holderAction.itemView.context)
                // Each modification gets its own inflated row with the status hidden and the
                // bullet circle shown; attachToRoot is false because addView attaches it below.
                item.modification?.items?.forEach { modificationModel ->

                    val itemView = inflater?.inflate(
                        R.layout.kiosk_layout_item_modification,
                        modificationsLayout,
                        false
                    )


                    itemView?.findViewById<TextView>(R.id.title)?.apply {
                        textSize = 16f
                        text = modificationModel.title
                    }

                    itemView?.findViewById<TextView>(R.id.status)?.apply {
                        visibility = View.GONE
                    }

                    itemView?.findViewById<View>(R.id.title_circle)?.apply {
                        visibility = View.VISIBLE
                    }


                    modificationsLayout?.addView(itemView)
                }

            } else {
                modificationsLayout.visibility = View.GONE
            }


            // The old price is visible only for items with a defined sale price; the
            // strike-through flag is ORed in so other paint flags remain.
            cartProductUnitOldPriceTextView.visibility =
                if (item.isSalePriceDefined()) View.VISIBLE else View.GONE
            cartProductUnitOldPriceTextView.text =
                String.format("%s%s", AppConstants.CURRENCY_SYMBOL, item.price)
            cartProductUnitOldPriceTextView.apply {
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }

            // Color.parseColor throws on an unparsable string, so MAIN_COLOR must hold a valid
            // color value here.
            removeItemImageView.setColorFilter(Color.parseColor(AppConstants.MAIN_COLOR))
            // Free items show the quantity plus the free label and hide the counter and remove
            // button with INVISIBLE, which keeps their layout space.
            if (item.isFree) {
                itemCountTextViewFree.text =
                    "${item.quantityInCart}  ${holderAction.itemView.context.getString(R.string.free)}"
                addToCartCounterLayoutFree.visibility = View.VISIBLE
                productCountingView.visibility = View.INVISIBLE
                removeItemImageView.visibility = View.INVISIBLE
            } else {
                addToCartCounterLayoutFree.visibility = View.GONE
                productCountingView.visibility = View.VISIBLE
                productCountingView.setText(item.quantityInCart.toString())
                removeItemImageView.visibility = View.VISIBLE
                removeItemImageView.setOnClickListener() {
                    // absoluteAdapterPosition is read at click time, so it reflects the row's
                    // position when clicked rather than at bind.
                    listener.onItemRemove(item.p, holderAction.absoluteAdapterPosition)
                }
            }

            // Example: volume "500", volumeUnits "ml" and quantityInPack 6.0 give "6.0 x 500 ml";
            // the text is blank unless both volume fields are non-empty.
            val volume =
                "${item.volume ?: ""} ${item.volumeUnits ?: ""}"
            val volumeUnit = if (item.quantityInPack > 1.0)
                "${item.quantityInPack} x $volume"
            else volume
            basketItemVolume.text =
                if (item.volume.isNullOrEmpty().not() && item.volumeUnits.isNullOrEmpty().not()) volumeUnit else ""


            productCountingView.setBackground(
                ContextCompat.getColor(
                    productCountingView.context,
                    R.color.black
                )
            )
            // Built anew on every bind and not stored. It is given the basket item's product, the
            // counter view, the eachLbSwitch view, no approximate-weight text and the basket-page
            // flag.
            ProductCountingHelper(
                _storeModel = _storeModel,
                _context = holderAction.holderContext,
                item = item.p,
                _approxWeightText = null, _productCountingView = productCountingView,
                _eachLbSwitchView = eachLbSwitch,
                _productItemListener = _productItemListener,
                _openProductModificationPageListener = _openProductModificationPageListener,
                _openMaxValueDialogListener = _openMaxValueDialogListener,
                _onTextItemClickedListener = _onTextItemClickedListener,
                baseColor = Color.parseColor(AppConstants.MAIN_COLOR),
                _isBasketPage = true
            )

        }
    }

    // Implemented by the adapter's owner to remove the given product at the given adapter
    // position.
    interface EventListener {
        fun onItemRemove(item: RecognizeProductModel, adapterPosition: Int)
    }
}
