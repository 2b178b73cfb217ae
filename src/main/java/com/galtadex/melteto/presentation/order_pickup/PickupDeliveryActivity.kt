/*
 * Runs the pickup checkout screen, where the user enters contact details, picks a pickup date and
 * hour period, and chooses notification channels. The view model supplies date and period lists
 * through its state LiveData. Taps on dates come back through onDateItemClicked, and the button
 * handlers read the current choices from viewModel.dataState. MelteToPrefs.cartInfo pre-fills the
 * form and supplies store data. One button saves through the view model, which opens payment once
 * addressWasSaved reports success. The other button sends two requests directly and opens the
 * replacement picker.
 */
package com.galtadex.melteto.presentation.order_pickup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.isStringValidPhoneNumber
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.model.orderModels.ItemDate
import com.galtadex.melteto.presentation.order_delivery.adapter.DateAdapter
import com.galtadex.melteto.presentation.order_delivery.adapter.DeliveryTimePeriodSpinnerAdapter
import com.galtadex.melteto.shared.helper.phoneEdit.CallMeMaybe
import com.galtadex.melteto.shoping_basket.views.activity.PickReplacementActivity
import com.galtadex.melteto.ui.activities.payment.OrderPaymentActivity
import io.melteto.models.enum_.StoreMode

/**
 * Acts as the DateAdapter.EventListener, so taps on the date strip arrive here and are passed on
 * to the view model.
 */
class PickupDeliveryActivity: BaseActivity(), DateAdapter.EventListener {

    /**
     * Loading overlay whose visibility follows the loading flag of each addressWasSaved emission.
     */
    private lateinit var layoutLoading: View
    private lateinit var deliveryTimeSpinner: Spinner

    // View Model
    internal lateinit var viewModel: PickupDeliveryViewModel
    /**
     * Built at construction with this activity as its listener, and empty until the state observer
     * submits a list.
     */
    private val dateAdapter = DateAdapter(this)

    override fun getContentView(): Int {
        return R.layout.activity_pickup_delivery
    }

    override fun setupView() {
        findViewById<TextView>(R.id.pageLabelToolbarTextView).setText(R.string.pickup)

        layoutLoading = findViewById(R.id.layout_loading)

        // Must be assigned before getDateDate below and before any date tap, because
        // onDateItemClicked reads this lateinit property.
        viewModel = ViewModelProvider(this, PickupDeliveryViewModelFactory()).get(PickupDeliveryViewModel::class.java)

        findViewById<RecyclerView>(R.id.order_pickup_recycler_view).run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = dateAdapter
            setHasFixedSize(false)
            // Snaps the horizontal date list so that one item settles in place after a fling.
            LinearSnapHelper().attachToRecyclerView(this)

            // Called after the adapter is attached, and its results arrive through the
            // subscribeToDataState observer registered below.
            viewModel.getDateDate()
        }

        deliveryTimeSpinner = findViewById(R.id.deliveryTimeSpinner)

        deliveryTimeSpinner.adapter =
            DeliveryTimePeriodSpinnerAdapter(
                this,
                R.layout.item_spinner_textview,
                PickupDeliveryActivitySetupViewTimePeriodAdapterClosure()
            )
        // The listener receives the same adapter instance that was just set on the spinner,
        // together with this activity.
        deliveryTimeSpinner.onItemSelectedListener = PickupDeliveryActivitySetupViewClosure3(
            deliveryTimeSpinner.adapter as DeliveryTimePeriodSpinnerAdapter,
            this
        )

        val stateLiveData = viewModel.subscribeToDataState()

        //State Observer
        stateLiveData.observe(this, Observer {
            // Every state emission replaces both the date list and the period list, and then
            // resets the spinner to its first period, so an earlier period choice is lost whenever
            // new state arrives.
            dateAdapter.submitList(it.dateItemList.ifEmpty { ArrayList() })
            val hourPeriods = it.hourPeriodList
            (deliveryTimeSpinner.adapter as DeliveryTimePeriodSpinnerAdapter).submitData(hourPeriods)
            deliveryTimeSpinner.setSelection(0)
        } )

