/*
 * Shows a two-page screen of the user's orders, with current orders on page 0 and past orders on
 * page 1, but only when an access token is stored; otherwise it hands off to the authentication
 * screen and closes. The pager and the two tab items drive each other: tapping a tab moves the
 * pager, and pager scrolling updates which tab looks selected. The two highlight helpers are the
 * only code that sets the tab backgrounds. An intent extra picks the starting page.
 */
package com.galtadex.melteto.presentation.order_history

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.adapter.DynamicPagerAdapter
import com.galtadex.melteto.databinding.ActivityOrderHistoryBinding
import com.galtadex.melteto.presentation.order_history.current_orders.CurrentOrdersFragment
import com.galtadex.melteto.shoping_basket.views.fragment.OrdersHistoryFragment
import com.galtadex.melteto.ui.base.BaseActivityNew

class OrderHistoryActivity : BaseActivityNew() {
    private val _binding: ActivityOrderHistoryBinding by lazy {
        ActivityOrderHistoryBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(_binding.root)

        // With no token, setupView never runs, so the pager, adapter and click listeners are never
        // created before the activity finishes.
        if (MelteToPrefs.getAccessToken().isNullOrEmpty()) {
            val instance = Intent(this, AuthenticationActivity::class.java).also {
                // CLEAR_TOP removes any activities above an existing authentication screen instead
                // of stacking a second one.
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            startActivity(instance)
            finish()
        } else {
            setupView()
        }
    }

    private fun setupView() {
        _binding.apply {
            toolbar.backImageView.setOnClickListener {
                onBackPressed()
            }
            toolbar.pageLabelToolbarTextView.text = getString(R.string.orders)

            itemCurrentOrders.setOnClickListener {
                // Tapping the tab that is already shown does nothing, so the page and its
                // highlight are not set again.
                if (viewPager.currentItem != 0) {
                    viewPager.currentItem = 0
                    setCurrentOrdersTab()
                }
            }

            itemOrdersHistory.setOnClickListener {
                if (viewPager.currentItem != 1) {
                    viewPager.currentItem = 1
                    setOrdersHistoryTab()
                }
            }

            // The array order fixes the page indices that the click handlers and the scroll
            // listener use: index 0 is current orders and index 1 is order history.
            val adapter = DynamicPagerAdapter(
                supportFragmentManager,
                arrayOf(
                    CurrentOrdersFragment.newInstance(),
                    OrdersHistoryFragment.newInstance()
                )
            )
            viewPager.adapter = adapter
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // This runs on every scroll frame, and position is the leftmost visible page.
                    // Dragging from page 1 back toward 0 reports position 0 at once, so the
                    // highlight flips before the page settles. Any position other than 0 counts as
                    // the history tab.
                    if(position == 0)
                        setCurrentOrdersTab()
                    else
                        setOrdersHistoryTab()
                }

                override fun onPageSelected(position: Int) {
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
            // A missing extra reads as false, so the screen opens on current orders.
            val isOrderHistory = intent.getBooleanExtra("isOrderHistory", false)

            if(isOrderHistory) {
                // The highlight is also set here directly, so it does not depend on the scroll
                // callback firing for this programmatic jump.
                viewPager.currentItem = 1
                setOrdersHistoryTab()
            } else {
                setCurrentOrdersTab()
            }
        }
    }

    /**
     * This is the mirror of setOrdersHistoryTab. Each helper swaps the same two drawables between
     * the two tab layouts, so exactly one tab looks selected.
     */
    private fun setCurrentOrdersTab() {
        _binding.apply {
            itemOrdersHistoryLayout.background =
                ContextCompat.getDrawable(this@OrderHistoryActivity, R.drawable.bg_stores_home_background)
            itemCurrentOrdersLayout.background =
                ContextCompat.getDrawable(this@OrderHistoryActivity, R.drawable.bg_stores_home_item_selected)
        }
    }

    private fun setOrdersHistoryTab() {
        _binding.apply {
            itemOrdersHistoryLayout.background =
                ContextCompat.getDrawable(this@OrderHistoryActivity, R.drawable.bg_stores_home_item_selected)
            itemCurrentOrdersLayout.background =
                ContextCompat.getDrawable(this@OrderHistoryActivity, R.drawable.bg_stores_home_background)
        }
    }

}
