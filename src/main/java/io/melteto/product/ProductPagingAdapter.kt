/*
 * Shows a paged list of products as cards in one of three layouts, chosen by the store's
 * appearance settings. Paging decides each row's view type through isForType, which gives every
 * row the same theme. The row is inflated through inflate and filled by that theme's entry in
 * bindActions. Each entry first calls updateChildData for the parts all themes share, then builds
 * a ProductCountingHelper with that theme's counter views and the listeners. _style, _numberFormat
 * and _ratio are worked out once from storeSettings when the adapter is built, and every bind
 * reads them.
 */
package io.melteto.product

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import io.melteto.models.base.adapters.BaseMultiTypePagingAdapter
import io.melteto.models.base.viewHolder.BaseViewHolder
import io.melteto.models.enum_.DiscountType
import io.melteto.models.enum_.ProductWidgetCornersType
import io.melteto.models.enum_.ProductWidgetImageProportionsType
import io.melteto.models.enum_.ProductWidgetThemeType
import io.melteto.models.extensions.screenWidth
import io.melteto.models.models.homePageModels.StyleProductWidgetModel
import io.melteto.models.models.productModels.ProductModel
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.models.models.storeModels.StoreModel
import io.melteto.models.models.storeModels.StoreSettingsModel
import io.melteto.models.utils.DifItem
import io.melteto.product.databinding.AdapterProductTheme1ItemBinding
import io.melteto.product.databinding.AdapterProductTheme2ItemBinding
import io.melteto.product.databinding.AdapterProductTheme3ItemBinding
import java.text.NumberFormat
import java.util.Locale

