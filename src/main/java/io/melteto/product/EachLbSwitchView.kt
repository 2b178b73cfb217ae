/*
 * Shows a two-option toggle between PriceUnitType.Each and LB. The chosen label gets the selected
 * color and background, and the other gets the unselected color and no background. Taps only
 * report the tapped value to the listener, so the owner must call selectItem to move the
 * highlight. Each styling setter stores its value and repaints through makeView, so the setters
 * may be called in any order.
 */
package io.melteto.product

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import io.melteto.models.enum_.PriceUnitType
import io.melteto.product.databinding.EachLbSwitchViewBinding

class EachLbSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes) {

    private var _listener: EventListener? = null
    private val binding: EachLbSwitchViewBinding =
        EachLbSwitchViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Starts as Each, but nothing is painted until a setter or selectItem triggers makeView.
     */
    private var _selectedItem: PriceUnitType = PriceUnitType.Each
    private var _selectedItemBackground: GradientDrawable? = null
    private var _selectedTextColor: Int? = null
    private var _unSelectedTextColor: Int? = null
    private var _background: GradientDrawable? = null

    interface EventListener {
        fun onItemSelected(value: PriceUnitType)
    }

    /**
     * A null argument is ignored, leaving the current selection and styling unchanged.
     */
    fun selectItem(priceUnitType: PriceUnitType?) {
        if (priceUnitType == null) return

         _selectedItem = priceUnitType

        makeView()

    }

    fun setOnTabSelectedListener(listener: EventListener?) {
        _listener = listener
    }

    fun setUnselectedTextColor(color: Int) {
        _unSelectedTextColor = color
        makeView()
    }

    fun setSelectedTextColor(color: Int) {
        _selectedTextColor = color
        makeView()
    }

    fun setSelectedItemBackground(drawable: GradientDrawable) {
        _selectedItemBackground = drawable
        makeView()
    }

    fun setBackground(drawable: GradientDrawable) {
        _background = drawable
        makeView()
    }

    /**
     * Padding goes to the inner root layout, not to this FrameLayout itself.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        binding.rootLayout.setPadding(left, top, right, bottom)
    }

    fun setTextPadding(left: Int, top: Int, right: Int, bottom: Int) {
        binding.each.setPadding(left, top, right, bottom)
        binding.lb.setPadding(left, top, right, bottom)
    }


    /**
     * A null color leaves that label's existing text color untouched, whereas a null background
     * clears the drawable.
     */
    private fun makeView() {
        // If the selection is neither Each nor LB, neither label is restyled and only the outer
        // background is set.
        if (this._selectedItem == PriceUnitType.Each) {

            _selectedTextColor?.let {
                binding.each.setTextColor(it)
            }
            _unSelectedTextColor?.let {
                binding.lb.setTextColor(it)
            }

            binding.each.background = this._selectedItemBackground
            binding.lb.background = null

        } else if (this._selectedItem == PriceUnitType.LB) {

            _selectedTextColor?.let {
                binding.lb.setTextColor(it)
            }

            _unSelectedTextColor?.let {
                binding.each.setTextColor(it)
            }

            binding.each.background = null
            binding.lb.background = this._selectedItemBackground
        }

        binding.rootLayout.background = this._background
    }

    init {
        binding.each.setOnClickListener {
            _listener?.onItemSelected(PriceUnitType.Each)
        }
        binding.lb.setOnClickListener {
            _listener?.onItemSelected(PriceUnitType.LB)
        }
    }
}
