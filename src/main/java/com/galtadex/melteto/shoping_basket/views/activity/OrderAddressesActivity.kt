/*
 * Collects the delivery address and contact details for the current cart in a single form block
 * and sends them to the server, then opens either the delivery step or the replacement picker.
 * setupView first builds the block through addAddressesViewsToContent and then wires two buttons.
 * The next button runs goToNext, which validates the form and may look up a saved second address
 * line. It then hands off to setCardOrderAddress, which can hold submission behind a wrong-country
 * dialog before createCartAddress posts the data. Every handler finds the block by its view tag 0,
 * so it must be added before any click or result arrives. _validAddress and the selected
 * coordinates are shared state that gate submission and fill in missing cart coordinates.
 */
package com.galtadex.melteto.shoping_basket.views.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.location.Address
import android.location.Geocoder
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.utils.isStringValidPhoneNumber
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.model.orderModels.SavedAddressModel
import com.galtadex.melteto.presentation.order_delivery.NewOrderDeliveryActivity
import com.galtadex.melteto.shared.helper.phoneEdit.CallMeMaybe

import org.json.JSONException
import org.json.JSONObject

import java.io.IOException
import java.util.Locale

/**
 * Layout, title and toolbar come from the BaseActivity hooks. The rest of the class reads and
 * writes MelteToPrefs.cartInfo as the source of stored address, coordinates and customer data.
 */
class OrderAddressesActivity : BaseActivity() {
    /**
     * Set to true only when the stored first line equals "Los Angeles" (any case). It is cleared
     * when the user answers yes in the confirmation dialog or picks a saved address. While it is
     * true, the next button asks for confirmation before goToNext runs.
     */
    private var _isShowAddressConfirmDialog: Boolean = false
    /**
     * This is the address text the field must still match for either submit path to go ahead. For
     * example, if it holds "12 Main St" and the user edits the field to "12 Main Street", the
     * invalid-address dialog appears. A null value never matches the field text, so it always
     * blocks submission.
     */
    private var _validAddress: String?=null
    /**
     * Filled only from a saved address picked in onActivityResult. goToNext and
     * setCardOrderAddress use it only when the cart's latitude is null, not when it is an empty
     * string.
     */
    private var _selectedLatitude: String?=null
    private var _selectedLongitude: String?=null

    override fun getContentView(): Int {
        return R.layout.activity_order_addresses
    }

    override fun activityTitle(): String {
        return getString(R.string.address)
    }

    /**
     * The body is empty, so cart updates delivered here leave the form as the user last edited it.
     */
    override fun updateDataIfNeeded(result: CartInfo?) {
    }

