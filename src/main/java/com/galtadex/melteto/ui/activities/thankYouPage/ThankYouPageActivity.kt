/*
 * Shows the order confirmation screen that start opens, with the order number, date, store mode,
 * optional PlaceOrderData and the customer's contact fields passed as intent extras. onCreate
 * inflates the binding, fills the views from those extras in setupView, then calls RateAppUtil.
 * Guests get a sign-up button that forwards the contact fields to AuthenticationActivity, unless
 * their last store was a kiosk. The back-shopping button and system back both open the store list
 * and finish this task's affinity stack.
 */
package com.galtadex.melteto.ui.activities.thankYouPage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.utils.FacebookPixel
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.databinding.ActivityThankYouBinding
import com.galtadex.melteto.model.createOrderModels.PlaceOrderData
import com.galtadex.melteto.presentation.store_list.StoresListNewActivity
import com.galtadex.melteto.shared.utils.RateAppUtil
import com.galtadex.melteto.ui.adapters.OrderTransactionsAdapter
import com.galtadex.melteto.ui.base.BaseActivityNew
import io.melteto.models.enum_.StoreMode
import io.melteto.models.extensions.handleWindowState

class ThankYouPageActivity : BaseActivityNew() {

    private val _binding by lazy { ActivityThankYouBinding.inflate(layoutInflater) }

    /**
     * A missing extra becomes an empty string, so the order number view never shows null.
     */
    private val _orderNumber by lazy { intent.getStringExtra("orderNumber").orEmpty() }
    private val _mode by lazy {
        StoreMode.findByValue(
            intent.getStringExtra("mode")
        )
    }
    /**
     * Read once when the activity object is built, not lazily, so this screen misses any
     * preference change made after construction.
     */
    private val _isGuestMode = MelteToPrefs.guestMode

    private val _rateUtil by lazy { RateAppUtil(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.handleWindowState(this)
        setContentView(_binding.root)

        setupView()
        _rateUtil.showRateApp()
    }

    private fun setupView() = _binding.apply {
        val orderDate = intent.getStringExtra("orderDate").orEmpty()
        val placeOrderData = intent.getSerializableExtra("placeOrderData") as PlaceOrderData?
        FacebookPixel.addedPaymentInfo()
        orderNumber.text = _orderNumber
        orderDelivery.text = orderDate
        // Sign-up appears only for guests whose last chosen store was not a kiosk. In every other
        // case both the button and its caption are hidden.
        if (_isGuestMode && !MelteToPrefs.lastSelectedStoreIsKiosk) {
            signUpButton.visibility = View.VISIBLE
            signUpButtonText.visibility = View.VISIBLE

            signUpButton.background = DynamicResources.getGradientDrawable(R.drawable.bg_button, this@ThankYouPageActivity)
            signUpButton.setOnClickListener {
                val intent = Intent(this@ThankYouPageActivity, AuthenticationActivity::class.java)
                    .putExtra("isFromOrder", true)
                    .putExtra("firstName", this@ThankYouPageActivity.intent.getStringExtra("firstName"))
                    .putExtra("lastName", this@ThankYouPageActivity.intent.getStringExtra("lastName"))
                    .putExtra("email", this@ThankYouPageActivity.intent.getStringExtra("email"))
                    .putExtra("phoneNumber", this@ThankYouPageActivity.intent.getStringExtra("phoneNumber"))
                startActivity(intent)
            }
        } else {
            signUpButton.visibility = View.GONE
            signUpButtonText.visibility = View.GONE
        }

        backShoppingButton.setOnClickListener {
            StoresListNewActivity.start(this@ThankYouPageActivity)
            // finishAffinity closes this screen and the activities under it that share its
            // affinity, so back from the store list returns to neither this screen nor checkout.
            finishAffinity()
        }

        // Only Pickup gets its own title. Delivery, Shipping, Kiosk and any other mode get the
        // shopping text with the store name filled in.
        title.text = if (_mode == StoreMode.Pickup)
            getString(R.string.thank_you_for_pickup_at_this_store)
        else
            getString(R.string.thank_you_for_shopping_at_this_store, getString(R.string.store_name))

        val adapter = OrderTransactionsAdapter()
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            hasFixedSize()
        }
        // With no PlaceOrderData or no transactions, submitList is never called and the list stays
        // empty.
        placeOrderData?.let { p -> p.transactions?.let { t -> adapter.submitList(t) } }

        // Kiosk shares the pickup date label, and any mode outside these four leaves the label
        // blank.
        orderDeliveryTitle.text = when (_mode) {
            StoreMode.Pickup -> getString(R.string.pickup_date)
            StoreMode.Delivery -> getString(R.string.delivery_date)
            StoreMode.Shipping -> getString(R.string.shipping_date)
            StoreMode.Kiosk -> getString(R.string.pickup_date)
            else -> ""
        }
    }

    override fun onBackPressed() {
        StoresListNewActivity.start(this)
        finishAffinity()
    }

    companion object {
        @JvmStatic
        fun start(
            context: Context,
            orderNumber: String,
            orderDate: String,
            mode: String,
            orderType: Int,
            placeOrderData: PlaceOrderData? = null,
            firstName: String? = null,
            lastName: String? = null,
            email: String? = null,
            phone: String? = null
        ) {
            val intent = Intent(
                context,
                ThankYouPageActivity::class.java
            )
            // setupView and the sign-up click read the extras back by these exact keys, so both
            // sides must change together.
            intent.putExtra("orderNumber", orderNumber)
            // Left out when null, so the cast in setupView yields null and no transactions are
            // shown.
            if (placeOrderData != null) {
                intent.putExtra("placeOrderData", placeOrderData)
            }
            intent.putExtra("orderType", orderType)
            intent.putExtra("mode", mode)
            intent.putExtra("orderDate", orderDate)
            intent.putExtra("firstName", firstName)
            intent.putExtra("lastName", lastName)
            intent.putExtra("email", email)
            intent.putExtra("phoneNumber", phone)
            context.startActivity(intent)
        }
    }
}
