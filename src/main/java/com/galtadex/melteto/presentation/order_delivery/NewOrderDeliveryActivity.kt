/*
 * Collects delivery details for the current cart, hands them to OrderDeliveryViewModel, and opens
 * payment once the view model reports the address saved. onCreate binds the views and observes
 * three view model streams: errors, the address-saved result and the form data state. It then asks
 * for dates and cart data. Date taps, time period choices, notification checkboxes and addresses
 * returned by other screens go to the view model, which pushes new state back to the observer that
 * refills the form. Apply checks contact fields locally first, and a true addressWasSaved event
 * starts OrderPaymentActivity in Delivery mode.
 */
package com.galtadex.melteto.presentation.order_delivery

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.lokalise.sdk.LokaliseContextWrapper
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.isStringValidPhoneNumber
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.data.ItemAddress
import com.galtadex.melteto.data.data_source.address.AddressRepository
import com.galtadex.melteto.model.orderModels.ItemDate
import com.galtadex.melteto.model.orderModels.SavedAddressModel
import com.galtadex.melteto.presentation.order_delivery.adapter.DateAdapter
import com.galtadex.melteto.presentation.order_delivery.adapter.DeliveryTimePeriodSpinnerAdapter
import com.galtadex.melteto.presentation.select_address.ChangeLocationActivity
import com.galtadex.melteto.shared.helper.phoneEdit.CallMeMaybe
import com.galtadex.melteto.shoping_basket.views.activity.PickReplacementActivity
import com.galtadex.melteto.shoping_basket.views.activity.SavedAddressesActivity
import com.galtadex.melteto.ui.activities.cart.CartActivityNew
import com.galtadex.melteto.ui.activities.payment.OrderPaymentActivity

import io.melteto.models.enum_.StoreMode

import java.util.Locale

/**
 * Implements DateAdapter.EventListener so that taps in the horizontal date list come back through
 * onDateItemClicked.
 */
class NewOrderDeliveryActivity : AppCompatActivity(), DateAdapter.EventListener {