    /**
     * The block is added first, so the tag-0 lookups in both click handlers find it and the
     * confirmation flag is already set by the time a click can happen.
     */
    override fun setupView() {
        addAddressesViewsToContent()
        findViewById<Button>(R.id.nextStepButton)?.background = DynamicResources.getGradientDrawable(R.drawable.bg_button,this)
        findViewById<Button>(R.id.nextStepButton)?.setOnClickListener {
            if(_isShowAddressConfirmDialog){
                // Inside run, the receiver is the dialog, so the unqualified findViewById calls
                // search the dialog's layout. Reaching the form needs the explicit
                // this@OrderAddressesActivity.
                DialogUtils.createDialog(R.layout.dialog_with_two_button, this)!!.run{
                    val titleTextView:TextView = findViewById(R.id.titleTextView)
                    val messageTextView:TextView = findViewById(R.id.messageTextView)
                    titleTextView.background = DynamicResources.createGradientDrawable(
                        resources.getColor(R.color.app_base_color))
                    val contentLayout = this@OrderAddressesActivity.findViewById<LinearLayout>(R.id.contentLayout)
                    // The block was tagged with the Int 0, and findViewWithTag compares tags with
                    // equals, so the boxed 0 matches it.
                    val contentViewsTag = contentLayout?.findViewWithTag<View>(0)
                    val addressEdittext = contentViewsTag?.findViewById<EditText>(R.id.addressEdittext)
                    val address2Edittext  = contentViewsTag?.findViewById<EditText>(R.id.address2Edittext)

                    titleTextView.text = resources.getString(R.string.msg_warning)
                    // The warning shows the first and second lines joined by a single space, for
                    // example "Los Angeles Apt 4".
                    messageTextView.text = resources.getString(R.string.address_match_warning_message,addressEdittext?.text.toString()+" "+address2Edittext?.text.toString())
                    val btnCancel:Button = this.findViewById(R.id.cancelButton)
                    btnCancel.text = getString(R.string.no)
                    // Cancelling only closes the dialog and leaves the flag set, so the next tap
                    // asks again.
                    btnCancel.setOnClickListener {
                        dismiss()
                    }
                    val btnOk:Button = this.findViewById(R.id.newCartButton)
                    btnOk.text = resources.getString(R.string.yes)
                    // Clearing the flag before goToNext means a later tap, such as after fixing a
                    // validation error, skips this dialog. goToNext still runs all its own checks.
                    btnOk.setOnClickListener {
                        _isShowAddressConfirmDialog = false
                        dismiss()
                        goToNext()
                    }
                    btnCancel.background = DynamicResources.getGradientDrawable(R.drawable.bg_button,this@OrderAddressesActivity)
                    btnOk.background = DynamicResources.getGradientDrawable(R.drawable.bg_button,this@OrderAddressesActivity)
                }

            }else{
              goToNext()
            }
        }

        // The replacement path validates in this order: address match with cart coordinates, first
        // name, email, empty phone, then phone format. It reads coordinates only from the cart,
        // without falling back to the selected ones.
        findViewById<Button>(R.id.pickReplacementButton).background = DynamicResources.getShapeDrawable(R.drawable.bg_pick_replacement_button,this)
        findViewById<Button>(R.id.pickReplacementButton)?.setOnClickListener {

            val contentLayout = findViewById<LinearLayout>(R.id.contentLayout)
            val contentViewsTag = contentLayout?.findViewWithTag<View>(0)
            val addressEdittext = contentViewsTag?.findViewById<EditText>(R.id.addressEdittext)
            val address2Edittext  = contentViewsTag?.findViewById<EditText>(R.id.address2Edittext)
            val firstNameEdittext = contentViewsTag?.findViewById<EditText>(R.id.firstNameEdittext)
            val lastNameEdittext = contentViewsTag?.findViewById<EditText>(R.id.lastNameEdittext)
            val emailEdittext = contentViewsTag?.findViewById<EditText>(R.id.emailEdittext)
            val phoneEdittext = contentViewsTag?.findViewById<EditText>(R.id.phoneEdittext)

            // A field edited away from _validAddress, or a cart missing either coordinate, marks
            // the field with the error background and stops here.
            if(!_validAddress.equals(addressEdittext?.text.toString())
                || MelteToPrefs.cartInfo?.deliveryAddressLatitude.isNullOrEmpty()
                || MelteToPrefs.cartInfo?.deliveryAddressLongitude.isNullOrEmpty()){
                addressEdittext?.setBackgroundResource(R.drawable.bg_address_error_edittext)
                DialogUtils.createDialogWithOkButton(
                    "",
                    getString(R.string.invalid_address),
                    this
                )
                return@setOnClickListener
            }else if(firstNameEdittext?.text?.toString().isNullOrEmpty()){
                firstNameEdittext?.requestFocus()
                DialogUtils.createDialogWithOkButton(
                    message = getString(R.string.first_name_required),
                    context = this
                )?.show()
                return@setOnClickListener
            }else if(emailEdittext?.text?.toString().isNullOrEmpty()){
                DialogUtils.createDialogWithOkButton(
                    "",
                    getString(R.string.input_email),
                    this)
                return@setOnClickListener
            }else if(phoneEdittext?.text?.toString().isNullOrEmpty()){
                DialogUtils.createDialogWithOkButton(
                    "",
                    getString(R.string.please_check_phone),
                    this)
                return@setOnClickListener
            }else if(!phoneEdittext?.text.toString().isStringValidPhoneNumber()){
                DialogUtils.createDialogWithOkButton(
                    getString(R.string.phone_number),
                    getString(R.string.please_check_phone),
                    this)?.show()
                return@setOnClickListener
            }
            // Only digits are kept and a plus sign is put in front. For example, "(555) 010-0199"
            // becomes "+5550100199".
            val phone = "+"+phoneEdittext?.text.toString().filter { it.isDigit() }

            // The callback is empty, so the response is not inspected. PickReplacementActivity
            // starts after subscribe returns, whatever the server answers.
            RetrofitConfig.subscribe(
                MelteToApiServices
                    .createSetCartOrderAddress(
                        mapOf(
                            "params[token]"  to  MelteToPrefs.getAccessToken(),
                            "params[storeId]"  to  MelteToPrefs.cartInfo?.storeId,
                            "params[firstLine]"  to addressEdittext?.text?.toString(),
                            "params[secondLine]"  to  address2Edittext?.text?.toString(),
                            "params[latitude]"  to   MelteToPrefs.cartInfo?.deliveryAddressLatitude,
                            "params[longitude]"  to   MelteToPrefs.cartInfo?.deliveryAddressLongitude,
                            "params[firstName]"  to  firstNameEdittext?.text?.toString(),
                            "params[lastName]"  to  lastNameEdittext?.text?.toString(),
                            "params[phone]"  to phone,
                            "params[email]"  to  emailEdittext?.text?.toString()
                        )
                    ),
                {},
                this
            );
            startActivity(Intent(this,PickReplacementActivity::class.java))
        }

    }