        //Event observer
        viewModel.addressWasSaved.observe(this, Observer {
            // Payment opens only when getContentIfNotHandled returns true. The names, email and
            // phone it receives are read from the fields at that moment, not taken from the values
            // that were sent.
            it.data?.run {
                if (this.getContentIfNotHandled() == true) {
                    OrderPaymentActivity.start(this@PickupDeliveryActivity,
                        StoreMode.Pickup.value,
                        false,
                        findViewById<EditText>(R.id.firstNameEdittext).text.toString(),
                        findViewById<EditText>(R.id.lastNameEdittext).text.toString(),
                        findViewById<EditText>(R.id.emailEdittext).text.toString(),
                        findViewById<EditText>(R.id.phoneEdittext).text.toString()
                    )
                }
            }
            if (it.loading) layoutLoading.visibility = View.VISIBLE
            else layoutLoading.visibility = View.GONE

            // Shows the error text in a dialog only when getContentIfNotHandled yields non-null
            // content.
            it.message?.run {
                val content = getContentIfNotHandled()
                content?.let {
                    DialogUtils.createDialogWithOkButton(getString(R.string.error), it, this@PickupDeliveryActivity)
                }
            }
        })

        // Shows each notification row only if its flag is true. When checkoutNotificationMethods
        // is null, the rows keep the visibility set in the layout.
        MelteToPrefs.cartInfo?.run {
            if (checkoutNotificationMethods != null) {
                findViewById<LinearLayout>(R.id.smsNotificationLayout).visibility = if (checkoutNotificationMethods?.smsEnabled == true) View.VISIBLE else View.GONE
                findViewById<LinearLayout>(R.id.emailNotificationLayout).visibility = if (checkoutNotificationMethods?.emailEnabled == true) View.VISIBLE else View.GONE
                findViewById<LinearLayout>(R.id.phoneCallNotificationLayout).visibility = if (checkoutNotificationMethods?.phoneEnabled == true) View.VISIBLE else View.GONE
            }
        }

        // Set color for theme
        val defaultColorHex = "#ff6325"
        val storeColorHex = Prefs.getString("pref_app_base_store_color", defaultColorHex)

        var storeColor = 0
        // An empty saved value, or the literal text "null", selects the default. An unparseable
        // value such as "#12z" makes parseColor throw, and the empty catch keeps the default
        // assigned just before it.
        if (storeColorHex.isNullOrEmpty() || storeColorHex == "null") storeColor = Color.parseColor(defaultColorHex)
        else {
            storeColor = Color.parseColor(defaultColorHex)
            try { storeColor = Color.parseColor(storeColorHex) } catch (exception: Exception) {}
        }

        findViewById<LinearLayout>(R.id.groupLayout)?.setBackgroundColor(storeColor)
        findViewById<TextView>(R.id.groupTitleTextView)?.text = MelteToPrefs.cartInfo?.storeTitle

        // Counts the entries in temporaryProducts, not their quantities. For example, 3 entries
        // display as "3 " plus the plural form for 3, and a missing cart shows 0.
        var cartItemQuantity = 0
        MelteToPrefs.cartInfo?.run {
            cartItemQuantity = this.temporaryProducts?.size ?: 0
        }

        findViewById<TextView>(R.id.groupPriceTextView)?.text = cartItemQuantity.toString() + " " + resources.getQuantityString(R.plurals.item, cartItemQuantity)
        findViewById<TextView>(R.id.pickupAtAddressTextView)?.text = MelteToPrefs.cartInfo?.storeAddress

        findViewById<EditText>(R.id.firstNameEdittext)?.setText(MelteToPrefs.cartInfo?.customerFirstName)
        findViewById<EditText>(R.id.lastNameEdittext)?.setText(MelteToPrefs.cartInfo?.customerLastName)
        findViewById<EditText>(R.id.emailEdittext)?.setText(MelteToPrefs.cartInfo?.customerEmail)
        findViewById<EditText>(R.id.phoneEdittext).setText(MelteToPrefs.cartInfo?.customerPhoneNumber)

        CallMeMaybe.attachTo(findViewById<EditText>(R.id.phoneEdittext))