    /**
     * Request code for SavedAddressesActivity; onActivityResult tells it apart from the literal 13
     * used for ChangeLocationActivity, so the two must stay different.
     */
    private val requestGenerateAddress = 100

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, NewOrderDeliveryActivity::class.java)
            context.startActivity(intent)
        }
    }

    lateinit var viewModel: OrderDeliveryViewModel
    private lateinit var layoutLoading: View
    /**
     * Built at construction with this activity as listener; it only keeps the reference, so it is
     * safe before any view exists.
     */
    private val dateAdapter = DateAdapter(this)

    /**
     * Wrapping the base context here means every later string lookup goes through the Lokalise
     * wrapper.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(
            LokaliseContextWrapper.wrap(newBase)
        )
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {

        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.menu_store_tabs, menu)
        return true
    }


    private var shoppingBasket: MenuItem? = null
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The basket item is looked up again on every menu preparation and kept in shoppingBasket.
        shoppingBasket = menu?.findItem(R.id.action_shopping_basket)

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * A null or empty access token sends the user to authentication instead of the cart.
     */
    fun onCartItemClicked() {
        val token = MelteToPrefs.getAccessToken()
        if(token.isNullOrEmpty()) {
            startActivity(Intent(this, AuthenticationActivity::class.java))
        } else {
            CartActivityNew.start(this)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_shopping_basket -> {
                onCartItemClicked()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private lateinit var context: Context

    @SuppressLint("WrongViewCast")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_order_delivery)
        // Assigned before setupToolbar, the Geocoder and the adapters read it; the lateinit field
        // would throw if read earlier.
        context = this

        setupToolbar()
        // Uses the device's default locale; it is handed to setCardInfo at the end of onCreate.
        val geocoder = Geocoder(context, Locale.getDefault())

        viewModel = ViewModelProvider(this, OrderDeliveryViewModelFactory())
            .get(OrderDeliveryViewModel::class.java)


        // Registered before layoutLoading is assigned below. LiveData delivers to an observer only
        // once the lifecycle reaches STARTED, which happens after onCreate returns.
        viewModel.errorLiveData.observe(this, {
            // A dialog appears only when getContentIfNotHandled yields a non-null message; the
            // loading flag is applied either way.
            it.message?.getContentIfNotHandled()?.let { error ->
                DialogUtils.createDialogWithOkButton(
                        "Error",
                        error,
                        this
                )
            }
            if (it.loading) {
                layoutLoading.visibility = View.VISIBLE
            } else {
                layoutLoading.visibility = View.GONE
            }
        })

        layoutLoading = findViewById(R.id.layout_loading_order_delivery) as View

        val headerTitleLayout = findViewById(R.id.groupTitleLayout) as LinearLayout
        // The stored color may be missing, empty or the literal text "null", and each of these
        // falls back to #ff6325.
        val colorString = Prefs.getString("pref_app_base_store_color", "#ff6325")
        // fail safe
        val colorStringSafe = if(colorString.isNullOrEmpty() || colorString == "null") "#ff6325" else colorString
        // Starts at the default so that a string Color.parseColor rejects, for example "#12345",
        // throws into the catch and leaves the header orange.
        var backgroundColor = Color.parseColor("#ff6325")
        try {
            backgroundColor = Color.parseColor(colorStringSafe)
        } catch (e: Exception) {
            // whatever, still init color
        }
        headerTitleLayout.setBackgroundColor(backgroundColor)
        val groupTitleTextView = findViewById(R.id.groupTitleTextView) as TextView
        val itemCountTextView = findViewById(R.id.groupPriceTextView) as TextView
        val addressEdittext = findViewById(R.id.addressEdittext) as TextView
        val addressImageView = findViewById(R.id.addressImageView) as ImageView

        // The icon tint comes from the app color resource, not from the store color preference
        // used for the header.
        val colorStateList = ColorStateList.valueOf(resources.getColor(R.color.app_base_color))
        addressImageView?.imageTintList = colorStateList

        // The result arrives in onActivityResult under requestGenerateAddress as a
        // SavedAddressModel.
        addressImageView?.setOnClickListener(View.OnClickListener {
            val addressIntent = Intent(this, SavedAddressesActivity::class.java)
            startActivityForResult(addressIntent, requestGenerateAddress)
        })

        val cart = MelteToPrefs.getCartInfo()

        groupTitleTextView.text = cart?.storeTitle

        // Without a cart the count is 0. With 3 products the label reads "3 " plus the plural form
        // of R.plurals.item for 3.
        val numberOfProduct = cart?.temporaryProducts?.size ?: 0
        itemCountTextView?.text = numberOfProduct.toString() + " " + resources.getQuantityString(
                R.plurals.item, numberOfProduct)

        val pickReplacementButton = findViewById<Button>(R.id.pickReplacementButton)
        pickReplacementButton.background = DynamicResources.getShapeDrawable(R.drawable.bg_pick_replacement_button, context)
        pickReplacementButton.setOnClickListener {
            startActivity(Intent(this, PickReplacementActivity::class.java))
        }

        val address2Edittext = findViewById(R.id.address2Edittext) as EditText
        val firstNameEditText = findViewById(R.id.firstNameEdittext) as EditText
        val lastNameEditText = findViewById(R.id.lastNameEdittext) as EditText
        val emailEdittext = findViewById(R.id.emailEdittext) as EditText
        val phoneEdittext = findViewById(R.id.phoneEdittext) as EditText
        CallMeMaybe.attachTo(phoneEdittext)

        val emailCheckBox = findViewById(R.id.emailCheckBox) as CheckBox
        val phoneCallCheckBox = findViewById(R.id.phoneCallCheckBox) as CheckBox
        val smsCheckBox = findViewById(R.id.smsCheckBox) as CheckBox
        // Each toggle is forwarded at once, so the view model already holds the notification
        // choices when Apply is pressed.
        emailCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setNotificationEmailState(isChecked)
        }
        phoneCallCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setNotificationCallState(isChecked)
        }
        smsCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setNotificationSmsState(isChecked)
        }

        val deliveryInstructionsEdittext = findViewById(R.id.deliveryInstructionsEdittext) as EditText
        findViewById<View>(R.id.deliveryNoDate)
        findViewById<View>(R.id.deliveryTimeLayout)

        // Initialize Apply Button
        val applyThisOptionForAllMarketButton =
            findViewById(R.id.applyThisOptionForAllMarketButton) as TextView?
        applyThisOptionForAllMarketButton?.background =
            DynamicResources.getGradientDrawable(R.drawable.bg_button, context)

        // Opens the location picker with request code 13 and the last selected address line, which
        // may be null, as input.
        addressEdittext.setOnClickListener {
            val address = AddressRepository.preferences.getLastSelectedAddress()
            ChangeLocationActivity.startForResult(this, 13, address?.addressLine)
        }

        // Checks run in order: first name, email, phone non-empty, then phone format. The first
        // failure shows a dialog and stops. Last name, second address line and instructions are
        // not checked.
        applyThisOptionForAllMarketButton?.setOnClickListener(View.OnClickListener {
            val firstName = firstNameEditText?.text?.toString()
            if (firstName.isNullOrEmpty()) {
                DialogUtils.createDialogWithOkButton("",
                    getString(R.string.please_input_your_first_name),
                            this@NewOrderDeliveryActivity)
                return@OnClickListener
            }

            val email = emailEdittext?.text?.toString()
            if (email.isNullOrEmpty()) {
                DialogUtils.createDialogWithOkButton("",
                    getString(R.string.please_input_your_email),
                            this@NewOrderDeliveryActivity)
                return@OnClickListener
            }

            val phone = phoneEdittext?.text?.toString()
            if (phone.isNullOrEmpty()) {
                DialogUtils.createDialogWithOkButton("",
                    getString(R.string.please_input_your_phone_number),
                            this@NewOrderDeliveryActivity)
                return@OnClickListener
            }

            // Reached only with a non-empty phone, so for example "12" gets here and is rejected
            // only if isStringValidPhoneNumber returns false.
            if (!phone.isStringValidPhoneNumber()) {
                val errorDialog = DialogUtils.createDialogWithOkButton(getString(R.string.phone_number), getString(R.string.please_check_phone), this)
                errorDialog?.show()
                return@OnClickListener
            }

            // Gets no return value; the outcome comes back through the addressWasSaved observer.
            viewModel.onApplyClicked(
                    address2Edittext.text.toString(),
                    firstNameEditText.text.toString(),
                    lastNameEditText.text.toString(),
                    phoneEdittext.text.toString(),
                    emailEdittext.text.toString(),
                    deliveryInstructionsEdittext.text.toString(),
            )

            // Scrolls to the bottom after submitting.
            val scrollView = findViewById<ScrollView>(R.id.scrollView)
            scrollView?.fullScroll(ScrollView.FOCUS_DOWN)
        })


        val dateRecyclerView = findViewById<RecyclerView>(R.id.order_delivery_recycler_view)

        dateRecyclerView.apply {
            // Horizontal list; the LinearSnapHelper attached below settles each fling so that one
            // date snaps into place.
            layoutManager = LinearLayoutManager(dateRecyclerView.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = dateAdapter
            setHasFixedSize(false)
        }
        LinearSnapHelper().attachToRecyclerView(dateRecyclerView)


        val deliveryTimePeriodSpinner = findViewById<Spinner>(R.id.order_delivery_time_spinner)

        // Created empty; its periods are filled later by the data-state observer.
        val deliveryTimePeriodSpinnerAdapter =
            DeliveryTimePeriodSpinnerAdapter(context, R.layout.item_spinner_textview, NewOrderDeliveryActivityOnCreateTimePeriodAdapterClosure())
        deliveryTimePeriodSpinner.adapter = deliveryTimePeriodSpinnerAdapter
        deliveryTimePeriodSpinner.onItemSelectedListener = NewOrderDeliveryActivityOnCreateClosure11(deliveryTimePeriodSpinnerAdapter, this)

        // Only a true value opens payment. The contact fields are read from the views at that
        // moment, so edits made after Apply but before the save result are what payment receives.
        viewModel.addressWasSaved.observe(this, {
            val addressWasSaved = it.data?.getContentIfNotHandled()
            if (addressWasSaved == true) {
                val firstName = findViewById<EditText>(R.id.firstNameEdittext).text.toString()
                val lastName = findViewById<EditText>(R.id.lastNameEdittext).text.toString()
                val email = findViewById<EditText>(R.id.emailEdittext).text.toString()
                val phone = findViewById<EditText>(R.id.phoneEdittext).text.toString()

                // Passes StoreMode.Delivery.value so the payment screen knows the order is a
                // delivery.
                OrderPaymentActivity.start(
                        this,
                        deliveryMode = StoreMode.Delivery.value,
                        firstName = firstName,
                        lastName = lastName,
                        email = email,
                        phone = phone,
                )
            }
            if (it.loading) {
                layoutLoading.visibility = View.VISIBLE
            } else {
                layoutLoading.visibility = View.GONE
            }
        })

        // address1 always overwrites the address field, but the other fields are filled only while
        // empty. If the user typed "Ann" and a later state brings "Anna", the field keeps "Ann".
        viewModel.subscribeToDataState().observe(this, {
            addressEdittext.text = it.address1 ?: ""
            if (address2Edittext.text.isEmpty()) {
                address2Edittext.setText(it.address2)
            }

            if (firstNameEditText.text.isEmpty()) {
                firstNameEditText.setText(it.firstName)
            }

            if (lastNameEditText.text.isEmpty()) {
                lastNameEditText.setText(it.lastName)
            }

            if (emailEdittext.text.isEmpty()) {
                emailEdittext.setText(it.email)
            }

            if (phoneEdittext.text.isEmpty()) {
                phoneEdittext.setText(it.phone)
            }

            // An empty date list is replaced by a new empty ArrayList, which clears the adapter.
            if (it.dateItemList.size > 0) {
                dateAdapter.submitList(it.dateItemList)
            } else {
                dateAdapter.submitList(ArrayList())
            }

            // The periods are replaced and the selection reset to index 0 on every emission, so a
            // chosen period returns to the first entry whenever state updates, for example after a
            // new date is picked.
            deliveryTimePeriodSpinnerAdapter.submitData(it.hourPeriodList)
            deliveryTimePeriodSpinner.setSelection(0)
        })

        // Called after all observers are attached, so whatever these requests emit reaches the
        // views.
        viewModel.getDateDate()

        viewModel.setCardInfo(
                MelteToPrefs.getCartInfo(),
                geocoder,
        )
    }


    /**
     * The toolbar's back view calls onBackPressed, and the title is set to the delivery string.
     */
    private fun setupToolbar() {
        val backImageView = findViewById<View>(R.id.backImageView)
        findViewById<TextView>(R.id.pageLabelToolbarTextView).setText(R.string.delivery)
        backImageView.setOnClickListener { onBackPressed() }
    }

    /**
     * Gives haptic feedback, then lets the view model handle the chosen date.
     */
    override fun onDateItemClicked(item: ItemDate) {
        vibrate()
        viewModel.onDateItemClicked(item = item)
    }

    /**
     * Handles both address sources: code 13 carries an ItemAddress under "address", and
     * requestGenerateAddress carries a SavedAddressModel under "result". Results that are not
     * RESULT_OK, or that lack the extra, change nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 13 && resultCode == RESULT_OK) {
            val foundAddress = data?.getSerializableExtra("address") as ItemAddress?
            if (foundAddress != null) {
                // Passes only the line and coordinates of the picked location to the view model.
                viewModel.selectAddress(
                        address = foundAddress.addressLine,
                        latitude = foundAddress.latitude,
                        longitude = foundAddress.longitude
                )
            }
        }

        if (requestCode == requestGenerateAddress && resultCode == RESULT_OK) {
            val foundAddress = data?.getSerializableExtra("result") as SavedAddressModel?
            if (foundAddress != null) {
                viewModel.selectAddress(addressModel = foundAddress)
            }

        }
    }

    /**
     * Vibrates only on API 26 and above; on older versions the call does nothing.
     */
    private fun vibrate() {
        val v = getSystemService(VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // duration: The length of time in milliseconds to vibrate the device
            //           extremely short, default strength
            v.vibrate(VibrationEffect.createOneShot(1, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }

    /**
     * Builds the wrong-store dialog for correctCountry with the optional OK callback and shows it
     * only when DialogUtils returns a dialog.
     */
    fun showDialogWrongCountry(correctCountry: String, okClickCallback: (() -> Unit)? = null) {
        val dialog = DialogUtils.createWrongStoreForLocation(this, correctCountry, okClickCallback, )
        dialog?.show()
    }
}
