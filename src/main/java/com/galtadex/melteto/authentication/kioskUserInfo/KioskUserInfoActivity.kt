/*
 * onCreate prefills the form from the saved profile and wires the observers. It then asks the view
 * model to assign the order named by uniqueId; that result sets the store name and currency, and
 * the cart receipt sets the total. Continue validates the fields and sends them with
 * setOrderKioskInfo. Its result opens OrderPaymentActivity in kiosk mode with the store id, the
 * split name and the contact details, and this screen finishes.
 */
package com.galtadex.melteto.authentication.kioskUserInfo

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.utils.isStringValidPhoneNumber
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.shared.helper.EmailAddressValidator
import com.galtadex.melteto.shared.helper.phoneEdit.CallMeMaybe
import com.galtadex.melteto.shared.wigets.stateLayout.StateLayout
import com.galtadex.melteto.ui.activities.payment.OrderPaymentActivity
import com.galtadex.melteto.ui.base.BaseActivityNew
import io.melteto.models.enum_.StoreMode

/** Opened from a kiosk's QR code (deep link .../kiosk/payment/<uniqueId>): takes the order over, asks for contact details, then pays. */
class KioskUserInfoActivity : BaseActivityNew() {

    private lateinit var viewModel: KioskUserInfoViewModel
    /**
     * A missing extra becomes an empty id, which is still sent to the view model and to the
     * payment screen.
     */
    private val uniqueId by lazy { intent.getStringExtra("uniqueId") ?: "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kiosk_user_info)
        findViewById<TextView>(R.id.pageLabelToolbarTextView).text = getString(R.string.continue_to_payment)
        findViewById<View>(R.id.backImageView).setOnClickListener { onBackPressed() }

        val fullName = findViewById<EditText>(R.id.fullNameEdittext)
        val phone = findViewById<EditText>(R.id.phoneEdittext)
        val email = findViewById<EditText>(R.id.emailEdittext)
        val storeName = findViewById<TextView>(R.id.storeNameTextView)
        val total = findViewById<TextView>(R.id.totalTextView)
        MelteToPrefs.profileData?.let {
            // Null parts are dropped before joining, so firstName "Ann" with no lastName gives
            // "Ann", not "Ann null".
            fullName.setText(listOfNotNull(it.firstName, it.lastName).joinToString(" ").trim())
            phone.setText(it.phones?.firstOrNull())
            email.setText(it.email)
        }
        CallMeMaybe.attachTo(phone)

        viewModel = ViewModelProvider(this).get(KioskUserInfoViewModel::class.java)
        observeMainRequestState(viewModel, findViewById<StateLayout>(R.id.stateLayout))
        observeRequestState(viewModel)
        viewModel.assignOrderToUser.observe(this) {
            storeName.text = it.storeName
        }
        viewModel.getCartReceipt.observe(this) {
            // Falls back to "$" if the assignment result hasn't arrived or has no symbol.
            val symbol = viewModel.assignOrderToUser.value?.currencySymbol ?: "$"
            total.text = "${getString(R.string.total)}: $symbol${Helper.numberFormatterByTwoDigits(it.receipt?.total.toString())}"
        }
        viewModel.setOrderKioskInfo.observe(this) {
            // Splits at the first space only: "Ann Marie Lee" gives firstName "Ann" and lastName
            // "Marie Lee", and a single word leaves lastName null.
            val name = fullName.text.toString().trim().split(" ", limit = 2)
            startActivity(
                Intent(this, OrderPaymentActivity::class.java)
                    .putExtra("mode", StoreMode.Kiosk.value)
                    .putExtra("uniqueId", uniqueId)
                    .putExtra("storeId", it.storeId)
                    .putExtra("firstName", name.first())
                    .putExtra("lastName", name.getOrNull(1))
                    .putExtra("email", email.text.toString().trim())
                    .putExtra("phone", phone.text.toString())
            )
            // Finishing removes this form from the back stack, so leaving payment does not return
            // to it.
            finish()
        }

        val continueButton = findViewById<Button>(R.id.continueButton)
        continueButton.background = DynamicResources.getGradientDrawable(R.drawable.bg_button, this)
        continueButton.setOnClickListener {
            // The checks run in order and only the first failure is shown: name, then phone, then
            // email.
            val message = when {
                Helper.getInputFieldText(fullName).isBlank() -> getString(R.string.first_name_required)
                !phone.text.toString().isStringValidPhoneNumber() -> getString(R.string.please_check_phone)
                !EmailAddressValidator.validate(email.text.toString().trim()) -> getString(R.string.invalid_email)
                else -> null
            }
            if (message != null) {
                DialogUtils.createDialogWithOkButton(null, message, this)
                return@setOnClickListener
            }
            viewModel.setOrderKioskInfo(
                uniqueId,
                fullName.text.toString().trim(),
                "+${phone.text.toString().filter { it.isDigit() }}",
                email.text.toString().trim()
            )
        }

        // Called after every observer above is registered, so they are in place when the
        // assignment result arrives.
        viewModel.assignOrderToUser(uniqueId)
    }
}
