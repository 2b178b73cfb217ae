/*
 * Lets the user add a new saved address, or edit one passed in under the "data" extra, and submits
 * it to the server. setupView fills the form from the passed SavedAddressModel and registers a
 * launcher that opens ChangeLocationActivity and takes back an ItemAddress. It also wires the save
 * and cancel buttons. validAddress, latitude and longitude are shared by the prefill, the location
 * result and the save handler. Save submits only when the shown address text equals validAddress,
 * and closes the screen with RESULT_OK when the server reports result 1.
 */
package com.galtadex.melteto.shoping_basket.views.activity

import android.content.Intent
import android.view.Menu
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.utils.isStringValidPhoneNumber
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.data.ItemAddress
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.model.orderModels.SavedAddressModel
import com.galtadex.melteto.presentation.select_address.ChangeLocationActivity
import com.galtadex.melteto.shared.helper.phoneEdit.CallMeMaybe

class EditSavedAddressActivity : BaseActivity() {
    override fun getContentView(): Int {
        return R.layout.activity_edit_saved_address
    }

    /**
     * Cart changes are ignored here, since this screen shows nothing from the cart.
     */
    override fun updateDataIfNeeded(cartInfo: CartInfo?) {

    }

    override fun activityTitle(): String {
        // Uses the same "data" extra test as setupView, so the title matches whether the form
        // starts prefilled.
        return if (intent.getSerializableExtra("data") == null)
            getString(R.string.add_address)
        else
            getString(R.string.edit_address)
    }

    private var data: SavedAddressModel? = null
    /**
     * The address line last accepted from the passed model or from the location picker, which the
     * save handler checks the shown text against.
     */
    private var validAddress: String? = null
    /**
     * Null when nothing was passed in or the stored text is not numeric. Calling toString on a
     * null Double sends the text "null".
     */
    var latitude: Double? = null
    var longitude: Double? = null

    override fun setupView() {
        findViewById<Button>(R.id.saveButton)?.setBackgroundDrawable(DynamicResources.getGradientDrawable(R.drawable.bg_button, this))
        findViewById<Button>(R.id.cancelButton)?.setBackgroundDrawable(DynamicResources.getShapeDrawable(R.drawable.bg_white_button, this))
        data = intent.getSerializableExtra("data") as SavedAddressModel?
        data?.let {
            validAddress = it.firstLine
            latitude = it.latitude?.toDoubleOrNull()
            longitude = it.longitude?.toDoubleOrNull()
            findViewById<TextView>(R.id.addressEdittext).text = validAddress
            findViewById<EditText>(R.id.nameEdittext).setText(it.alias)
            findViewById<EditText>(R.id.address2Edittext).setText(it.secondLine)
            findViewById<EditText>(R.id.emailEdittext).setText(it.email)
            findViewById<EditText>(R.id.phoneEdittext).setText(it.phone ?: "")
            findViewById<EditText>(R.id.firstNameEdittext).setText(it.firstName)
            findViewById<EditText>(R.id.lastNameEdittext).setText(it.lastName)
        }

        CallMeMaybe.attachTo(findViewById<TextView>(R.id.phoneEdittext))

        // AndroidX requires launchers to be registered before the activity is started, so this
        // belongs in setup rather than inside the click listener.
        val registerForActivityResult: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                // A RESULT_OK result is read as an ItemAddress under "address", and it replaces
                // the coordinates and validAddress together so they stay consistent.
                val address = result.data?.getSerializableExtra("address") as ItemAddress
                latitude = address.latitude
                longitude = address.longitude
                validAddress = address.addressLine
                findViewById<TextView>(R.id.addressEdittext).text = validAddress
            }
        }
        findViewById<TextView>(R.id.addressEdittext).setOnClickListener { registerForActivityResult.launch(Intent(this, ChangeLocationActivity::class.java)) }

        findViewById<Button>(R.id.cancelButton)?.setOnClickListener { finish() }
        findViewById<Button>(R.id.saveButton)?.setOnClickListener {
            val phoneNumber = findViewById<EditText>(R.id.phoneEdittext)?.text?.toString()
            // Checks run in order and each stops the save: an empty phone shows an untitled
            // dialog, and a badly formatted phone shows a titled one.
            if (phoneNumber.isNullOrEmpty()) {
                DialogUtils.createDialogWithOkButton("", getString(R.string.please_check_phone), this)?.show()
                return@setOnClickListener
            } else if (!phoneNumber.isStringValidPhoneNumber()) {
                DialogUtils.createDialogWithOkButton(getString(R.string.phone_number), getString(R.string.please_check_phone), this)?.show()
                return@setOnClickListener
            }
            // The address text must match the one last picked on the location screen
            if (findViewById<TextView>(R.id.addressEdittext)?.text?.toString().equals(validAddress).not()) {
                // When no location was ever picked, validAddress is null and even an empty field
                // fails this check, so new addresses need the picker.
                findViewById<TextView>(R.id.addressEdittext)?.setBackgroundResource(R.drawable.bg_address_error_edittext)
                DialogUtils.createDialogWithOkButton("", getString(R.string.invalid_address), this)?.show()
                return@setOnClickListener
            }
            // Keeps only the digits and adds a plus, so "+44 20 7946 0000" becomes
            // "+442079460000".
            val phone = "+${phoneNumber.filter { num -> num.isDigit() }}"
            // The loading dialog is closed only in the success callback below.
            showLoadingDialog()
            RetrofitConfig.subscribe(
                MelteToApiServices.Factory.createSaveUserAddressApiObservable(
                    mapOf(
                        "params[token]" to MelteToPrefs.accessToken,
                        "params[alias]" to findViewById<EditText>(R.id.nameEdittext)?.text?.toString(),
                        "params[firstLine]" to findViewById<TextView>(R.id.addressEdittext)?.text?.toString(),
                        "params[latitude]" to latitude.toString(),
                        "params[longitude]" to longitude.toString(),
                        "params[secondLine]" to findViewById<EditText>(R.id.address2Edittext)?.text?.toString(),
                        "params[firstName]" to findViewById<EditText>(R.id.firstNameEdittext)?.text?.toString(),
                        "params[lastName]" to findViewById<EditText>(R.id.lastNameEdittext)?.text?.toString(),
                        "params[phone]" to phone,
                        "params[email]" to findViewById<EditText>(R.id.emailEdittext)?.text?.toString()
                    )
                ), {
                    dismissLoadingDialog()
                    // Any result other than 1 leaves the form open so it can be retried.
                    if (it.result == 1) {
                        // Returns the incoming intent unchanged, so the caller gets back the same
                        // extras it sent.
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                },
                this
            )
        }
    }

    /**
     * No basket badge is shown on this screen, so there is nothing to set up.
     */
    override fun setupShopingBasketBadge() {

    }

    override fun setupNeededToolbarIcons(menu: Menu?) {
        // Hides the basket, search and filter actions while an address is being edited.
        menu?.findItem(R.id.action_shopping_basket)?.isVisible = false
        menu?.findItem(R.id.action_search)?.isVisible = false
        menu?.findItem(R.id.action_filter)?.isVisible = false
    }
}
