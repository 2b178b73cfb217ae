/*
 * Wraps the Each/LB switch and a counter in a layout that collapses to a single show button.
 * Tapping that button expands the layout. While the view is attached, each local broadcast named
 * "dispatchTouchEvent" restarts a one-second timer that collapses it again. The button text comes
 * from setCount.
 */
package io.melteto.product

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.melteto.product.databinding.EachLbSwitchWithCounterViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EachLbWithCounterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes) {
    private val binding: EachLbSwitchWithCounterViewBinding =
        EachLbSwitchWithCounterViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Cancelling the previous job first means a burst of broadcasts collapses the layout only
     * once, one second after the last broadcast.
     */
    private val _messageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            _job?.cancel()
            _job = CoroutineScope(Dispatchers.Main).launch {
                delay(1000L)
                binding.show.visibility = View.VISIBLE
                binding.rootLayout.visibility = View.GONE
            }
        }
    }
    /**
     * Declared after the receiver, but it is read only when a broadcast arrives, so it is already
     * initialized by then.
     */
    private var _job: Job? = null

    fun getProductDiscountView(): ProductCountingView {
        return binding.counter
    }

    fun getEachLbSwitchView(): EachLbSwitchView {
        return binding.eachLbSwitch
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LocalBroadcastManager.getInstance(context).registerReceiver(
            _messageReceiver, IntentFilter("dispatchTouchEvent")
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LocalBroadcastManager.getInstance(context).unregisterReceiver(_messageReceiver)
    }

    init {
        binding.show.setOnClickListener {

            // The full-width plus is what setCount shows for a null or zero count, so only in that
            // state does the tap also fire the counter listener's add callback before expanding.
            if (binding.show.text == "＋") {
                binding.counter.listener?.onAddButtonClicked()
            }

            binding.show.visibility = View.GONE
            binding.rootLayout.visibility = View.VISIBLE

        }

    }

    /**
     * Null and 0.0 both show the plus; other values use Double.toString, so 2.0 shows as "2.0" and
     * 1.5 as "1.5".
     */
    fun setCount(count: Double?) {

        if (count == null || count == 0.0) {

            binding.show.text = "＋"

        } else {

            binding.show.text = count.toString()

        }
    }
}