        findViewById<Button>(R.id.pickReplacementButton).background = DynamicResources.getShapeDrawable(R.drawable.bg_pick_replacement_button, this)
        // Checks run in this order: first name, email, phone presence, then phone format. Last
        // name is not required, and the first failing check shows its dialog and stops the
        // handler.
        findViewById<Button>(R.id.pickReplacementButton)?.setOnClickListener {
            if (findViewById<EditText>(R.id.firstNameEdittext)?.text?.toString().isNullOrEmpty()) {
                DialogUtils.createDialogWithOkButton("", "Please input your First Name", this@PickupDeliveryActivity)
                return@setOnClickListener
            }

            if (findViewById<EditText>(R.id.emailEdittext)?.text?.toString().isNullOrEmpty()) {
                DialogUtils.createDialogWithOkButton("", "Please input your E-mail", this@PickupDeliveryActivity)
                return@setOnClickListener
            }

            val phoneInput = findViewById<EditText>(R.id.phoneEdittext)?.text?.toString()
            if (phoneInput.isNullOrEmpty()) {
                DialogUtils.createDialogWithOkButton("", "Please input your Phone number", this@PickupDeliveryActivity)
                return@setOnClickListener
            }

            if(!phoneInput.isStringValidPhoneNumber()) {
                val dialog = DialogUtils.createDialogWithOkButton(getString(R.string.phone_number), getString(R.string.please_check_phone), this@PickupDeliveryActivity)
                dialog?.show()
                return@setOnClickListener
            }

            // Keeps only the digits and prefixes a plus sign, so "1 (234) 567-8900" becomes
            // "+12345678900".
            val phoneNumber = "+" + phoneInput.filter { it.isDigit() }

            val firstName = findViewById<EditText>(R.id.firstNameEdittext)?.text?.toString()
            val lastName = findViewById<EditText>(R.id.lastNameEdittext)?.text?.toString()
            val email = findViewById<EditText>(R.id.emailEdittext)?.text?.toString()

            // Sends the contact details with the store address as the first line, an empty second
            // line, and the cart's delivery coordinates. The success callback is empty.
            RetrofitConfig.subscribe(MelteToApiServices.Factory.createSetCartCustomerInfo(mapOf(
                "params[token]" to MelteToPrefs.accessToken,
                "params[storeId]" to MelteToPrefs.cartInfo?.storeId,
                "params[firstLine]" to MelteToPrefs.cartInfo?.storeAddress,
                "params[secondLine]" to "",
                "params[latitude]" to MelteToPrefs.cartInfo?.deliveryAddressLatitude,
                "params[longitude]" to MelteToPrefs.cartInfo?.deliveryAddressLongitude,

                "params[firstName]" to firstName,
                "params[lastName]" to lastName,
                "params[phone]" to phoneNumber,
                "params[email]" to email
            )), {},this@PickupDeliveryActivity as Activity)

            // A missing date or start time is sent as "". The end time is left nullable and goes
            // into the map as is.
            val state = viewModel.dataState
            val selectedDate = state.selectedDate?.date ?: ""
            val selectedTimeStart = state.selectedHourPeriod?.startTime ?: ""
            val selectedTimeEnd = state.selectedHourPeriod?.endTime

            // This request starts right after the previous one without waiting for it, and the
            // replacement screen below opens immediately after both are started.
            RetrofitConfig.subscribe(MelteToApiServices.Factory.createSetAvailablePickupPeriod(mapOf(
                "params[token]" to MelteToPrefs.accessToken,
                "params[storeId]" to MelteToPrefs.cartInfo?.storeId,

                "params[deliveryDate]" to selectedDate,
                "params[deliveryTimeStart]" to selectedTimeStart,
                "params[deliveryTimeEnd]" to selectedTimeEnd
            )), {},this@PickupDeliveryActivity as Activity)

            val pickupIntent = Intent(this@PickupDeliveryActivity, PickReplacementActivity::class.java)
            // The extra "pickup" set to true tells PickReplacementActivity that this flow came
            // from pickup.
            pickupIntent.putExtra("pickup", true)
            startActivity(pickupIntent)
        }

