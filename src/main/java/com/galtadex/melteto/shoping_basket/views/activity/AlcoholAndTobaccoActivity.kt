/*
 * Age check shown before an order continues. setupView reads the order mode and an add-product
 * flag from the intent, then loads the store's age-verification settings (date format and minimum
 * age) off the main thread and writes the format into the date field as a hint. onDateSet records
 * the picked birth date and redraws the field. On Next, the age is computed from that date and
 * checked against the store minimum; if it passes, the birthday is saved to the cart and, on
 * success, the user is sent to payment or to the screen for the mode.
 */
package com.galtadex.melteto.shoping_basket.views.activity

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.view.Menu
import android.widget.Button
import android.widget.DatePicker
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.galtadex.melteto.R
import com.galtadex.melteto.base.model.BaseResponse
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.base.views.fragment.DatePickerFragment
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.presentation.order_delivery.NewOrderDeliveryActivity
import com.galtadex.melteto.presentation.order_pickup.PickupDeliveryActivity
import com.galtadex.melteto.presentation.order_shipping.OrderShippingActivity
import com.galtadex.melteto.ui.activities.payment.OrderPaymentActivity
import io.melteto.models.enum_.StoreMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.Years

/**
 * As a DatePickerDialog.OnDateSetListener, this activity receives the picked date through
 * onDateSet.
 */
class AlcoholAndTobaccoActivity : BaseActivity(), DatePickerDialog.OnDateSetListener {

    /**
     * Stays null until onDateSet runs.
     */
    private var _selectedDate: Date? = null
    /**
     * Store format made of slash-separated letter tokens. fillPlaceholderWithFormat turns it into
     * a SimpleDateFormat pattern, and it is also sent to the server with the birthday.
     */
    private var _birthdayFormat: String = "m/d/Y"
    /**
     * Defaults to 21 when the store gives no usable value.
     */
    private var _minAgeForStore: Int = 21
    /**
     * When true, a successful save opens payment whatever the mode is.
     */
    private var _addProduct: Boolean = false

    override fun getContentView(): Int {
        return R.layout.activity_alcohol_and_tobacco
    }

    override fun activityTitle(): String {
        return resources.getString(R.string.txt_alcohol_and_tobacco)
    }

