/*
 * Shows the shipping form for the current cart, filling the address and contact fields from
 * OrderShippingViewModel and handing the edited values back to it. onCreate binds the views, tints
 * the group header with a stored store color, calls getData with a Geocoder, and then observes two
 * streams. The data stream fills the fields, and the event stream opens the details screen or
 * shows an error dialog. Address picks come back through onActivityResult under request codes 13
 * and _requestGenerateAddress and go to the view model, while a registered launcher handles the
 * details screen's result and may close this screen.
 */
package com.galtadex.melteto.presentation.order_shipping

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.location.Geocoder
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.lokalise.sdk.LokaliseContextWrapper
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.data.ItemAddress
import com.galtadex.melteto.model.orderModels.SavedAddressModel
import com.galtadex.melteto.presentation.order_shipping_details.OrderShippingDetailsActivity
import com.galtadex.melteto.presentation.select_address.ChangeLocationActivity
import com.galtadex.melteto.shared.helper.phoneEdit.CallMeMaybe
import com.galtadex.melteto.shoping_basket.views.activity.PickReplacementActivity
import com.galtadex.melteto.shoping_basket.views.activity.SavedAddressesActivity

import java.util.Locale

class OrderShippingActivity : AppCompatActivity() {

    private lateinit var _viewModel: OrderShippingViewModel
    private val _isGuestMode: Boolean = MelteToPrefs.guestMode
    /**
     * Request code for SavedAddressesActivity, matched in onActivityResult and distinct from the
     * 13 used for ChangeLocationActivity.
     */
    private val _requestGenerateAddress = 100

    companion object {
        fun start(context: Context) {
            Intent(context, OrderShippingActivity::class.java).apply {
                context.startActivity(this)
            }
        }
    }

