/*
 * Shows the shipping rates available for the current cart and lets the user pick one before moving
 * on to payment. onCreate asks the view model to load data in "shipping" mode and then observes
 * two streams. The rate list drives the list, the empty view and the loading overlay. The
 * next-step event opens the payment screen. A row selection goes from the adapter listener into
 * the view model, and the pickup button instead ends this screen with a result for the caller.
 */
package com.galtadex.melteto.presentation.order_shipping_details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lokalise.sdk.LokaliseContextWrapper
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.order_shipping_details.adapter.AvailableShippingItemAdapter
import com.galtadex.melteto.presentation.utility.DialogUtility
import com.galtadex.melteto.ui.activities.payment.OrderPaymentActivity

class OrderShippingDetailsActivity : AppCompatActivity() {

    private lateinit var viewModel: OrderShippingDetailsViewModel

    /**
     * Wraps the base context with the Lokalise SDK before it is attached, so the getString calls
     * in this activity read through that wrapper.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LokaliseContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_shipping_details)

        val layoutButton = findViewById<View>(R.id.layout_button)
        val layoutEmpty = findViewById<View>(R.id.layout_empty)
        val buttonRequestPickup = findViewById<View>(R.id.button_pickup)
        val backImageView = findViewById<View>(R.id.backImageView)
        val pageLabelToolbarTextView = findViewById<TextView>(R.id.pageLabelToolbarTextView)
        val layoutLoadingShippingDetails: View =
            findViewById(R.id.layout_loading_shipping_details)
        val recyclerView: RecyclerView =
            findViewById(R.id.shipping_details_recycler_view)
        val buttonNext: Button = findViewById(R.id.button_next)

        // Skips the shipping flow: it returns RESULT_OK with requestPickup set to true and closes,
        // so the caller acts on that flag.
        buttonRequestPickup.setOnClickListener {
            val resultIntent = Intent()
            resultIntent.putExtra("requestPickup", true)
            setResult(RESULT_OK, resultIntent)
            finish()
        }

        // setup page view
        buttonNext.isEnabled = false
        pageLabelToolbarTextView.text = getString(R.string.shipping)
        backImageView.setOnClickListener {
            onBackPressed()
        }

        // ViewModelProvider scopes the view model to this activity, so the loaded list and the
        // selection survive configuration changes and the observers below reattach to the same
        // LiveData.
        viewModel = ViewModelProvider(this).get(OrderShippingDetailsViewModel::class.java)

        val adapterListener =
            object : AvailableShippingItemAdapter.EventListener {
                // Each tap marks the row in the view model and then enables Next. The button stays
                // disabled from creation until this first runs, so Next cannot be pressed with
                // nothing selected.
                override fun onItemSelected(id: String) {
                    viewModel.onItemSelected(id)
                    buttonNext.isEnabled = true
                }
            }

        val adapterShippingDetail =
            AvailableShippingItemAdapter(
                adapterListener
            )

        recyclerView.layoutManager = LinearLayoutManager(this)

        recyclerView.hasFixedSize()
        recyclerView.adapter = adapterShippingDetail

        buttonNext.setOnClickListener {
            viewModel.onNextClicked()
        }

        // The load starts before the observers are attached. LiveData hands its latest value to an
        // observer once it becomes active, so a result posted this early still reaches the screen.
        viewModel.getData("shipping")
        // data observer
        viewModel.subscribeToData().observe(
            this,
            { dataState ->
                dataState.data?.getContentIfNotHandled()?.let {
                    // The view model posts an empty list when the receipt has no rates, and that
                    // case shows the empty layout in place of the button bar.
                    if (it.size > 0) {
                        // The adapter gets a mixed list with a heading first. For three rates it
                        // receives four entries: the shipping_rates string followed by the three
                        // rates.
                        val list = ArrayList<Any>()
                        list.add(getString(R.string.shipping_rates))
                        list.addAll(it)
                        adapterShippingDetail.submitList(list)
                        layoutButton.visibility = View.VISIBLE
                        layoutEmpty.visibility = View.GONE
                    } else {
                        layoutEmpty.visibility = View.VISIBLE
                        layoutButton.visibility = View.GONE
                    }
                }
                // A load error shows a dialog whose OK button finishes the activity, so the user
                // leaves a screen that has no rates to choose from.
                dataState.message?.getContentIfNotHandled()?.let {
                    DialogUtility
                        .createAlert(
                            this,
                            null,
                            it,
                            getString(R.string.ok),
                            { _, _ ->
                                finish()
                            }
                        )
                        .show()
                }

                // Both observers set the same loading overlay, so whichever stream posted last
                // decides whether it is visible.
                if (dataState.loading) {
                    layoutLoadingShippingDetails.visibility = View.VISIBLE
                } else {
                    layoutLoadingShippingDetails.visibility = View.GONE
                }
            }
        )

        // event observer
        viewModel.subscribeToNextEvent().observe(
            this,
            { eventDataState ->
                eventDataState.data?.getContentIfNotHandled()?.let {
                    // create next activity
                    OrderPaymentActivity.start(this, "shipping",
                        firstName = intent.getStringExtra("firstName"),
                        lastName = intent.getStringExtra("lastName"),
                        email = intent.getStringExtra("email"),
                        phone = intent.getStringExtra("phoneNumber"))
                }
                // After a successful save, the branch above opens payment in shipping mode and
                // forwards the caller's firstName, lastName, email and phoneNumber extras. A
                // failed save only shows a dialog that dismisses, and the activity stays open so
                // Next can be pressed again.
                eventDataState.message?.getContentIfNotHandled()?.let {
                    DialogUtility
                        .createAlert(
                            this,
                            null,
                            it,
                            getString(R.string.ok),
                            { _, _ ->
                            }
                        )
                        .show()
                }

                if (eventDataState.loading) {
                    layoutLoadingShippingDetails.visibility = View.VISIBLE
                } else {
                    layoutLoadingShippingDetails.visibility = View.GONE
                }
            }
        )
    }
}