        findViewById<Button>(R.id.nextStepButton)?.background = DynamicResources.getGradientDrawable(R.drawable.bg_button, this)
        // Validation here runs in this order: first name, phone, email, then phone format. A valid
        // form goes to setCartOrderPickupInfo, and payment then opens through the addressWasSaved
        // observer rather than from this handler.
        findViewById<Button>(R.id.nextStepButton)?.setOnClickListener {
            val firstName = findViewById<EditText>(R.id.firstNameEdittext)?.text?.toString() ?: ""
            val lastName = findViewById<EditText>(R.id.lastNameEdittext)?.text?.toString() ?: ""
            val phoneNumber = findViewById<EditText>(R.id.phoneEdittext)?.text?.toString() ?: ""
            val email = findViewById<EditText>(R.id.emailEdittext)?.text?.toString() ?: ""

            if (firstName.isEmpty()) {
                DialogUtils.createDialogWithOkButton("", "Please input your First Name", this@PickupDeliveryActivity)
                return@setOnClickListener
            }

            if (phoneNumber.isEmpty()) {
                DialogUtils.createDialogWithOkButton("", "Please input your Phone number", this@PickupDeliveryActivity)
                return@setOnClickListener
            }

            if (email.isEmpty()) {
                DialogUtils.createDialogWithOkButton("", "Please input your E-mail", this@PickupDeliveryActivity)
                return@setOnClickListener
            }

            if (phoneNumber.isEmpty()) {
                DialogUtils.createDialogWithOkButton("", "Please input your Phone number", this@PickupDeliveryActivity)
                return@setOnClickListener
            }

            if(!phoneNumber.isStringValidPhoneNumber()) {
                val dialog = DialogUtils.createDialogWithOkButton(getString(R.string.phone_number), getString(R.string.please_check_phone), this@PickupDeliveryActivity)
                dialog?.show()
                return@setOnClickListener
            }
            // Applies the same digit filter as the replacement button, e.g. "1 234-567" becomes
            // "+1234567".
            val purePhoneNumber = "+" + phoneNumber.filter { it.isDigit() }

            val state = viewModel.dataState
            // Any checkbox that cannot be found counts as unchecked. The date and period fall back
            // to "" when nothing is selected in the state.
            viewModel.setCartOrderPickupInfo(firstName, lastName, purePhoneNumber, email,
                findViewById<CheckBox>(R.id.phoneCallCheckBox)?.isChecked ?: false,
                findViewById<CheckBox>(R.id.smsCheckBox)?.isChecked?: false,
                findViewById<CheckBox>(R.id.emailCheckBox)?.isChecked?: false,
                state.selectedDate?.date ?: "",
                state.selectedHourPeriod?.startTime ?: "",
                state.selectedHourPeriod?.endTime ?: ""
            )
        }

        // At least one notification method stays checked
        findViewById<CheckBox>(R.id.emailCheckBox)?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isChecked && !findViewById<CheckBox>(R.id.smsCheckBox)!!.isChecked && !findViewById<CheckBox>(R.id.phoneCallCheckBox)!!.isChecked) {
                // Unchecking the last checked channel re-checks it right away. That re-check calls
                // this listener again with isChecked true, which does nothing, so it cannot loop.
                findViewById<CheckBox>(R.id.emailCheckBox).isChecked = true
            }
        }

        findViewById<CheckBox>(R.id.smsCheckBox)?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isChecked && !findViewById<CheckBox>(R.id.emailCheckBox)!!.isChecked && !findViewById<CheckBox>(R.id.phoneCallCheckBox)!!.isChecked) {
                // Applies the same rule as the email box, keeping SMS checked when it would
                // otherwise leave no channel selected.
                findViewById<CheckBox>(R.id.smsCheckBox).isChecked = true
            }
        }

        findViewById<CheckBox>(R.id.phoneCallCheckBox)?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isChecked && !findViewById<CheckBox>(R.id.smsCheckBox)!!.isChecked && !findViewById<CheckBox>(R.id.emailCheckBox)!!.isChecked) {
                // Applies the same rule to the phone-call box, so at least one of the three boxes
                // is always checked after any user toggle.
                findViewById<CheckBox>(R.id.phoneCallCheckBox).isChecked = true
            }
        }
    }

    /**
     * Deliberately empty, so cart updates from the base class do not refresh this screen.
     */
    override fun updateDataIfNeeded(cartInfo: CartInfo?) {}

    /**
     * Deliberately empty, so no toolbar icons are added on this screen.
     */
    override fun setupNeededToolbarIcons(menu: Menu?) {}

    /**
     * Gives haptic feedback first, then lets the view model record the tapped date, which leads to
     * a new state emission through the observer above.
     */
    override fun onDateItemClicked(item: ItemDate) {
        vibrate()
        viewModel.onDateItemClicked(item)
    }

    /**
     * Plays a 1 ms one-shot buzz at default amplitude. On API levels below O the method does
     * nothing.
     */
    private fun vibrate() {
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val time = 1L
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(time, VibrationEffect.DEFAULT_AMPLITUDE))
        }

    }
}