    /**
     * This path validates the form, resolves the coordinates, and decides whether to offer a saved
     * second line before submitting through setCardOrderAddress. The field checks here cover only
     * emptiness, in the order first name, phone, email. The phone format is checked later in
     * createCartAddress.
     */
    private fun goToNext() {

        val contentLayout = findViewById<LinearLayout>(R.id.contentLayout)
        val contentViewsTag = contentLayout?.findViewWithTag<View>(0)
        val addressEdittext = contentViewsTag?.findViewById<EditText>(R.id.addressEdittext)
        val address2Edittext  = contentViewsTag?.findViewById<EditText>(R.id.address2Edittext)
        val firstNameEdittext = contentViewsTag?.findViewById<EditText>(R.id.firstNameEdittext)
        val lastNameEdittext = contentViewsTag?.findViewById<EditText>(R.id.lastNameEdittext)
        val emailEdittext = contentViewsTag?.findViewById<EditText>(R.id.emailEdittext)
        val phoneEdittext = contentViewsTag?.findViewById<EditText>(R.id.phoneEdittext)
        phoneEdittext?.let { CallMeMaybe.attachTo(it) }

        var deliveryAddressLatitude:String? = MelteToPrefs.cartInfo?.deliveryAddressLatitude
        var deliveryAddressLongitude:String? = MelteToPrefs.cartInfo?.deliveryAddressLongitude

        // The fallback is used only when the cart value is null. An empty cart string is kept and
        // then fails the check below.
        if(deliveryAddressLatitude==null)
        {
            deliveryAddressLatitude = _selectedLatitude
        }
        if(deliveryAddressLongitude==null)
        {
            deliveryAddressLongitude = _selectedLongitude
        }

        // Same gate as the replacement path, but it uses the resolved coordinates, so a
        // saved-address pick can satisfy it even when the cart has none.
        if(!_validAddress.equals(addressEdittext?.text.toString())
            || deliveryAddressLatitude.isNullOrEmpty()
            || deliveryAddressLongitude.isNullOrEmpty()){
            addressEdittext?.setBackgroundResource(R.drawable.bg_address_error_edittext)
            DialogUtils.createDialogWithOkButton(
                "",
                getString(R.string.invalid_address),
                this
            )
            return
        }

        if(firstNameEdittext?.text?.toString().isNullOrEmpty()){
            DialogUtils.createDialogWithOkButton(
                "",
                getString(R.string.input_first_name),
                this)
            return
        }else if(phoneEdittext?.text?.toString().isNullOrEmpty()){
            DialogUtils.createDialogWithOkButton(
                "",
                getString(R.string.input_phone_number),
                this)
            return
        }else if(emailEdittext?.text?.toString().isNullOrEmpty()){
            DialogUtils.createDialogWithOkButton(
                "",
                getString(R.string.input_email),
                this)
            return
        }

        //Check whether there is the second line of address in saved address
        if(address2Edittext?.text?.trim().isNullOrEmpty()) {
            // The loading dialog is shown before the request, and the first thing the callback
            // does is dismiss it.
            showLoadingDialog()
            RetrofitConfig.subscribe1(
                MelteToApiServices
                    .createGetCustomerSavedAddressesApiObservable(
                        mapOf(
                            "params[token]" to MelteToPrefs.getAccessToken()
                        )
                    ),
                { data ->
                    dismissLoadingDialog()
                    val gson = Gson()
                    // The response arrives as a generic Map. Its "data" entry is turned back into
                    // JSON and parsed with a TypeToken so the list elements become
                    // SavedAddressModel rather than maps.
                    val jsonStr = gson.toJson((data as Map<String, Any?>)["data"])
                    val savedAddresses = gson.fromJson<ArrayList<SavedAddressModel?>>(
                        jsonStr,
                        object :
                            TypeToken<ArrayList<SavedAddressModel>>() {}.type
                    )
                    var secondLineOfAddress: String? = null

                    // The first saved address whose first line equals the field text, ignoring
                    // case, supplies the second line. For example, "12 main st" matches "12 Main
                    // St", and the loop stops there.
                    for (item in savedAddresses) {
                        if (addressEdittext?.text?.toString()
                                .equals(item?.firstLine, ignoreCase = true)
                        ) {
                            secondLineOfAddress = item?.secondLine
                            break
                        }
                    }

                    //If there is the second line of address, ask the user if he wants to add it in address
                    if (secondLineOfAddress.isNullOrEmpty()) {
                        // This local String hides the EditText of the same name. The branch is
                        // reached only when the trimmed second line is blank, so whatever blank
                        // text the field holds is sent unchanged.
                        val address2Edittext  = address2Edittext?.text?.toString()
                        setCardOrderAddress(
                            addressEdittext,
                            address2Edittext,
                            firstNameEdittext,
                            lastNameEdittext,
                            phoneEdittext,
                            emailEdittext
                        )

                    } else {
                        // No keeps the field's own second line, which is blank on this path. OK
                        // writes the saved line into the field and submits it.
                        DialogUtils.createDialog(R.layout.dialog_with_two_button, this)!!.run {
                            val titleTextView: TextView = findViewById(R.id.titleTextView)
                            val messageTextView: TextView = findViewById(R.id.messageTextView)
                            titleTextView.background = DynamicResources.createGradientDrawable(
                                resources.getColor(R.color.app_base_color)
                            )
                            titleTextView.text =
                                resources.getString(R.string.address_second_line_title)
                            // The message is the string resource followed by a space, the saved
                            // line and a period. For example, with "Apt 4" it ends in " Apt 4.".
                            messageTextView.text = resources.getString(
                                R.string.address_second_line_message
                            ) + " " + secondLineOfAddress + "."
                            val btnCancel: Button = this.findViewById(R.id.cancelButton)
                            btnCancel.setOnClickListener {
                                dismiss()
                                setCardOrderAddress(
                                        addressEdittext,
                                        address2Edittext?.text?.toString(),
                                        firstNameEdittext,
                                        lastNameEdittext,
                                        phoneEdittext,
                                        emailEdittext
                                )

                            }
                            val btnOk: Button = this.findViewById(R.id.newCartButton)
                            btnOk.text = resources.getString(R.string.ok)
                            btnOk.setOnClickListener {
                                dismiss()
                                address2Edittext?.setText(secondLineOfAddress)
                                setCardOrderAddress(
                                    addressEdittext,
                                    secondLineOfAddress,
                                    firstNameEdittext,
                                    lastNameEdittext,
                                    phoneEdittext,
                                    emailEdittext
                                )
                            }
                            btnCancel.background = DynamicResources.getGradientDrawable(
                                R.drawable.bg_button, this@OrderAddressesActivity
                            )
                            btnOk.background = DynamicResources.getGradientDrawable(
                                R.drawable.bg_button, this@OrderAddressesActivity
                            )

                        }

                    }
                },
                this
            )
        }else{
            // The user already typed a second line, so no lookup is made and it is submitted as
            // is.
            setCardOrderAddress(
                addressEdittext,
                address2Edittext?.text?.toString(),
                firstNameEdittext,
                lastNameEdittext,
                phoneEdittext,
                emailEdittext
            )
        }
    }