class ProductPagingAdapter(
    private val _storeModel: StoreModel?,
    storeSettings: StoreSettingsModel?,
    private val _itemClickListener: OnProductClickListener? = null,
    private val _productItemListener: ProductCountingHelper.ProductItemListener,
    private val _openProductModificationPageListener: ProductCountingHelper.OpenProductModificationPage? = null,
    private val _openAuthenticationPageListener: ProductCountingHelper.OpenAuthenticationPage? = null,
    private val _openMaxValueDialogListener: ProductCountingHelper.OpenMaxValueDialog,
    private val _onTextItemClickedListener: ProductCountingHelper.OnTextItemClicked,
    private val _isSetWeight: Boolean = false,
    private val _isUserAuthenticated: Boolean = false,
    private var _baseColor: Int = Color.parseColor("#000000")
) : BaseMultiTypePagingAdapter<ProductModel, ViewBinding>(object : DiffUtil.ItemCallback<Any>() {
    fun <T : Any> T.isTheSame(second: Any): Boolean = second is ProductModel

    fun <T> T.isContentsTheSame(second: Any): Boolean =
        try {
            this == second as ProductModel
        } catch (e: Exception) {
            false
        }

    /**
     * When both items are DifItem instances, their own comparison decides. Otherwise any new item
     * that is a ProductModel counts as the same item. Any exception, such as from a failed cast,
     * yields false.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any) =
        if (oldItem is DifItem<*> && newItem is DifItem<*>) {
            try {
                (oldItem as DifItem<*>).areItemsTheSame(newItem as DifItem<*>)
            } catch (e: Exception) {
                false
            }
        } else {
            try {
                newItem is ProductModel
            } catch (e: Exception) {
                false
            }
        }

    /**
     * Falls back to ProductModel equality. The cast throws ClassCastException when newItem is not
     * a ProductModel, and the catch turns that into false.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any) =
        if (oldItem is DifItem<*> && newItem is DifItem<*>) {
            try {
                (oldItem as DifItem<*>).areContentsTheSame(newItem as DifItem<*>)
            } catch (e: Exception) {
                false
            }
        } else {
            try {
                oldItem == newItem as ProductModel
            } catch (e: Exception) {
                false
            }
        }
}) {
    // Null when storeSettings or its appearance theme is missing. Every style-based choice below
    // then uses its default: ratio 1:1, square corners, white image background and theme 1.
    private val _style = storeSettings?.appearanceTheme?.getProductWidgetStyle()

    // Picks a locale whose currency matches the store currency, falling back to the default locale
    private val _numberFormat = NumberFormat.getCurrencyInstance(
        NumberFormat.getAvailableLocales()
            .firstOrNull {
                // Runs once per adapter and scans every available locale. The first locale whose
                // currency code equals the store's currency sets the symbol and separators used
                // for all prices.
                NumberFormat.getCurrencyInstance(it).currency?.currencyCode == storeSettings?.currency
            } ?: Locale.getDefault()
    )
    // Gives a ConstraintSet ratio string in width:height form. Landscape is 3:2 and portrait is
    // 2:3. An unknown or missing proportion type falls back to "1:1". For CUSTOM, the string from
    // the style is used as given.
    private val _ratio = when (ProductWidgetImageProportionsType.findByValue(_style?.imageProportions)) {
        ProductWidgetImageProportionsType.LANDSCAPE -> "3:2"
        ProductWidgetImageProportionsType.PORTRAIT -> "2:3"
        ProductWidgetImageProportionsType.SQUARE -> "1:1"
        ProductWidgetImageProportionsType.CUSTOM -> _style?.aspectRatio
        else -> "1:1"
    }

    // Each call inflates all three theme layouts and keys them by the THEME_ constants. These keys
    // must match the values returned by isForType and the keys of bindActions.
    override fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean,
    ): Map<Int, ViewBinding> {
        return mapOf(
            THEME_1 to AdapterProductTheme1ItemBinding.inflate(inflater, parent, attachToParent),
            THEME_2 to AdapterProductTheme2ItemBinding.inflate(inflater, parent, attachToParent),
            THEME_3 to AdapterProductTheme3ItemBinding.inflate(inflater, parent, attachToParent)
        )
    }

    // Each entry casts holder.binding to its own binding class. If a binding arrived under the
    // wrong key, the cast would throw. Every bind creates a new ProductCountingHelper; the adapter
    // does not keep it.
    override fun bindActions(): Map<Int, ((BaseViewHolder<ViewBinding, ProductModel>, ProductModel) -> Unit)> {
        return mapOf(
            THEME_1 to { holder, item ->
                with(holder.binding as AdapterProductTheme1ItemBinding) {
                    this.item = item
                    // Theme 1 is the only layout that passes both the approximate-weight view and
                    // its drawable, so only here is that label tinted.
                    updateChildData(
                        holder.holderContext,
                        item,
                        root,
                        parentLayout,
                        approxWeight,
                        R.drawable.background_approx_weight_bottom_left,
                        name,
                        price,
                        oldPrice,
                        image,
                        imageLayout,
                        hasModification,
                        hasDiscount,
                        volumeUnit,
                        item.p
                    )
                    // Theme 1 is the only one that gives the helper the adapter's _baseColor. It
                    // also passes the counter and each/lb switch views.
                    ProductCountingHelper(
                        _storeModel = _storeModel,
                        _context = holder.holderContext,
                        item = item.p,
                        _approxWeightText = approxWeight,
                        _productCountingView = counter,
                        _eachLbSwitchView = eachLbSwitch,
                        _productItemListener = _productItemListener,
                        baseColor = _baseColor,
                        _openProductModificationPageListener = _openProductModificationPageListener,
                        _openAuthenticationPageListener = _openAuthenticationPageListener,
                        _openMaxValueDialogListener = _openMaxValueDialogListener,
                        _onTextItemClickedListener = _onTextItemClickedListener,
                        _isUserAuthenticated = _isUserAuthenticated
                    )
                }
            },
            THEME_2 to { holder, item ->
                with(holder.binding as AdapterProductTheme2ItemBinding) {
                    this.item = item
                    // Theme 2 has no approximate-weight label, so both weight arguments are null.
                    updateChildData(
                        holder.holderContext,
                        item,
                        root,
                        parentLayout,
                        null,
                        null,
                        name,
                        price,
                        oldPrice,
                        image,
                        imageLayout,
                        hasModification,
                        hasDiscount,
                        volumeUnit,
                        item.p
                    )
                    // Same wiring as theme 1, minus the weight label and baseColor. It adds
                    // _onSetTextCallback built from this binding with
                    // ProductPagingAdapterBindActionsClosure2x1x1.
                    ProductCountingHelper(
                        _storeModel = _storeModel,
                        _context = holder.holderContext,
                        item = item.p,
                        _approxWeightText = null,
                        _productCountingView = counter,
                        _eachLbSwitchView = eachLbSwitch,
                        _productItemListener = _productItemListener,
                        _openProductModificationPageListener = _openProductModificationPageListener,
                        _openAuthenticationPageListener = _openAuthenticationPageListener,
                        _openMaxValueDialogListener = _openMaxValueDialogListener,
                        _onTextItemClickedListener = _onTextItemClickedListener,
                        _onSetTextCallback = ProductPagingAdapterBindActionsClosure2x1x1(this),
                        _isUserAuthenticated = _isUserAuthenticated
                    )
                }
            },
            THEME_3 to { holder, item ->
                with(holder.binding as AdapterProductTheme3ItemBinding) {
                    this.item = item
                    // Theme 3 passes a drawable but a null weight view. The safe calls in
                    // updateChildData then skip the background entirely.
                    updateChildData(
                        holder.holderContext,
                        item,
                        root,
                        parentLayout,
                        null,
                        R.drawable.background_approx_weight_bottom_left_top_right,
                        name,
                        price,
                        oldPrice,
                        image,
                        imageLayout,
                        hasModification,
                        hasDiscount,
                        volumeUnit,
                        item.p
                    )
                    // Theme 3 has no separate counter or switch. It hands the helper the combined
                    // eachLbWithCounter view instead.
                    ProductCountingHelper(
                        _storeModel = _storeModel,
                        _context = holder.holderContext,
                        item = item.p,
                        _approxWeightText = null,
                        _productCountingView = null,
                        _eachLbSwitchView = null,
                        _productItemListener = _productItemListener,
                        _openProductModificationPageListener = _openProductModificationPageListener,
                        _openAuthenticationPageListener = _openAuthenticationPageListener,
                        _openMaxValueDialogListener = _openMaxValueDialogListener,
                        _onTextItemClickedListener = _onTextItemClickedListener,
                        _isUserAuthenticated = _isUserAuthenticated,
                        _eachLbWithCounterView = eachLbWithCounter
                    )
                }
            }
        )
    }

    // Fills the views that every theme shares. Rows are recycled, so each branch sets both the
    // shown and the hidden state rather than relying on how the view was left.
    private fun updateChildData(
        _context: Context,
        data: ProductModel,
        root: View,
        parentLayout: ConstraintLayout,
        approxWeight: TextView?,
        approxWeightDrawableResId: Int? = null,
        name: TextView,
        price: TextView,
        oldPrice: TextView,
        image: ImageView,
        imageLayout: CardView,
        hasModification: ImageView,
        hasDiscount: ImageView,
        volumeUnit: TextView,
        oldProductModel: RecognizeProductModel,
    ) {
        // With _isSetWeight, the card gets a fixed fraction of the screen width. On a 1080 px
        // phone screen that is 1080 × 0.45 = 486 px; on a tablet it is 30%. Otherwise the card
        // fills its parent.
        root.layoutParams.width = if (_isSetWeight) {
            (_context.screenWidth * if (_context.resources.getBoolean(R.bool.isTablet)) .3 else .45).toInt()
        } else ViewGroup.LayoutParams.MATCH_PARENT
        // Copies the current constraints, changes only the image container's ratio and writes them
        // back. This must happen on every bind because the layout may be reused.
        val set = ConstraintSet()
        set.clone(parentLayout)
        set.setDimensionRatio(imageLayout.id, _ratio)
        set.applyTo(parentLayout)

        // A rounded style gives a 25 px corner radius. Any other or missing corner type gives
        // square corners.
        imageLayout.radius =
            if (ProductWidgetCornersType.findByValue(_style?.corners) == ProductWidgetCornersType.ROUNDED) 25f else .0f
        // Color.parseColor throws on strings it cannot read, such as a misspelled hex value. Both
        // that case and a null or empty background fall back to white.
        image.setBackgroundColor(
            (if (!_style?.background.isNullOrEmpty()) try {
                android.graphics.Color.parseColor(
                    _style?.background
                )
            } catch (_: Exception) {
                ContextCompat.getColor(
                    _context,
                    R.color.white
                )
            } else ContextCompat.getColor(_context, R.color.white))
        )

        // A sale price that is missing or cannot be parsed counts as 0.0, so the regular branch
        // runs. For example, salePrice "8.5" and price "10" show the formatted 8.5 as the price
        // and 10 struck through beside it.
        if ((data.salePrice?.toDoubleOrNull() ?: 0.0) > 0.0) {
            price.text = _numberFormat.format(data.salePrice?.toDoubleOrNull() ?: 0.0)
            oldPrice.paintFlags = oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            oldPrice.text = _numberFormat.format(data.price?.toDoubleOrNull() ?: 0.0)
            oldPrice.visibility = View.VISIBLE
        } else {
            price.text = _numberFormat.format(data.price?.toDoubleOrNull() ?: 0.0)
            oldPrice.visibility = View.GONE
        }

        name.text = data.title

        // Replaces the click listener on every bind. The click passes the RecognizeProductModel
        // argument, not the ProductModel.
        root.setOnClickListener {
            _itemClickListener?.onItemClick(_context, oldProductModel)
        }

        // Both flags must be exactly true; a null counts as false. A custom icon takes precedence
        // over the bundled modification drawable.
        if (data.hasModifications == true && data.showModification == true) {
            hasModification.visibility = View.VISIBLE
            if (!data.modificationIcon.isNullOrEmpty())
                hasModification.loadImage(data.modificationIcon)
            else hasModification.setImageDrawable(
                ContextCompat.getDrawable(
                    _context, R.drawable.ic_has_modification
                )
            )
        } else hasModification.visibility = View.GONE

        // Discount types that are unknown or missing hide the badge, the same as NONE.
        when (DiscountType.findByValue(data.discountType)) {
            DiscountType.NONE -> hasDiscount.visibility = View.GONE
            DiscountType.SALE -> {
                hasDiscount.visibility = View.VISIBLE
                hasDiscount.setImageDrawable(
                    ContextCompat.getDrawable(
                        _context, R.drawable.ic_sale
                    )
                )
            }

            DiscountType.GIFT -> {
                hasDiscount.visibility = View.VISIBLE
                hasDiscount.setImageDrawable(
                    ContextCompat.getDrawable(
                        _context, R.drawable.ic_gift
                    )
                )
            }

            else -> hasDiscount.visibility = View.GONE
        }
        // The tint and click listener are set even when the badge is hidden. The click reports the
        // full ProductModel to the listener.
        hasDiscount.setColorFilter(_baseColor)
        hasDiscount.setOnClickListener {
            _productItemListener.discountClick(data)
        }

        // Only a GradientDrawable background takes the base color. Other drawable types keep their
        // own color.
        approxWeightDrawableResId?.let {
            approxWeight?.setBackgroundResource(it)
            (approxWeight?.background as? GradientDrawable)?.setColor(_baseColor)
        }

        // A space always separates volume and unit, so with both missing the text is a single
        // space.
        var s = "${data.volume ?: ""}${" ${data.volumeUnitsLocalize ?: ""}"}"
        (data.qtyInPack?.toDoubleOrNull() ?: 0.0).let {
            // qtyInPack is parsed as a Double, so volume 500, unit "ml" and qtyInPack "6" produce
            // "6.0 x 500 ml". A value of 1 or less, or one that cannot be parsed, adds no prefix.
            if (it > 1.0) s = "$it x $s"
        }
        volumeUnit.text = s
    }

    // A fun interface, so callers can pass a lambda that receives the row's context and the
    // RecognizeProductModel.
    fun interface OnProductClickListener {
        fun onItemClick(context: Context, item: RecognizeProductModel)
    }

    // The position right after the last item gets no product view type
    override fun isForType(position: Int?): Int {
        if (position == itemCount) return -1
        // The theme comes from the adapter-wide style, so every product row gets the same view
        // type. A null or unrecognized theme maps to THEME_1. The when has no else, so it lists
        // every ProductWidgetThemeType constant.
        return when (ProductWidgetThemeType.findByValue(_style?.theme)) {
            null, ProductWidgetThemeType.THEME_1 -> THEME_1
            ProductWidgetThemeType.THEME_2 -> THEME_2
            ProductWidgetThemeType.THEME_3 -> THEME_3
        }
    }

    // These values are the view-type keys shared by inflate, bindActions and isForType.
    companion object {
        const val THEME_1 = 1
        const val THEME_2 = 2
        const val THEME_3 = 3
    }
}
