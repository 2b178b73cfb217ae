/*
 * A cart quantity control that shows either an add button or a minus, count and plus row, and
 * forwards each click to an EventListener. setText decides which row is visible and whether the
 * minus button shows a trash icon. If shouldObserve was set before the view is attached, it
 * observes the application's shared cart map for as long as it stays attached. onChanged copies
 * the entry for its product id into the helper's item, the EachLbWithCounterView and the helper's
 * count. The item id, basket flag and helper must be set before updates arrive, or those updates
 * are skipped or dropped.
 */
package io.melteto.product

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.product.databinding.ProductCountingViewBinding

class ProductCountingView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attributeSet, defStyle, defStyleRes), Observer<HashMap<String, RecognizeProductModel?>> {

    /**
     * Inflating with this as parent attaches the layout to this FrameLayout; lazy defers it until
     * setListeners first touches the binding during init.
     */
    private val _binding: ProductCountingViewBinding by lazy {
        ProductCountingViewBinding.inflate(
            LayoutInflater.from(context),
            this
        )
    }

    /**
     * Compared with the shown count in setText to pick the trash icon; when null, only a count of
     * zero matches.
     */
    private var _minCount: Double? = 1.0
    /**
     * Key that onChanged looks up in the shared cart map.
     */
    private var _productId: String? = ""
    private var _isShowIconTrash: Boolean = true
    private var _isBasketPage: Boolean = false
    private var _shouldObserve: Boolean = false
    private var _eachLbWithCounterView: EachLbWithCounterView? = null
    var productCountingHelper: ProductCountingHelper? = null

    init {
        setListeners()
    }

    /**
     * Both layout backgrounds must be GradientDrawable or the casts throw; the stroke is 2 pixels
     * wide.
     */
    fun setBackground(color: Int) {
        (_binding.layoutAddToCart.background as GradientDrawable).setStroke(2, color)

        (_binding.addToCartCounterLayout.background as GradientDrawable).setStroke(
            2,
            color
        )
        _binding.textAddToCart.setTextColor(color)
        _binding.minusImageView.setColorFilter(color)
        _binding.plusImageView.setColorFilter(color)
    }

    fun setText(text: String?) {
        // Null or empty text means the product is not in the cart, so only the add button shows.
        if (text.isNullOrEmpty()) {
            _binding.layoutAddToCart.visibility = View.VISIBLE
            _binding.addToCartCounterLayout.visibility = View.GONE
        } else {
            _binding.layoutAddToCart.visibility = View.GONE
            _binding.addToCartCounterLayout.visibility = View.VISIBLE
            // Example: with min 1.0, text "1" or "0" shows the trash icon when the trash flag is
            // on, while "2" or non-numeric text shows the minus icon.
            if ((text.toDoubleOrNull() == _minCount || text.toDoubleOrNull() == 0.0) && _isShowIconTrash) {
                _binding.minusImageView.setImageResource(R.drawable.ic_delete)
            } else {
                _binding.minusImageView.setImageResource(R.drawable.ic_minus)
            }
        }

        // Set even when the count row is hidden, so the text view always holds the last value.
        _binding.itemCountTextView.text = text
    }

    interface EventListener {
        fun onIncrease()
        fun onDecrease()
        fun onAddButtonClicked()
        fun onTextItemClicked()
    }

    /**
     * Clicks that arrive before a listener is set do nothing.
     */
    var listener: EventListener? = null

    fun setOnEventListener(listener: EventListener) {
        this.listener = listener
    }

    private fun setListeners() {
        _binding.textAddToCart.setOnClickListener {
            listener?.onAddButtonClicked()
        }
        _binding.layoutAddToCart.setOnClickListener {
            listener?.onAddButtonClicked()
        }

        _binding.minusImageView.setOnClickListener {
            listener?.onDecrease()
        }

        _binding.plusImageView.setOnClickListener {
            listener?.onIncrease()
        }

        _binding.itemCountTextView.setOnClickListener {
            listener?.onTextItemClicked()
        }
    }

    fun setMinCount(minCount: Double?) {
        _minCount = minCount
    }

    fun setItemId(id: String?) {
        _productId = id
    }

    fun isShowIconTrash(isShow: Boolean) {
        _isShowIconTrash = isShow
    }

    fun isBasketPage(isBasketPage: Boolean) {
        _isBasketPage = isBasketPage
    }

    /**
     * Read only in onAttachedToWindow, so a change takes effect on the next attach.
     */
    fun shouldObserve(shouldObserve: Boolean) {
        _shouldObserve = shouldObserve
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (_shouldObserve) {
            LEProductApplication.instance.chartHashMapItems.observeForever(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Called whether or not the view observed, so the forever observer added on attach never
        // outlives the attachment.
        LEProductApplication.instance.chartHashMapItems.removeObserver(this)
    }

    fun setEachLbWithCounterView(eachLbWithCounterView: EachLbWithCounterView?) {
        _eachLbWithCounterView = eachLbWithCounterView
    }

    override fun onChanged(value: HashMap<String, RecognizeProductModel?>?) {
        // Skips maps without this id, and all maps on basket pages; a key holding null still
        // passes, so a removed product resets the counts to 0.0.
        if (value == null || !value.containsKey(_productId) || _isBasketPage) {
            return
        }
        // A missing or null entry sets the requested quantity to 0.0.
        productCountingHelper?.item?.also { it.requestedItemsQuantity = value[_productId]?.requestedItemsQuantity ?: 0.0 }
        // Price units are only overwritten when the entry has them, so a null keeps the previous
        // selection.
        value[_productId]?.selectedPriceUnits?.let { productCountingHelper?.item?.selectedPriceUnits = it }
        _eachLbWithCounterView?.setCount(value[_productId]?.quantityFullInCart ?: 0.0)
        productCountingHelper?.updateItemCount(value[_productId]?.quantityFullInCart ?: 0.0)
    }
}