    /**
     * This only warns: it passes no callback, so nothing is submitted from here. The check applies
     * only to the two listed partner IDs and to non-null coordinates. Helper turns the point into
     * a country value, and each partner has one expected code. Any other value shows the
     * wrong-country dialog with the country name given here.
     */
    private fun checkCorrectLocation(latitude: Double?,longitude: Double?){

        if (latitude!=null && longitude!=null
            && (ConfigResourcesManager.PARTNER_ID =="60836"
                    || ConfigResourcesManager.PARTNER_ID =="79637"))
        {
            val country = Helper.getCountryFromLocation(applicationContext, latitude, longitude)
            if (ConfigResourcesManager.PARTNER_ID =="60836"
                && country != "US")
            {
                showDialogWrongCountry("Canada")
            }
            else if (ConfigResourcesManager.PARTNER_ID =="79637"
                && country != "CA")
            {
                showDialogWrongCountry("US")
            }

        }
    }


    /**
     * The callback is handed to DialogUtils together with the dialog. setCardOrderAddress passes
     * one that submits the address, and checkCorrectLocation passes none.
     */
    fun showDialogWrongCountry(correctCountry: String,okClickCallback :(() -> Unit)? = null) {
        val dialog = DialogUtils.createWrongStoreForLocation(this,correctCountry, okClickCallback )
        dialog?.show()
    }
    /**
     * Coordinates are resolved the same way as in goToNext. The result either goes straight to
     * createCartAddress or, when the country check fails, waits behind the wrong-country dialog
     * whose callback submits it.
     */
    private fun setCardOrderAddress(addressEdittext: EditText?, address2Text: String?, firstNameEdittext: EditText?, lastNameEdittext: EditText?, phoneEdittext: EditText?, emailEdittext: EditText?) {


        var deliveryAddressLatitude:String? = MelteToPrefs.cartInfo?.deliveryAddressLatitude
        var deliveryAddressLongitude:String? = MelteToPrefs.cartInfo?.deliveryAddressLongitude

        if(deliveryAddressLatitude==null)
        {
            deliveryAddressLatitude = _selectedLatitude
        }
        if(deliveryAddressLongitude==null)
        {
            deliveryAddressLongitude = _selectedLongitude
        }
        // The default is true, so the country check runs unless "show_wrong_location" has been
        // stored as false.
        if(Prefs.getBoolean("show_wrong_location",true))
        {
           //Country check applies only to these partners
            if (ConfigResourcesManager.PARTNER_ID =="60836"
                || ConfigResourcesManager.PARTNER_ID =="79637")
            {
                // Text that does not parse as a number, such as "abc", gives null here and skips
                // the country check, so the address is submitted directly.
                val latValue = deliveryAddressLatitude?.toDoubleOrNull()
                val longValue = deliveryAddressLongitude?.toDoubleOrNull()
                if (latValue!=null && longValue!=null ) {
                    val country = Helper.getCountryFromLocation(applicationContext, latValue!!, longValue!!)
                    if (ConfigResourcesManager.PARTNER_ID =="60836"
                        && country != "US") {
                        showDialogWrongCountry("Canada"){
                            createCartAddress(
                                addressEdittext,
                                address2Text,
                                deliveryAddressLatitude,
                                deliveryAddressLongitude,
                                firstNameEdittext,
                                lastNameEdittext,
                                phoneEdittext,
                                emailEdittext
                            )
                        }
                        // Without this return, the direct createCartAddress call at the bottom
                        // would also run, and the address would be submitted both now and again
                        // from the dialog callback.
                        return
                    }
                    else
                        if (ConfigResourcesManager.PARTNER_ID =="79637"
                            && country != "CA") {
                        showDialogWrongCountry("US"){
                            createCartAddress(
                                addressEdittext,
                                address2Text,
                                deliveryAddressLatitude,
                                deliveryAddressLongitude,
                                firstNameEdittext,
                                lastNameEdittext,
                                phoneEdittext,
                                emailEdittext
                            )
                        }
                        return
                    }
                }
            }
        }
        createCartAddress(
            addressEdittext,
            address2Text,
            deliveryAddressLatitude,
            deliveryAddressLongitude,
            firstNameEdittext,
            lastNameEdittext,
            phoneEdittext,
            emailEdittext
        )
    }

