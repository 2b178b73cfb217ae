/*
 * Binds one recognized product's cart quantity to its counter view and its each/pound switch, and
 * reports quantity changes to a listener. The constructor picks the selected price unit, wires the
 * view callbacks and draws the first state. Each later change, whether a tap, a unit switch or an
 * external count, updates the item's quantity and goes through changeQuantity, which redraws the
 * views and sends the final value after a short delay. All methods read and write the shared item
 * object, so the selected unit must be set before limits, steps or text are computed.
 */
package io.melteto.product

import android.content.Context
import android.content.Context.VIBRATOR_SERVICE
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.TextView
import io.melteto.models.enum_.PriceUnitType
import io.melteto.models.models.productModels.ProductModel
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.models.models.storeModels.StoreModel
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds no quantity state of its own beyond the pending report job; every method mutates item, and
 * the views are redrawn from it.
 */
class ProductCountingHelper(
    private val _storeModel: StoreModel?,
    private val _context: Context,
    val item: RecognizeProductModel,
    private val _approxWeightText: TextView?,
    private val _productCountingView: ProductCountingView?,
    private val _eachLbSwitchView: EachLbSwitchView?,
    private val _productItemListener: ProductItemListener,
    private val _openProductModificationPageListener: OpenProductModificationPage? = null,
    private val _openAuthenticationPageListener: OpenAuthenticationPage? = null,
    private val _openMaxValueDialogListener: OpenMaxValueDialog,
    private val _onTextItemClickedListener: OnTextItemClicked,
    private val _isFromDailyDetails: Boolean = false,
    private val _isFromProductDetails: Boolean = false,
    private val _onSetTextCallback: ((text: String?) -> Unit)? = null,
    private val _zeroListener: ZeroValueListener? = null,
    private val _isZeroModeEnabled: Boolean? = false,
    baseColor: Int = Color.parseColor("#000000"),
    shouldObserve: Boolean? = true,
    private val _isUserAuthenticated: Boolean = false,
    private val _isGone: Boolean = false,
    private val _isBasketPage: Boolean = false,
    private val _isShowIconTrash: Boolean = true,
    private val _eachLbWithCounterView: EachLbWithCounterView? = null
) {
    private val _settings = item.settings
    /**
     * Catalog data wins over the item's own flag when present; modification items show a full
     * count instead of a weighed or stepped quantity.
     */
    private val _isHaveModification = item.inCatalog?.hasModifications ?: item.hasModifications
    /**
     * Null when the setting is missing or unparsable, which turns off each/pound conversion in
     * calculateCount.
     */
    private val _approxWeight = item.settings?.approxWeight?.toBigDecimalOrNull()
    private var _job: Job? = null

    /**
     * An explicitly passed counter view takes precedence over the one inside the combined view.
     */
    private fun getProductDiscountView(): ProductCountingView? =
        _productCountingView ?: _eachLbWithCounterView?.getProductDiscountView()

    private fun getEachLbSwitchView(): EachLbSwitchView? =
        _eachLbSwitchView ?: _eachLbWithCounterView?.getEachLbSwitchView()


    init {
        if (!_isFromProductDetails) {
            // Styling is skipped on the product details page, where the switch keeps its own look.
            getEachLbSwitchView()?.apply {
                // Since isShowEachLbView is true here unless the item is weight-priced, has an
                // approximate weight and is already in the cart, the switch starts visible only in
                // that case, and only when the item has no modifications or the page is the daily
                // details.
                this.visibility =
                    if (_isHaveModification && !_isFromDailyDetails || isShowEachLbView()) isShow() else VISIBLE
                val d = GradientDrawable().apply {
                    setStroke(1, baseColor)
                    cornerRadius = 5f
                }
                background = d
                setSelectedTextColor(Color.WHITE)
                setUnselectedTextColor(_context.getColor(R.color.midnight))
                val b = GradientDrawable().apply {
                    setColor(baseColor)
                    cornerRadius = 5f
                }
                setSelectedItemBackground(b)
                setPadding(7, 7, 7, 7)
                setTextPadding(10, 7, 10, 7)
            }
        }

        getProductDiscountView()?.apply {
            setBackground(baseColor)
            isBasketPage(_isBasketPage)
            isShowIconTrash(_isShowIconTrash)
            // Gives the view a reference back to this helper.
            productCountingHelper = this@ProductCountingHelper
            setItemId(item.id)
            shouldObserve(shouldObserve ?: true)
            setEachLbWithCounterView(_eachLbWithCounterView)

        }
        if(_eachLbWithCounterView != null){
            // Modification items show their full count, other items their plain cart quantity.
            _eachLbWithCounterView.setCount( if(item.hasModifications) item.quantityFullInCart else item.quantityInCart.toDouble() )
        }

        // When no unit was chosen yet, weight-priced items with a requested count start in Each
        // and have their cart weight turned into a count, e.g. 1.50 lb with an approximate weight
        // of 0.50 becomes 3.00; divide keeps the dividend's scale.
        if (item.selectedPriceUnits == null) {
            item.selectedPriceUnits =
                if (isWeightInitialSettings()) if (item.requestedItemsQuantity > 0.0) {
                    item.quantityInCart = _approxWeight?.let {
                        item.quantityInCart.divide(it, RoundingMode.HALF_EVEN)
                    } ?: item.quantityInCart
                    PriceUnitType.Each.value
                } else {
                    PriceUnitType.LB.value
                } else {
                    PriceUnitType.Each.value
                }
        }
        // Runs after the unit is resolved, because the minimum depends on whether the selected
        // unit is a weight.
        getProductDiscountView()?.setMinCount(getMinValue().toDouble())

        initProductPriceAndCountingView()
        setApproxWeight()
        setCountText()
        updateCartQuantityBadge()


        // Falls back to the item's native unit when none is selected.
        getEachLbSwitchView()?.selectItem(
            PriceUnitType.findByValue(
                item.selectedPriceUnits ?: item.priceUnits
            )
        )
    }

    private fun initProductPriceAndCountingView() {
        getProductDiscountView()?.setOnEventListener(object : ProductCountingView.EventListener {
            override fun onDecrease() {
                vibrate()
                this@ProductCountingHelper.onDecrease()
            }

            override fun onIncrease() {
                vibrate()
                this@ProductCountingHelper.onIncrease()
            }

            override fun onTextItemClicked() {
                vibrate()
                this@ProductCountingHelper.onTextItemClicked()
            }

            // Order matters: unauthenticated users are sent to sign in, modification items to the
            // modification page, and only other items get an initial quantity.
            override fun onAddButtonClicked() {
                if (!_isUserAuthenticated) {
                    _openAuthenticationPageListener?.openPage()
                    return
                }
                vibrate()
                val hasModifications = item.inCatalog?.hasModifications ?: item.hasModifications
                if (hasModifications) {
                    _openProductModificationPageListener?.openPage(_storeModel, item)
                    return
                }
                val settings = item.inCatalog?.settings ?: item.settings

                // The initial amount follows the selected unit, defaulting to 1 in either unit.
                val default = if (isWeight()) {
                    settings?.weightInitial?.toBigDecimalOrNull() ?: BigDecimal(1.0)
                } else {
                    settings?.quantityInitial?.toBigDecimalOrNull() ?: BigDecimal(1.0)
                }
                item.quantityInCart = default
                item.inCatalog?.quantityInCart = default
                changeQuantity()
            }
        })

        getEachLbSwitchView()?.setOnTabSelectedListener(object :
            EachLbSwitchView.EventListener {
            override fun onItemSelected(value: PriceUnitType) {
                // Converts the quantity to the new unit first; the minimum is refreshed afterwards
                // because it depends on the unit just selected.
                calculateCount(value, _approxWeight)
                getProductDiscountView()?.setMinCount(getMinValue().toDouble())


            }
        })
    }

    /**
     * Does nothing below API 26, where VibrationEffect is unavailable.
     */
    private fun vibrate() {
        val v = _context.getSystemService(VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }

    fun showMaxValueDialog(maxValue: BigDecimal) {
        _openMaxValueDialogListener.openDialog(maxValue)
    }

    /**
     * The JVM name keeps the property getter from clashing with the getMaxValue function, which
     * would otherwise share its signature.
     */
    @get:JvmName("maxValue")
    val maxValue get() = getMaxValue()
    @get:JvmName("minValue")
    val minValue get() = getMinValue()

    /**
     * For counts, the weight limit is turned into whole pieces, e.g. weightMax 10 and approxWeight
     * 0.75 give 13.33, truncated to 13.
     */
    fun getMaxValue(): BigDecimal = if (isWeight()) {
        _settings?.weightMax?.toBigDecimalOrNull()
            ?: BigDecimal(100)
    } else {
        val weightMax = _settings?.weightMax?.toDoubleOrNull() ?: 100.0
        val approxWeight = _settings?.approxWeight?.toDoubleOrNull() ?: 1.0
        BigDecimal(weightMax / approxWeight).setScale(0, RoundingMode.DOWN)
    }

    fun getMinValue(): BigDecimal = if (isWeight()) {
        _settings?.weightMin?.toBigDecimalOrNull() ?: BigDecimal.ZERO
    } else {
        _settings?.quantityMin?.toBigDecimalOrNull() ?: BigDecimal.ZERO
    }

    /**
     * Defaults are 0.25 per tap for weights and 1 for counts.
     */
    private fun getStepValue(): BigDecimal = if (isWeight()) {
        _settings?.weightStep?.toBigDecimalOrNull() ?: BigDecimal(0.25)
    } else {
        _settings?.quantityStep?.toBigDecimalOrNull() ?: BigDecimal.ONE
    }

    /**
     * Returns false only for a weight-priced item with an approximate weight that is already in
     * the cart; otherwise true except on the product details page.
     */
    private fun isShowEachLbView() = when {
        PriceUnitType.findByValue(item.priceUnits) != PriceUnitType.Each &&
            item.settings?.approxWeight?.toDoubleOrNull() != null &&
            item.quantityInCart > BigDecimal.ZERO -> false
        else -> !_isFromProductDetails
    }

    /**
     * Checks the unit chosen now, while isWeightInitialSettings checks the unit the item is priced
     * in; the two differ after switching to Each.
     */
    private fun isWeight() =
        PriceUnitType.findByValue(item.selectedPriceUnits) != PriceUnitType.Each

    private fun isWeightInitialSettings() =
        PriceUnitType.findByValue(item.priceUnits) != PriceUnitType.Each

    /**
     * Central refresh after any quantity change: redraws the weight text, switch and count, resets
     * an emptied weight item back to pounds, then schedules the report.
     */
    fun changeQuantity() {
        setApproxWeight()
        setupEachLbSwitchView()
        setCountText()
        if (item.quantityInCart == BigDecimal.ZERO) {
            item.selectedPriceUnits = if (isWeightInitialSettings()) {
                item.requestedItemsQuantity = 0.0
                PriceUnitType.LB.value
            } else {
                PriceUnitType.Each.value
            }
        }
        // Debounce: only the last change within the delay is reported to the listener
        _job?.cancel()
        // Posting on the main dispatcher keeps the listener on the UI thread; the job is not tied
        // to a lifecycle, so it can still fire after the view is gone.
        _job = CoroutineScope(Dispatchers.Main).launch {
            delay(700)
            _productItemListener.addOrDeleteProduct(item.quantityInCart, item.copy())
        }
    }

    /**
     * For counts the shown weight is pieces times approximate weight, truncated, e.g. 3 × 0.45
     * gives 1.35; it is shown only for weight-priced items with a non-zero result.
     */
    private fun setApproxWeight() {
        _approxWeightText?.apply {
            val approxWeight = if (PriceUnitType.findByValue(item.selectedPriceUnits) ==
                PriceUnitType.Each
            ) {
                item.quantityInCart.multiply(
                    item.settings?.approxWeight?.toBigDecimalOrNull()
                        ?: BigDecimal.ZERO
                ).setScale(2, RoundingMode.DOWN)
            } else {
                item.quantityInCart.setScale(2, RoundingMode.DOWN)
            }
            this.text = DecimalFormat("0.0#").format(approxWeight)
            this.visibility =
                if (isWeightInitialSettings() && approxWeight.toDouble() != 0.0) VISIBLE else GONE

            // Modification items always show their full count here, overriding the weight text and
            // the hidden state.
            if (_isHaveModification) {
                visibility = VISIBLE
                text = "${item.quantityFullInCart}"
            }
        }

    }

    /**
     * The switch appears only once the item is in the cart or on the product details page, and
     * only if an approximate weight exists; reselecting keeps its tab matched to the item's unit.
     */
    private fun setupEachLbSwitchView() {
        getEachLbSwitchView()?.apply {
            this.visibility = if (item.quantityInCart > BigDecimal.ZERO || _isFromProductDetails) {
                if (item.settings?.approxWeight?.toDoubleOrNull() == null) isShow()
                else {
                    this.selectItem(PriceUnitType.findByValue(item.selectedPriceUnits))
                    VISIBLE
                }
            } else isShow()
        }
    }

    /**
     * Does nothing without an approximate weight or when the unit is unchanged. The unit is set
     * before getFinalQuantity so the limits used for clamping are those of the new unit.
     */
    private fun calculateCount(priceUnitType: PriceUnitType, approxWeight: BigDecimal?) {
        if (approxWeight == null) return
        when (priceUnitType) {
            PriceUnitType.Each -> {
                if (item.selectedPriceUnits == PriceUnitType.Each.value) return
                item.selectedPriceUnits = PriceUnitType.Each.value
                // Pounds to whole pieces, truncated: 2.30 lb with approxWeight 0.5 gives 4.60,
                // then 4.
                item.quantityInCart = getFinalQuantity(
                    item.quantityInCart.divide(
                        approxWeight,
                        RoundingMode.HALF_EVEN
                    ).setScale(0, RoundingMode.DOWN)
                )
                changeQuantity()
            }
            PriceUnitType.LB -> {
                if (item.selectedPriceUnits == PriceUnitType.LB.value) return
                item.selectedPriceUnits = PriceUnitType.LB.value
                // Pieces to pounds at two decimals: 4 pieces at 0.45 gives 1.80 lb.
                item.quantityInCart = getFinalQuantity(
                    item.quantityInCart.multiply(approxWeight).setScale(2, RoundingMode.DOWN)
                )
                changeQuantity()
            }
            else -> {}
        }
    }

    /**
     * Clamps into the unit's range, opening the max dialog when the value is cut down; if the
     * minimum exceeds the maximum, the minimum is returned.
     */
    private fun getFinalQuantity(newQuantity: BigDecimal): BigDecimal {
        val maxValue = getMaxValue()
        val minValue = getMinValue()
        val result =
            if (newQuantity > maxValue) {
                showMaxValueDialog(maxValue)
                maxValue
            } else newQuantity
        return if (result >= minValue) result else minValue
    }

    /**
     * Clamping here only affects the displayed text and is not written back, but it can still open
     * the max dialog while drawing.
     */
    private fun setCountText() {
        if (item.quantityInCart > BigDecimal.ZERO &&
            (!_isHaveModification || _isFromDailyDetails)
        ) {
            val finalQuantity = getFinalQuantity(item.quantityInCart)
            if (PriceUnitType.findByValue(item.selectedPriceUnits) == PriceUnitType.Each) {
                val count = DecimalFormat("#").format(finalQuantity)
                _onSetTextCallback?.invoke(count)
                getProductDiscountView()?.setText(count)
            } else {
                val count = DecimalFormat("0.0#").format(finalQuantity)
                _onSetTextCallback?.invoke(count)
                getProductDiscountView()?.setText(count)
            }
        } else if (_isFromProductDetails) {
            if (PriceUnitType.findByValue(item.selectedPriceUnits) == PriceUnitType.Each) {
                val count = DecimalFormat("#").format(0)
                _onSetTextCallback?.invoke(count)
                getProductDiscountView()?.setText(count)
            } else {
                val count = DecimalFormat("0.0#").format(0)
                _onSetTextCallback?.invoke(count)
                getProductDiscountView()?.setText(count)
            }
        } else {
            // Items without modifications fall back to the full count when the cart quantity is
            // not positive; otherwise the counter is cleared with null.
            if (item.quantityFullInCart > 0 && !item.hasModifications) {
                val finalQuantity = getFinalQuantity(BigDecimal(item.quantityFullInCart.toString()))
                val count = DecimalFormat("#").format(finalQuantity)
                _onSetTextCallback?.invoke(count)
                getProductDiscountView()?.setText(count)
            } else {
                _onSetTextCallback?.invoke(null)
                getProductDiscountView()?.setText(null)
            }
        }
        // This rewrites the same weight text that setApproxWeight set, so within changeQuantity
        // its text and visibility are the ones left on screen.
        updateCartQuantityBadge()
    }

    /**
     * Going below the minimum drops the quantity to zero rather than to the minimum, e.g. min 1,
     * quantity 1, step 1 gives 0; with the default minimum of 0, a quantity of 0 becomes -0.25 and
     * is reset to 0.
     */
    fun onDecrease() {
        var newQuantity = item.quantityInCart.subtract(getStepValue())
        // The zero listener is told before the quantity is stored, and only in zero mode.
        if (_isZeroModeEnabled == true && getMinValue() > newQuantity) {
            _zeroListener?.onZeroValueReached()
        }

        if (getMinValue() > newQuantity) newQuantity = BigDecimal.ZERO
        item.quantityInCart = newQuantity
        changeQuantity()
    }

    /**
     * At the maximum, each further tap opens the max dialog again and keeps the quantity at the
     * limit.
     */
    fun onIncrease() {
        val newQuantity = item.quantityInCart.add(getStepValue())
        item.quantityInCart = getFinalQuantity(newQuantity)
        changeQuantity()
    }

    /**
     * Passes this helper along so the receiver can push a new count back through updateItemCount.
     */
    fun onTextItemClicked() {
        _onTextItemClickedListener.onTextItemClicked(item, this)
    }

    /**
     * Stores a count coming from outside, into the full count for modification items and the cart
     * quantity for others, on both the item and its catalog entry; a null count skips storing.
     */
    fun updateItemCount(count: Double?) {
        var itemCount: Double? = count
        if (isWeight()) {
            itemCount = when (PriceUnitType.findByValue(item.selectedPriceUnits)) {
                PriceUnitType.Each -> {
                    count?.div(_approxWeight?.toDouble() ?: 1.0)
                }
                else -> {
                    count
                }
            }
        }



        itemCount?.apply {

            when (item.inCatalog?.hasModifications ?: item.hasModifications) {
                true -> {
                    item.quantityFullInCart = itemCount
                    item.inCatalog?.quantityFullInCart = itemCount
                }
                false -> {
                    item.quantityInCart = itemCount.toBigDecimal()
                    item.inCatalog?.quantityInCart = itemCount.toBigDecimal()

                }
            }


            setCountText()
        }
        setupEachLbSwitchView()
        // A zero count redraws the counter and hides the switch.
        if (count == 0.0 || itemCount == 0.0) {
            setCountText()
            getEachLbSwitchView()?.visibility = isShow()
        }

    }

    /**
     * GONE frees the layout space, INVISIBLE keeps it.
     */
    private fun isShow() = if (_isGone) GONE else INVISIBLE

    /**
     * Modification items show the catalog's full count when positive; other items show their
     * weight, and only when an approximate weight exists.
     */
    private fun updateCartQuantityBadge() {
        _approxWeightText?.apply {
            val hasModifications =
                item.inCatalog?.hasModifications ?: item.hasModifications

            if (hasModifications) {
                val fullCount: Double =
                    item.inCatalog?.quantityFullInCart
                        ?: item.quantityFullInCart

                if (fullCount > 0.0) {
                    text = DecimalFormat("0.0#").format(fullCount)
                    visibility = VISIBLE
                } else {
                    visibility = GONE
                }

            } else {

                val qty = item.quantityInCart
                if (qty > BigDecimal.ZERO) {

                    val displayQty =
                        when (PriceUnitType.findByValue(item.selectedPriceUnits)) {
                            PriceUnitType.Each -> {
                                val approx =
                                    item.settings?.approxWeight?.toBigDecimalOrNull() ?: BigDecimal.ONE
                                // A missing approximate weight counts each piece as 1; the "0.#"
                                // format rounds half-even, so 3 × 0.45 = 1.35 shows as 1.4.
                                qty.multiply(approx)
                            }
                            else -> item.quantityInCart
                        }

                    text = DecimalFormat("0.#").format(displayQty)
                    visibility = if (item.settings?.approxWeight?.toDoubleOrNull() != null) VISIBLE else GONE
                } else {
                    visibility = GONE
                }
            }
        }
    }


    /**
     * Public entry point to redraw and re-report the current quantity.
     */
    fun update() {
        changeQuantity()
    }

    /**
     * Receives the quantity after the debounce; zero is also reported, and discountClick is not
     * called from this class.
     */
    interface ProductItemListener {
        fun addOrDeleteProduct(
            count: BigDecimal,
            item: RecognizeProductModel,
            modifications: MutableList<String>? = null,
            isModificationItem: Boolean? = false
        )

        fun discountClick(item: ProductModel)
    }

    /**
     * Called whenever a value is clamped to the maximum, including while only drawing text.
     */
    interface OpenMaxValueDialog {
        fun openDialog(maxValue: BigDecimal)
    }

    interface OnTextItemClicked {
        fun onTextItemClicked(
            item: RecognizeProductModel,
            productCountingHelper: ProductCountingHelper
        )
    }

    interface OpenAuthenticationPage {
        fun openPage()
    }

    interface OpenProductModificationPage {
        fun openPage(storeModel: StoreModel?, item: RecognizeProductModel)
    }

    /**
     * Fired only when zero mode is on and a decrease would fall below the minimum.
     */
    interface ZeroValueListener {
        fun onZeroValueReached()
    }
}