    override fun setupView() {
        _addProduct = intent.getBooleanExtra("addProduct", false)
        val storeMode = intent.getStringExtra("mode")
        // Without a mode there is nowhere to go next, so the screen closes before anything loads.
        if (storeMode.isNullOrEmpty()) {
            finish()
            return
        }
        showLoadingDialog()
        // The settings request runs on IO; UI work is switched back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            // With no cart or store id, defaults are used, but the loading dialog is still
            // dismissed and the hint still drawn.
            val storeId = MelteToPrefs.getCartInfo()?.storeId ?: run {
                setDefaultValuesForStoresettings()
                withContext(Dispatchers.Main) {
                    dismissLoadingDialog()
                    setDateForTextView()
                }
                return@launch
            }
            // Any exception from the request becomes null and falls through to the defaults below.
            val storeSettings = try {
                val req = MelteToApiServices.getStoreSettingsSuspend(storeId, ConfigResourcesManager.IS_BASE_APP)
                req as BaseResponse?
            } catch (e: Exception) {
                null
            }
            // Any result other than 1 is treated as a failure.
            if(storeSettings == null || storeSettings.result != 1) setDefaultValuesForStoresettings() else {
                val ageVer = storeSettings.data["ageVerification"] as? Map<*, *>
                if (ageVer == null) setDefaultValuesForStoresettings() else {
                    _birthdayFormat = (ageVer["date_format"] as? String) ?: "m/d/Y"
                    // min_age must be a numeric string: "18" gives 18, while a missing or
                    // non-numeric value gives 21.
                    _minAgeForStore = (ageVer["min_age"] as? String)?.toIntOrNull() ?: 21
                }
            }
            withContext(Dispatchers.Main) {
                dismissLoadingDialog()
                setDateForTextView()
            }
        }
        findViewById<Button?>(R.id.nextButton)?.background = DynamicResources.getGradientDrawable(R.drawable.bg_button, this)
        findViewById<TextView>(R.id.dateEdittext).setOnClickListener {
            DatePickerFragment.newInstance().show(supportFragmentManager, "Calendar dialog")
        }
        findViewById<Button?>(R.id.nextButton)?.setOnClickListener {
            val inputDateStr = findViewById<TextView>(R.id.dateEdittext).text.toString()
            // Text shorter than ten characters counts as an invalid date; a date in "MM/dd/yyyy"
            // form is exactly ten.
            if (inputDateStr.length < 10) showErrorDialog(true) else {
                var userAge = -1
                try {
                    // Counts only whole years, so a birth date one day short of the 21st birthday
                    // gives 20.
                    userAge = Years.yearsBetween(DateTime(_selectedDate).toLocalDate(),
                        LocalDate.now()).years
                } catch (e: Exception) { }
                // -1 means the age calculation threw, so the date is reported as invalid rather
                // than too young.
                if (userAge == -1) showErrorDialog(true) else if (userAge < _minAgeForStore) showErrorDialog() else {
                    // The birthday is sent exactly as shown in the field, together with the store
                    // format it was written in.
                    RetrofitConfig.subscribe(MelteToApiServices.createSetCartCustomerBirthday(
                        mutableMapOf("params[token]" to MelteToPrefs.getAccessToken(),
                            "params[birthday]" to inputDateStr, "params[date_format]" to _birthdayFormat)), {
                            when {
                                it.result == 1 -> {
                                    // This path starts payment and passes the mode on, but does
                                    // not finish this screen.
                                    if (_addProduct) OrderPaymentActivity.start(this, storeMode, true) else {
                                        // A mode other than the three known ones simply closes the
                                        // screen.
                                        when (storeMode) {
                                            StoreMode.Delivery.value -> {
                                                NewOrderDeliveryActivity.start(this)
                                                finish()
                                            }
                                            StoreMode.Pickup.value -> {
                                                startActivity(Intent(this, PickupDeliveryActivity::class.java))
                                                finish()
                                            }
                                            StoreMode.Shipping.value -> {
                                                OrderShippingActivity.start(this)
                                                finish()
                                            }
                                            else -> finish()
                                        }
                                    }
                                }
                                else -> DialogUtils.createDialogWithOkButton(getString(R.string.error), it.message, this)
                            }
                        }, this)
                }
            }
        }
    }

    /**
     * Shows the uppercased pattern, such as "MM/DD/YYYY", as a hint, then replaces it with the
     * formatted date if one was picked; if formatting fails, the hint stays.
     */
    private fun setDateForTextView() {
        val birthdayFormat = fillPlaceholderWithFormat(_birthdayFormat)
        findViewById<TextView>(R.id.dateEdittext).text = birthdayFormat.uppercase(Locale.getDefault())
        if(_selectedDate != null) {
            try {
                findViewById<TextView>(R.id.dateEdittext).text = SimpleDateFormat(birthdayFormat).format(_selectedDate)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Left empty so that no basket badge is shown on this screen.
     */
    override fun setupShopingBasketBadge() { }

    /**
     * Hides basket, search, filter and add actions so that none of them leads away from the check.
     */
    override fun setupNeededToolbarIcons(menu: Menu?) {
        menu?.findItem(R.id.action_shopping_basket)?.isVisible = false
        menu?.findItem(R.id.action_search)?.isVisible = false
        menu?.findItem(R.id.action_filter)?.isVisible = false
        menu?.findItem(R.id.action_add)?.isVisible = false
    }

    /**
     * This screen ignores cart updates.
     */
    override fun updateDataIfNeeded(cartInfo: CartInfo?) { }

    /**
     * month is zero-based, as Calendar expects; the time of day stays at the current time.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val cal = Calendar.getInstance()
        cal[Calendar.DAY_OF_MONTH] = dayOfMonth
        cal[Calendar.MONTH] = month
        cal[Calendar.YEAR] = year
        _selectedDate = cal.time
        setDateForTextView()
    }

    // Turns a store format such as "m/d/Y" into a SimpleDateFormat pattern such as "MM/dd/yyyy"
    private fun fillPlaceholderWithFormat(format: String): String {
        // "d/m/Y" becomes "dd/MM/yyyy". An unknown token such as "x" becomes empty, so the
        // separators remain.
        return format.split("/").joinToString("/") {
            when(it.lowercase(Locale.ROOT)) {
                "d" -> "dd"
                "m" -> "MM"
                "y" -> "yyyy"
                else -> ""
            }
        }
    }

    /**
     * Matches the field initializers. It is called from the IO coroutine before the UI is
     * refreshed on Main.
     */
    private fun setDefaultValuesForStoresettings() {
        _birthdayFormat = "m/d/Y"
        _minAgeForStore = 21
    }

    /**
     * true reports a missing or unreadable date; false reports that the user is too young.
     */
    private fun showErrorDialog(isInvalidDate: Boolean = false) {
        if(isInvalidDate) {
            DialogUtils.createDialogWithOkButton("Invalid date", "Please input valid birth date", this)
        } else {
            DialogUtils.createDialogWithOkButton("Note",
                "You can't place this order because your age is under 21", this)
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, mode: String, addProduct: Boolean = false) {
            context.startActivity(Intent(context, AlcoholAndTobaccoActivity::class.java)
                .putExtra("mode", mode).putExtra("addProduct", addProduct))
        }
    }

}