    /**
     * The phone format is checked here because goToNext only checked that the phone field was not
     * empty. On result 1 it opens NewOrderDeliveryActivity. Otherwise it shows an error message,
     * using the server's reason for the first line when one can be extracted.
     */
    private fun createCartAddress(addressEdittext: EditText?,
                                  address2Text: String?,
                                  deliveryAddressLatitude: String?,
                                  deliveryAddressLongitude:String?,
                                  firstNameEdittext: EditText?,
                                  lastNameEdittext: EditText?,
                                  phoneEdittext: EditText?,
                                  emailEdittext: EditText?)
    {

        if(phoneEdittext?.text?.toString().isNullOrEmpty()){
           DialogUtils.createDialogWithOkButton(
               "",
               getString(R.string.please_check_phone),
               this)
            return
        }else if(!phoneEdittext?.text.toString().isStringValidPhoneNumber()){
            DialogUtils.createDialogWithOkButton(
               getString(R.string.phone_number),
               getString(R.string.please_check_phone),
               this)?.show()
            return
        }
        // Non-digits are dropped from the field text and a plus sign is put in front. For example,
        // "+1 (555) 010-0199" becomes "+15550100199".
        var phone = "+"+phoneEdittext?.text?.filter { it.isDigit() }

        // The loading dialog stays up until the callback dismisses it, on both success and
        // failure.
        showLoadingDialog()
        RetrofitConfig.subscribe(
            MelteToApiServices
                .createSetCartOrderAddress(
                    mapOf(
                        "params[token]"  to  MelteToPrefs.getAccessToken(),
                        "params[storeId]"  to  MelteToPrefs.cartInfo?.storeId,
                        "params[firstLine]"  to addressEdittext?.text?.toString(),
                        "params[secondLine]"  to  address2Text,
                        "params[latitude]"  to   deliveryAddressLatitude,
                        "params[longitude]"  to   deliveryAddressLongitude,
                        "params[firstName]"  to  firstNameEdittext?.text?.toString(),
                        "params[lastName]"  to  lastNameEdittext?.text?.toString(),
                        "params[phone]"  to phone,
                        "params[email]"  to  emailEdittext?.text?.toString()
                    )
                ),
            {

                    dismissLoadingDialog()
                    if (it.result == 1) {
                        startActivity(Intent(this, NewOrderDeliveryActivity::class.java))

                    } else {
                        var message: String
                        // The top-level message is preferred. Only when it is null or empty is the
                        // message read from the data map, cast to String.
                        if (it.message.isNullOrEmpty()) {
                            message = it.data["message"] as String
                        } else {
                            message = it.message
                        }
                        // The text between the first "{" and the last "}" is tried as JSON. For
                        // example, from Error: {"failed":{"firstLine":"Street not found"}} the
                        // dialog shows "Street not found". A message without braces, or one whose
                        // JSON lacks a "failed" object, is shown unchanged.
                        val strBegin: Int = message.indexOf("{", 0, false)
                        val strLast: Int = message.lastIndexOf('}')
                        if (strBegin > -1 && strLast > -1) {
                            val jsonStr = message.substring(strBegin, strLast + 1)
                            var jsonObj: JSONObject? = null
                            try {
                                jsonObj = JSONObject(jsonStr)
                            } catch (e: JSONException) {
                                //not a JSON object, keep the raw message
                            }
                            if (jsonObj != null) {
                                jsonObj.optJSONObject("failed")?.optString("firstLine")
                                    ?.let { message = it }
                            }
                        }
                        DialogUtils.createDialogWithOkButton(
                            "Error",
                            message,
                            this
                        );
                    }
            },
            this
        );
    }

