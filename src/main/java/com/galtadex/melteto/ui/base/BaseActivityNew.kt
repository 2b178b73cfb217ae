/*
 * Base activity for screens that need localised resources, a broadcast on every touch,
 * request-error dialogs and toolbar colouring. A subclass passes its view model to
 * observeRequestState. Each state then reaches the overridable requestState hook before error
 * dialogs are shown. onTextItemClicked opens a dialog for editing a product quantity. It clamps
 * the entered value to the helper's limits before calling changeQuantity.
 */
package com.galtadex.melteto.ui.base

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lokalise.sdk.LokaliseContextWrapper
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.shared.wigets.stateLayout.StateLayout
import io.melteto.models.models.RequestState
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.product.ProductCountingHelper
import java.math.BigDecimal

@OptIn(ExperimentalStdlibApi::class)
open class BaseActivityNew : BaseNewActivity() {

    @ExperimentalStdlibApi
    override fun attachBaseContext(newBase: Context) {
        // Each resource lookup in this activity goes through the Lokalise wrapper around the
        // incoming context.
        super.attachBaseContext(LokaliseContextWrapper.wrap(newBase))
    }

    // Notifies local listeners about every touch on the screen
    @ExperimentalStdlibApi
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The intent carries only this action, with no extras. It is sent before the event is
        // dispatched, and the dispatch result is returned unchanged.
        val intent = Intent("dispatchTouchEvent")
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        return super.dispatchTouchEvent(ev)
    }

    fun <T : BaseViewModel> observeRequestState(baseViewModel: T) {
        baseViewModel.requestLiveData.observe(this) {
            // The subclass hook runs before any dialog, for every status including success.
            requestState(it)
            when (it.status) {
                RequestState.Status.NETWORK_ERROR,
                RequestState.Status.SERVER_ERROR -> {
                    // Network and server errors share one generic message, while API errors show
                    // the message from the response.
                    showSnackBar(getString(R.string.error))
                }
                RequestState.Status.API_ERROR -> {
                    showSnackBar(it.msg)
                }
                else -> {
                }
            }
        }
    }


    fun <T : BaseViewModel> observeMainRequestState(baseViewModel: T, stateLayout: StateLayout) {
        // The layout handles the main request states by itself, so this activity adds no dialogs
        // for them.
        stateLayout.setStateHandler(baseViewModel.mainRequestLiveData)
    }

    // Shows the message in a warning dialog
    fun showSnackBar(
        message: String?,
        view: View = findViewById(android.R.id.content)
    ) {
        // A null message shows nothing, for example an API error without a message.
        if (message == null) return
        DialogUtils.createDialogWithOkButton(getString(R.string.warning), message, this)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow acts like the back button. Returning true marks it as handled.
        onBackPressed()
        return true
    }

    fun setupToolbarColors(mainColor: Int, linkColor: Int) {
        try {
            val toolbarParentLayout = findViewById<ConstraintLayout?>(R.id.toolbar_parent_layout)
            val toolbarTitle = findViewById<TextView?>(R.id.toolbarTitle)
            // mainColor is used as a colour value. linkColor is resolved as a colour resource id.
            window.statusBarColor = mainColor
            // The views are looked up as nullable, so layouts without a toolbar are skipped.
            toolbarParentLayout?.setBackgroundColor(mainColor)
            toolbarTitle?.setTextColor(ContextCompat.getColor(this, linkColor))
        } catch (e: Exception) {
        }
    }

    protected fun onTextItemClicked(
        item: RecognizeProductModel,
        activity: AppCompatActivity,
        helper: ProductCountingHelper
    ) {
        // Pound-based items keep their decimal text, such as "1.50". Other units are cut to an
        // integer, such as 3.0 giving "3".
        val value =
            if (Helper.isQuantityTypeLb(item.priceUnits))
                "${item.quantityInCart}"
            else item.quantityInCart.toInt().toString()
        val dialog: Dialog = DialogUtils.createDialogWithEdittextForOrders(
            activity.getString(R.string.enter_value),
            value, Helper.isQuantityTypeLb(item.priceUnits), activity
        ) ?: return

        val edittext = dialog.findViewById<View>(R.id.edittext) as EditText
        val okButton = dialog.findViewById<View>(R.id.okButton) as Button
        okButton.setOnClickListener { v ->
            Helper.closeKeyboard(activity)
            dialog.dismiss()
            if (item.priceUnits == null)
                item.priceUnits = ""
            var quantityDifference =
                edittext.text.toString().toBigDecimalOrNull() ?: BigDecimal.ZERO
            // For example, with maxValue 99, entering 150 stores 99 and shows the max-value
            // dialog. Values below minValue are raised with no message.
            if (quantityDifference > helper.maxValue) {
                quantityDifference = helper.maxValue
                helper.showMaxValueDialog(quantityDifference)
            } else if (quantityDifference < helper.minValue)
                quantityDifference = helper.minValue
            item.quantityInCart = quantityDifference
            // Runs only after the item's quantity has been updated.
            helper.changeQuantity()
        }
    }

    /**
     * Does nothing by default. Subclasses override it to react to each request state.
     */
    open fun requestState(requestState: RequestState) {

    }
}
