/*
 * Builds and shows the app's popup dialogs and returns null wherever a dialog cannot or should not
 * be shown. The two createDialog overloads are the shared base: each inflates content into a
 * title-less dialog with a transparent background, sizes it through getLayoutParams and shows it
 * at once. The layout-specific builders first check that an activity context is at least STARTED,
 * then call createDialog and fill in text, colours, button backgrounds and click handlers on the
 * dialog they get back. createWrongStoreForLocation instead builds an AlertDialog that is not
 * shown, and it reads and writes a stored preference that controls whether it appears.
 */
package com.galtadex.melteto.base.utils

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.InputFilter
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle

import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.utility.view.MoneyValueFilter

object DialogUtils {
    //region DIALOG CREATION METHODS

    fun createDialog(viewResource: Int, context: Context?): Dialog? {//Creación del dialogo

        // An activity that is not yet started, or is already stopped, gets no dialog. The `is`
        // test is false for a null context, so null is handled by the next check.
        if (context is com.galtadex.melteto.base.views.activity.BaseActivity &&
            !context.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        ) {
            return null
        }

        if (context == null) {
            return null
        }

        val dialog = Dialog(context)
        // The title feature must be requested before setContentView, or the window throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background lets the layout's own background and shape show instead
        // of the default dialog frame.
        if (null != dialog.window) dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(viewResource)
        dialog.setCanceledOnTouchOutside(true)

        // getLayoutParams and show both run inside the try, so any exception from either leaves
        // the dialog unshown and returns null rather than crashing.
        try {
            dialog.window?.setAttributes(getLayoutParams(context, dialog))
            dialog.show()
            return dialog
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Works like the resource overload but takes an already built view and skips the lifecycle
     * check.
     */
    fun createDialog(view: View, context: Context?): Dialog? {
        if (context == null) {
            return null
        }

        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (null != dialog.window) dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)

        try {
            dialog.window?.setAttributes(getLayoutParams(context, dialog))
            dialog.show()
            return dialog
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Sizes the dialog from the shorter side of the display, so the width stays the same in
     * portrait and landscape.
     */
    private fun getLayoutParams(
        context: Context,
        dialog: Dialog
    ): WindowManager.LayoutParams {
        // Takes min(widthPixels, heightPixels). For example, on a 1080 x 2400 display w is 1080,
        // and with a dialog_margin of 64 px the dialog becomes 1016 px wide.
        val w: Int =
            if (Helper.getDeviceDisplayMetrics(context as AppCompatActivity).widthPixels <= Helper.getDeviceDisplayMetrics(
                    context
                ).heightPixels
            ) Helper.getDeviceDisplayMetrics(
                context
            ).widthPixels else Helper.getDeviceDisplayMetrics(context).heightPixels
        val params = WindowManager.LayoutParams()

        // Copying the window's current attributes first keeps its other settings, so only width
        // and height change.
        if (dialog.window != null) params.copyFrom(dialog.window!!.attributes)
        params.width = w - context.resources.getDimensionPixelSize(R.dimen.dialog_margin)
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        return params
    }
    //endregion

    //region DIALOG PRESENTATION METHODS

    /* region ===> createDialogWithOkButton <===
        This method creates a basic popup dialog with a title, message and one button, usually the
        ¨OK¨ button.
     */

    fun createDialogWithOkButton(
        title: String? = null, message: String?, context: Context?,
        callback: (() -> Unit)? = null
    ): Dialog? {
        if (context is BaseActivity &&
            !context.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        ) {
            return null
        }
        // createDialog has already shown the dialog, so the views below are filled in while it is
        // on screen.
        val dialog = createDialog(R.layout.dialog_with_ok_button, context)
            ?: return null
        val titleTextView = dialog.findViewById<TextView>(R.id.titleTextView)
        // A null title hides the title view entirely instead of showing an empty bar.
        if (null != title) {
            titleTextView.text = title
        } else {
            titleTextView.visibility = View.GONE
        }
        val messageTextView = dialog.findViewById<TextView>(R.id.messageTextView)
        // LinkMovementMethod makes link spans in the message clickable.
        messageTextView.movementMethod = LinkMovementMethod.getInstance()
        messageTextView.text = message

        val okButton = dialog.findViewById<Button>(R.id.okButton)
        if (context != null) {
            okButton.background = DynamicResources.getGradientDrawable(R.drawable.bg_button, context)
        }
        // The dialog is dismissed before the callback runs, so the callback can open another
        // dialog without stacking.
        okButton.setOnClickListener {
            dialog.dismiss()
            callback?.invoke()
        }

        return dialog
    }

// endregion

    // region ===> createDialogErrorPassword <===

    fun createDialogErrorPassword(
        requirementOneBool: Boolean, requirementTwoBool: Boolean,
        requirementThreeBool: Boolean, requirementFourBool: Boolean,
        context: Context?,  callback: (() -> Unit)? = null
    ): Dialog? {
        if (context is BaseActivity && !context.lifecycle.currentState
                .isAtLeast(Lifecycle.State.STARTED)
        ) {
            return null
        }
        val dialog = createDialog(R.layout.dialog_error_password, context) ?: return null

        // This is always true here, because createDialog returns null for a null context.
        if (null != context) {
            val requirementOne = dialog.findViewById<TextView>(R.id.password_requirement_1)
            // Each flag sets one requirement line's colour: false gives colorGreen and true gives
            // colorRed.
            if (!requirementOneBool) requirementOne.setTextColor(
                context.resources.getColor(
                    R.color.colorGreen
                )
            ) else requirementOne.setTextColor(context.resources.getColor(R.color.colorRed))

            val requirementTwo = dialog.findViewById<TextView>(R.id.password_requirement_2)
            if (!requirementTwoBool) requirementTwo.setTextColor(
                context.resources.getColor(
                    R.color.colorGreen
                )
            ) else requirementTwo.setTextColor(context.resources.getColor(R.color.colorRed))

            val requirementThree = dialog.findViewById<TextView>(R.id.password_requirement_3)
            if (!requirementThreeBool) requirementThree.setTextColor(
                context.resources.getColor(
                    R.color.colorGreen
                )
            ) else requirementThree.setTextColor(context.resources.getColor(R.color.colorRed))

            val requirementFour = dialog.findViewById<TextView>(R.id.password_requirement_4)
            if (!requirementFourBool) requirementFour.setTextColor(
                context.resources.getColor(
                    R.color.colorGreen
                )
            ) else requirementFour.setTextColor(context.resources.getColor(R.color.colorRed))

            val okButton = dialog.findViewById<Button>(R.id.okButton)
            okButton.background = DynamicResources.getGradientDrawable(R.drawable.bg_button, context)
            // The ok button dismisses first and then runs the optional callback, the same order as
            // createDialogWithOkButton.
            okButton.setOnClickListener {
                dialog.dismiss()
                callback?.invoke()
            }

        }

        return dialog
    }

// endregion

    // region ===> createDialogWithEdittext <===

    fun createDialogWithEdittext(
        title: String?,
        hint: String?,
        context: Context?
    ): Dialog? {
        if (context is BaseActivity && !context.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return null
        }
        // Returns the dialog with no click listener on okButton, so the caller must find
        // R.id.okButton and R.id.edittext to read the input.
        val dialog = createDialog(R.layout.dialog_with_edittext, context) ?: return null
        val titleTextView = dialog.findViewById<TextView>(R.id.titleTextView)
        val editText = dialog.findViewById<EditText>(R.id.edittext)
        val okButton = dialog.findViewById<Button>(R.id.okButton)
        // context cannot be null here, since createDialog returned a dialog.
        okButton.background = DynamicResources.getGradientDrawable(R.drawable.bg_button, context!!)
        // The title bar is tinted with DynamicResources.appBaseColor rather than a fixed colour.
        titleTextView.background = DynamicResources.createGradientDrawable(DynamicResources.appBaseColor)
        titleTextView.text = title
        editText.hint = hint
        return dialog
    }

    // endregion


    // region ===> createDialogWithEdittextForOrders <===

    fun createDialogWithEdittextForOrders(title: String?, hint: String, inputType: Boolean, context: Context?): Dialog? {
        // This guard tests for any AppCompatActivity, which is a broader set than the BaseActivity
        // check in the other builders.
        if (context is AppCompatActivity && !context.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return null
        }
        val dialog = createDialog(R.layout.dialog_with_edittext_for_orders, context) ?: return null
        val titleTextView = dialog.findViewById<TextView>(R.id.titleTextView)
        val editText = dialog.findViewById<EditText>(R.id.edittext)
        val cancelButton = dialog.findViewById<Button>(R.id.cancelButton)
        val okButton = dialog.findViewById<Button>(R.id.okButton)
        cancelButton.setBackgroundDrawable(DynamicResources.getGradientDrawable(R.drawable.bg_button, context!!))
        okButton.setBackgroundDrawable(DynamicResources.getGradientDrawable(R.drawable.bg_button, context))
        titleTextView.background = DynamicResources.createGradientDrawable(DynamicResources.appBaseColor)
        editText.setBackgroundDrawable(DynamicResources.getShapeDrawable(R.drawable.bg_white_button, context))
        // When true, the input accepts decimals limited by MoneyValueFilter to two fraction
        // digits. Otherwise only whole numbers can be typed.
        if(inputType) {
            editText.filters = arrayOf<InputFilter>(MoneyValueFilter().apply {
                this.setDigits(2)
            })
            editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        } else {
            editText.inputType = InputType.TYPE_CLASS_NUMBER
        }

        titleTextView.text = title
        // The hint value is set as real editable text, not as a placeholder. The cursor goes after
        // its last character, so for "12.50" the selection is at 5.
        editText.setText(hint)
        editText.setSelection(hint.count())

        // Cancel closes the keyboard before dismissing. The ok button gets no listener here and
        // must be wired by the caller.
        cancelButton.setOnClickListener {
            Helper.closeKeyboard(context as AppCompatActivity)
            dialog.dismiss()
        }
        // The keyboard is toggled after the field is set up, so it opens with the prefilled text
        // already selected at the end.
        Helper.toggleKeyboard(context)
        return dialog
    }

    // endregion

    //region ===> createWrongStoreForLocation<===
    fun createWrongStoreForLocation(activity: AppCompatActivity,
                                    correctCountry: String,  okClickCallback: (() -> Unit)? = null): AlertDialog? {
        // The preference defaults to true, so the dialog is offered until the user presses
        // Continue once.
        val show =  Prefs.getBoolean("show_wrong_location",true)
        if(show) {
            // The store label depends on ConfigResourcesManager.STORES_TO_SHOW, and the country
            // label maps "US" to "USA" and every other code to "Canada".
            val store = if (ConfigResourcesManager.STORES_TO_SHOW == "seafoodcity") "Harbor Market" else "Ember Kitchen"
            val countryName = if (correctCountry == "US") "USA" else "Canada"
            var link = ""
            val builder = AlertDialog.Builder(activity)
            //set title for alert dialog
            builder.setTitle("Attention")
            //set message for alert dialog
            builder.setMessage("To Place an order from $store $correctCountry Stores Download $countryName app")
            builder.setCancelable(true)
            //performing negative action
            builder.setNegativeButton("Continue") { dialogInterface, which ->
                Prefs.putBoolean("show_wrong_location",false)
                dialogInterface.dismiss()
            }
            builder.setPositiveButton("Download") { dialogInterface, which ->
                try {
                    // It tries the store app's market scheme first. If no activity handles it, the
                    // https store page is opened instead.
                    ContextCompat.startActivity(activity, Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$link")), null)
                } catch (e: ActivityNotFoundException) {
                    ContextCompat.startActivity(activity, Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$link")), null)
                }
                dialogInterface.dismiss()
            }

            // Create the AlertDialog
            val alertDialog: AlertDialog = builder.create()
            // The dialog is created but not shown, so the caller must call show() on it.
            return alertDialog
        }
        // null means the user already dismissed the notice with Continue.
        return null
    }
    //endregion
}

// endregion