    /**
     * Builds the single form block and fills it from the stored cart. The address comes either
     * from reverse geocoding, in the "Los Angeles" case, or from the cart's first line. Contact
     * fields are then filled and the saved-address picker is wired before the block is added to
     * contentLayout.
     */
    private fun addAddressesViewsToContent() {
        val inflater = LayoutInflater.from(this)
        val addressesContentView = inflater.inflate(R.layout.item_address_of_content, null, false)
        // Tag 0 is what every handler and onActivityResult use to find this block. It also equals
        // the request code used for SavedAddressesActivity.
        addressesContentView.tag = 0
        //set store information
        val groupTitleTextView = addressesContentView.findViewById<TextView?>(R.id.groupTitleTextView)
        val groupPriceTextView = addressesContentView.findViewById<TextView?>(R.id.groupPriceTextView)
        val addressEdittext = addressesContentView.findViewById<AutoCompleteTextView?>(R.id.addressEdittext)
        val addressImageView = addressesContentView.findViewById<ImageView?>(R.id.addressImageView)
        val address2Edittext  = addressesContentView.findViewById<EditText?>(R.id.address2Edittext)
        val firstNameEdittext = addressesContentView.findViewById<EditText?>(R.id.firstNameEdittext)
        val lastNameEdittext = addressesContentView.findViewById<EditText?>(R.id.lastNameEdittext)
        val emailEdittext = addressesContentView.findViewById<EditText?>(R.id.emailEdittext)
        val phoneEdittext = addressesContentView.findViewById<EditText?>(R.id.phoneEdittext)
        val applyThisOptionForAllMarketButton = addressesContentView.findViewById<Button?>(R.id.applyThisOptionForAllMarketButton)
        CallMeMaybe.attachTo(phoneEdittext)

        groupTitleTextView?.text = MelteToPrefs.cartInfo?.storeTitle
        // A cart without a product list counts as 0 items. With 3 products the label reads "3 "
        // followed by the plural form of R.plurals.item chosen for 3.
        val countOfProducts = MelteToPrefs.cartInfo?.temporaryProducts?.size ?: 0
        groupPriceTextView?.text = "${countOfProducts} ${resources.getQuantityString(R.plurals.item,countOfProducts)}"

        // This branch turns on the confirmation dialog and tries to replace the stored first line
        // with a reverse-geocoded address.
        if(!MelteToPrefs.cartInfo?.deliveryAddressFirstLine.isNullOrEmpty() && MelteToPrefs.cartInfo?.deliveryAddressFirstLine.equals("Los Angeles",ignoreCase = true)){
            _isShowAddressConfirmDialog = true

            try {
            // Each lookup asks the Geocoder for at most one result, in the device's default
            // locale.
            val gcd = Geocoder(this, Locale.getDefault())
            var addresses: MutableList<Address>? = null
            var addresses2: MutableList<Address>? = null
            // The last selected address is tried first whenever its latitude is not 0.0. A missing
            // address or a latitude of 0.0 goes straight to the cart coordinates.
            if((MelteToPrefs.lastSelectedAddress?.latitude ?: 0.0) != 0.0){
                addresses= gcd.getFromLocation(
                    MelteToPrefs.lastSelectedAddress?.latitude ?: 0.0,
                    MelteToPrefs.lastSelectedAddress?.longitude ?: 0.0,
                    1
                )
                // An empty result, or one with no address lines (max index -1), triggers a second
                // lookup with the cart coordinates.
                if(addresses.isNullOrEmpty() || addresses[0]?.maxAddressLineIndex == -1){
                    addresses2= gcd.getFromLocation(
                        MelteToPrefs.cartInfo?.deliveryAddressLatitude!!.toDouble(),
                        MelteToPrefs.cartInfo?.deliveryAddressLongitude!!.toDouble(),
                        1
                    )
                    if(addresses2.isNullOrEmpty() || addresses2[0]?.maxAddressLineIndex == -1){
                    }else{
                        // The last address line is taken. With a single line the index is 0, so
                        // that whole line is used. The field and _validAddress get the same text,
                        // so the match check passes until the user edits it.
                        _validAddress = addresses2[0].getAddressLine(addresses2[0].maxAddressLineIndex)
                        addressEdittext?.setText(_validAddress)
                        checkCorrectLocation(addresses2[0].latitude,addresses2[0].longitude )
                    }
                }else{
                    _validAddress = addresses[0].getAddressLine(addresses[0].maxAddressLineIndex)
                    addressEdittext?.setText(_validAddress)
                    checkCorrectLocation(addresses[0].latitude,addresses[0].longitude )
                }

            }else{
                // Here the cart coordinates are the only source, and the field and _validAddress
                // change only if a line is found.
                addresses= gcd.getFromLocation(
                    MelteToPrefs.cartInfo?.deliveryAddressLatitude!!.toDouble(),
                    MelteToPrefs.cartInfo?.deliveryAddressLongitude!!.toDouble(),
                    1
                )
                if(addresses.isNullOrEmpty() || addresses[0]?.maxAddressLineIndex == -1){
                }else{
                    _validAddress = addresses[0].getAddressLine(addresses[0].maxAddressLineIndex)
                    addressEdittext?.setText(_validAddress)
                    checkCorrectLocation(addresses[0].latitude,addresses[0].longitude )
                }
            }
            } catch (e: IOException) {
                //geocoder unavailable, leave the address field for the user
            }
        }else{
            // Outside the geocoding case, the stored first line itself becomes the text to match.
            // If it is null, _validAddress is null and submission is blocked until a saved address
            // is picked.
            _isShowAddressConfirmDialog = false

            _validAddress = MelteToPrefs.cartInfo?.deliveryAddressFirstLine
            addressEdittext?.setText(_validAddress)
        }

        address2Edittext?.setText(MelteToPrefs.cartInfo?.deliveryAddressSecondLine)
        firstNameEdittext?.setText(MelteToPrefs.cartInfo?.customerFirstName)
        lastNameEdittext?.setText(MelteToPrefs.cartInfo?.customerLastName)
        emailEdittext?.setText(MelteToPrefs.cartInfo?.customerEmail)
        phoneEdittext?.setText(MelteToPrefs.cartInfo?.customerPhoneNumber)

        // The apply-to-all button is hidden here, although its click listener below is still set.
        applyThisOptionForAllMarketButton?.visibility = View.GONE
        addressImageView?.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.app_base_color))
        addressImageView?.setOnClickListener {
            // Request code 0 equals the block's tag, which is how onActivityResult finds this
            // block again.
            startActivityForResult(
                Intent(
                    this,
                    SavedAddressesActivity::class.java
                ), 0
            )
        }

        // The field values are copied to every block found by applyThisOptionForAllMarkets, and
        // the page then scrolls to the bottom.
        applyThisOptionForAllMarketButton?.setOnClickListener {
            val address = addressEdittext?.text?.toString()
            val address2 =   address2Edittext?.text?.toString()
            val firstName = firstNameEdittext?.text.toString()
            val lastName = lastNameEdittext?.text?.toString()
            val email = emailEdittext?.text?.toString()
            val phone = phoneEdittext?.text?.toString()
            applyThisOptionForAllMarkets(address, address2, firstName, lastName, email, phone)
            val scrollView = findViewById<ScrollView>(R.id.scrollView)
            scrollView?.fullScroll(View.FOCUS_DOWN)
        }

        findViewById<LinearLayout>(R.id.contentLayout).addView(addressesContentView)
    }



    /**
     * Only RESULT_OK is handled. The request code is used as the tag of the block to fill, and the
     * picked SavedAddressModel arrives as the "result" extra.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {
            val savedAddressModel: SavedAddressModel? = data?.getSerializableExtra("result") as SavedAddressModel?

            val contentLayout = findViewById<LinearLayout>(R.id.contentLayout)
            val contentViewsTag = contentLayout?.findViewWithTag<View>(requestCode)

            val addressEdittext = contentViewsTag?.findViewById<EditText>(R.id.addressEdittext)
            val address2Edittext  = contentViewsTag?.findViewById<EditText>(R.id.address2Edittext)
            val firstNameEdittext = contentViewsTag?.findViewById<EditText>(R.id.firstNameEdittext)
            val lastNameEdittext = contentViewsTag?.findViewById<EditText>(R.id.lastNameEdittext)
            val emailEdittext = contentViewsTag?.findViewById<EditText>(R.id.emailEdittext)
            val phoneEdittext = contentViewsTag?.findViewById<EditText>(R.id.phoneEdittext)

                // Picking a saved address counts as confirmation. It clears the dialog flag and
                // makes the picked first line the text to match, with its coordinates as the
                // fallback pair.
                _isShowAddressConfirmDialog = false
                _validAddress = savedAddressModel?.firstLine
                _selectedLatitude = savedAddressModel?.latitude
                _selectedLongitude = savedAddressModel?.longitude
                addressEdittext?.setText(savedAddressModel?.firstLine)
                address2Edittext?.setText(savedAddressModel?.secondLine)
                firstNameEdittext?.setText(savedAddressModel?.firstName)
                lastNameEdittext?.setText(savedAddressModel?.lastName)
                emailEdittext?.setText(savedAddressModel?.email)
                phoneEdittext?.setText(savedAddressModel?.phone)
            // The first line and coordinates are written back into the cart, so the cart-based
            // checks in the pickReplacementButton handler and goToNext see the picked location.
            var cartInfo = MelteToPrefs.cartInfo
            cartInfo?.deliveryAddressFirstLine = _validAddress
            cartInfo?.deliveryAddressLatitude = savedAddressModel?.latitude
            cartInfo?.deliveryAddressLongitude = savedAddressModel?.longitude
            MelteToPrefs.cartInfo = cartInfo

            //Validate to see if it is the correct store for location
            val latValue = savedAddressModel?.latitude?.toDoubleOrNull()
            // Coordinates that do not parse give null, and then checkCorrectLocation does nothing.
            val longValue = savedAddressModel?.longitude?.toDoubleOrNull()
            checkCorrectLocation(latValue,longValue )


                // Restores the normal background in case an earlier failed check set the error
                // drawable.
                addressEdittext?.setBackgroundResource(R.drawable.bg_address_page_edittext)
        }
    }

    /**
     * Walks the cart's product list and fills the block whose tag equals each index. This activity
     * adds a block only under tag 0, so lookups for other indices find nothing and their safe
     * calls skip the setText.
     */
    fun applyThisOptionForAllMarkets(address: String?, address2: String?, firstName: String?, lastName: String?, email: String?, phone: String?){

     for ((index,model) in (MelteToPrefs.cartInfo?.temporaryProducts)!!.withIndex()) {
            val contentLayout = findViewById<LinearLayout>(R.id.contentLayout)
            val contentViewsTag = contentLayout?.findViewWithTag<View>(index)

            val addressEdittext = contentViewsTag?.findViewById<EditText>(R.id.addressEdittext)
            val address2Edittext  = contentViewsTag?.findViewById<EditText>(R.id.address2Edittext)
            val firstNameEdittext = contentViewsTag?.findViewById<EditText>(R.id.firstNameEdittext)
            val lastNameEdittext = contentViewsTag?.findViewById<EditText>(R.id.lastNameEdittext)
            val emailEdittext = contentViewsTag?.findViewById<EditText>(R.id.emailEdittext)
            val phoneEdittext = contentViewsTag?.findViewById<EditText>(R.id.phoneEdittext)

            addressEdittext?.setText(address)
            address2Edittext?.setText(address2)
            firstNameEdittext?.setText(firstName)
            lastNameEdittext?.setText(lastName)
            emailEdittext?.setText(email)
            phoneEdittext?.setText(phone)
        }
    }

    //Set up toolbar and icons
    override fun setupNeededToolbarIcons(toolbarMenu: Menu?) {
        //No need for this activity
    }
}