    /**
     * Resources reached through this activity's context come from the wrapped context.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LokaliseContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_shipping)

        val pageTitle: TextView = findViewById(R.id.pageLabelToolbarTextView)
        pageTitle.text = getString(R.string.shipping)
        findViewById<View>(R.id.backImageView).setOnClickListener { onBackPressed() }
        
        // Set store color	    
        val hex = (Prefs.getString("pref_app_base_store_color", "#ff6325") ?: "#ff6325").let {
            // The default is used when the preference is missing, empty or holds the literal text
            // "null"; a malformed value is caught by the parse fallback on the next line.
            if (it.isNullOrEmpty() || it == "null") "#ff6325" else it
        }
        val color = try { Color.parseColor(hex) } catch (e: Exception) { Color.parseColor("#ff6325") }
        findViewById<LinearLayout?>(R.id.groupTitleLayout)?.setBackgroundColor(color)
        findViewById<TextView?>(R.id.groupTitleTextView)?.text =
            MelteToPrefs.cartInfo?.storeTitle

        // Zero when cart info or its product list is null; with 3 products the label reads "3 "
        // followed by the plural form of R.plurals.item for 3.
        val itemCount = (MelteToPrefs.cartInfo?.temporaryProducts?.size ?: 0)
        findViewById<TextView?>(R.id.groupPriceTextView)?.apply {
            text = "$itemCount ${this@OrderShippingActivity.resources.getQuantityString(R.plurals.item, itemCount)}"
        }

        val pickReplacementButton = findViewById<Button>(R.id.pickReplacementButton)
        val applyThisOptionForAllMarketButton =
            findViewById<Button>(R.id.applyThisOptionForAllMarketButton)
        val addressLine1TextView = findViewById<TextView>(R.id.addressLine1)
        val address2Edittext = findViewById<EditText>(R.id.address2Edittext)
        val firstNameEdittext = findViewById<EditText>(R.id.firstNameEdittext)
        val lastNameEdittext = findViewById<EditText>(R.id.lastNameEdittext)
        val emailEdittext = findViewById<EditText>(R.id.emailEdittext)
        val phoneEdittext = findViewById<EditText>(R.id.phoneEdittext)
        val deliveryInstructionsEdittext =
            findViewById<EditText>(R.id.deliveryInstructionsEdittext)
        val loadingView = findViewById<View>(R.id.layout_loading_shipping)
        val addressImageView = findViewById<View>(R.id.addressImageView)

        CallMeMaybe.attachTo(phoneEdittext)

       // setup background	    
	pickReplacementButton.setBackgroundDrawable(DynamicResources.getShapeDrawable(R.drawable.bg_pick_replacement_button, this))

        pickReplacementButton?.setOnClickListener {
            startActivity(Intent(this@OrderShippingActivity, PickReplacementActivity::class.java))
        }
        // Uses the legacy request-code API, unlike the details screen, which goes through the
        // registered launcher.
        addressImageView?.setOnClickListener {
            startActivityForResult(
                Intent(
                    this@OrderShippingActivity,
                    SavedAddressesActivity::class.java
                ), _requestGenerateAddress
            )
        }

        applyThisOptionForAllMarketButton?.setBackgroundDrawable(DynamicResources.getGradientDrawable(R.drawable.bg_button, this))

        // getData runs on every onCreate, including after the activity is recreated.
        _viewModel = ViewModelProvider(this).get(OrderShippingViewModel::class.java)
        val geoCoder = Geocoder(this, Locale.getDefault())
        _viewModel.getData(geoCoder)
        _viewModel.subscribeToDataState().observe(
            this, {
                // Fields are filled only when getContentIfNotHandled yields content, while the
                // loading overlay below is updated on every emission.
                it.data?.getContentIfNotHandled()?.let { data ->
                    addressLine1TextView.text = data.address1 ?: ""
                    if (!_isGuestMode) {
                        address2Edittext.setText(data.address2 ?: "")
                        firstNameEdittext.setText(data.firstName ?: "")
                        lastNameEdittext.setText(data.lastName ?: "")
                        emailEdittext.setText(data.email ?: "")
                        phoneEdittext.setText(data.phone ?: "")
                    }
                }
                // Both observers drive the same loadingView, so whichever stream emitted last
                // decides whether it is visible.
                if (it.loading) {
                    loadingView.visibility = View.VISIBLE
                } else {
                    loadingView.visibility = View.GONE
                }
            }
        )

        // Registered during onCreate because the Activity Result API requires launchers to be
        // registered before the activity reaches STARTED.
        val startForResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The screen closes only on RESULT_OK with requestPickup set to true; a missing
                // intent gives null and a missing extra gives false, and neither finishes.
                val isFinish = result.data?.getBooleanExtra("requestPickup", false)
                if (isFinish == true) {
                    finish()
                }
            }
        }
        _viewModel.subscribeToEvent().observe(
            this, {
                it.data?.getContentIfNotHandled()?.let { event ->
                    when (event) {
                        is ShippingEvent.NavigateNext -> {
                            // Sends the current text of the fields, including user edits, rather
                            // than the values the view model loaded; address fields are not
                            // passed.
                            Intent(this, OrderShippingDetailsActivity::class.java).apply {
                                putExtra("firstName", firstNameEdittext.text.toString())
                                putExtra("lastName", lastNameEdittext.text.toString())
                                putExtra("email", emailEdittext.text.toString())
                                putExtra("phoneNumber", phoneEdittext.text.toString())
                                startForResult.launch(this)
                            }
                        }
                    }
                }
                // The error message is shown in a dialog titled with R.string.error, independent
                // of whether an event was also delivered.
                it.message?.getContentIfNotHandled()?.let { message ->
                    DialogUtils.createDialogWithOkButton(getString(R.string.error), message, this)
                }
                if (it.loading) {
                    loadingView.visibility = View.VISIBLE
                } else {
                    loadingView.visibility = View.GONE
                }
            }
        )

        // Values are read at tap time and otpOptions is always an empty list; this handler does
        // not navigate itself, since the details screen opens only when the event observer
        // receives NavigateNext.
        applyThisOptionForAllMarketButton.setOnClickListener {
            val address2 = address2Edittext.text.toString()
            val firstName = firstNameEdittext.text.toString()
            val lastName = lastNameEdittext.text.toString()
            val email = emailEdittext.text.toString()
            val phone = phoneEdittext.text.toString()
            val instructions = deliveryInstructionsEdittext.text.toString()
            val otpOptions = mutableListOf<String>()
            _viewModel.setCartOrderShippingInfo(
                phone,
                email,
                lastName,
                firstName,
                address2,
                instructions,
                otpOptions
            )
        }

        addressLine1TextView.setOnClickListener {
            // Request code 13 is matched in onActivityResult to route the chosen location to
            // setAddressData.
            ChangeLocationActivity.startForResult(this@OrderShippingActivity, 13)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 13 && resultCode == RESULT_OK) {
            // A missing or absent address extra yields null, which is still passed to
            // setAddressData.
            val ad = data?.getSerializableExtra("address") as ItemAddress?
            _viewModel.setAddressData(ad)
        }
        if (requestCode == _requestGenerateAddress && resultCode == RESULT_OK) {
            (data?.getSerializableExtra("result") as SavedAddressModel?)?.apply {
                _viewModel.selectAddress(this)
            }
        }
    }
}
