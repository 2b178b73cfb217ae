/*
 * Runs the kiosk checkout screen. It loads the cart receipt, collects and validates the first
 * order's user fields, and places the order. The result then either shows or hands off a payment
 * QR code, prints text on a USB printer, or shows a success dialog. initView starts the receipt
 * request, and the observers in initLiveData react to each response. A countdown started by the
 * receipt warns during its last 15 seconds and leaves checkout through finishTimer, as does the
 * start-new-order button.
 */
package io.melteto.kiosk.ui.activities.home.checkout

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.JsonObject
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import io.melteto.kiosk.R
import io.melteto.kiosk.databinding.KioskFragmentCheckoutBinding
import io.melteto.kiosk.model.checkoutModels.CheckoutUserFieldsModel
import io.melteto.kiosk.shared.dialogs.DialogBuilder
import io.melteto.kiosk.shared.helpers.USBHelper
import io.melteto.kiosk.shared.utils.AppConstants
import io.melteto.kiosk.shared.utils.CommonUtils
import io.melteto.kiosk.shared.widgets.stateLayout.StateLayout
import io.melteto.kiosk.ui.activities.home.MainActivity
import io.melteto.kiosk.ui.adapters.CheckoutUserFieldsAdapter
import io.melteto.kiosk.ui.baseView.BaseRequestFragment
import io.melteto.models.enum_.UserFieldsType
import io.melteto.product.LEProductApplication
import kotlinx.coroutines.launch

class CheckoutFragment : BaseRequestFragment<KioskFragmentCheckoutBinding, CheckoutViewModel>() {
    /**
     * Set when the QR branch is taken. The print observer reads it to skip its own success dialog.
     */
    private var _isQRCode: Boolean = false
    /**
     * Holds the open timeout warning, so later ticks update its title instead of building another.
     * Its reset button clears it.
     */
    private var _timerDialog: DialogBuilder? = null
    /**
     * Read from shared preferences on first use and reused for every receipt and order request.
     */
    internal val _token: String by lazy { shared.getStringSharedPreferences("Token") }
    private val _countDownInterval = 180000L
    /**
     * Runs one second longer than the interval. The first tick, just under 181000 ms, therefore
     * shows 03:00 with a full bar.
     */
    private val _timer = object : CountDownTimer(_countDownInterval + 1000, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            // For example, 95500 ms left gives 95 seconds.
            val totalSeconds = millisUntilFinished / 1000
            // The remainder within an hour. With at most 180 seconds this equals totalSeconds.
            val hours = totalSeconds % 3600
            val minutes = hours / 60
            // 95 seconds gives minutes 1 and seconds 35, shown as 01:35.
            val seconds = totalSeconds % 60
            binding.timer.text = String.format("%02d:%02d", minutes, seconds)
            // The percentage of the 180-second interval left, so 90 seconds gives 50.
            binding.progressBar.progress = (100 * (totalSeconds) / (_countDownInterval / 1000)).toInt()
            // Below 16000 ms, meaning 15 seconds or fewer, every tick opens or updates the reset
            // dialog.
            if (millisUntilFinished < 16000) showDialogTimer(totalSeconds)
        }

        // When time runs out, checkout is left the same way as with the start-new-order button.
        override fun onFinish() = finishTimer()
    }

    private val _userFieldsAdapter: CheckoutUserFieldsAdapter by lazy { CheckoutUserFieldsAdapter(mActivity as AppCompatActivity) }
    /**
     * Replaced by the first order's fields when the receipt arrives. The place-order click reads
     * each field's current value from here.
     */
    private var _userFieldsList = arrayListOf<CheckoutUserFieldsModel>()

    override val viewModelStoreOwner get() = this
    override val viewModelType = CheckoutViewModel::class.java
    override val stateLayout get() = binding.stateLayout

    override val inflater: (android.view.LayoutInflater, android.view.ViewGroup?, Boolean) -> KioskFragmentCheckoutBinding = CheckoutFragmentInflaterClosure

    override fun initView(binding: KioskFragmentCheckoutBinding, viewModel: CheckoutViewModel) {
        binding.stateLayout.setEmpty(StateLayout.EmptyModel(R.drawable.ic_logo, R.string.app_name))

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = _userFieldsAdapter

        binding.placeOrder.setText(getString(R.string.place_order))
        binding.placeOrder.setOnClickListener {
            // Every field is checked, so one click can show several toasts. Optional fields are
            // added even when their value is empty.
            var areAllFieldsValid = true
            val orderBody = JsonObject()
            _userFieldsList.forEach { userField ->
                if (userField.required) {
                    // A required field that is not a phone field only needs a non-empty value.
                    if (((userField.type != UserFieldsType.PHONE.value) && (userField.value.isNullOrEmpty()))) {
                        areAllFieldsValid = false
                        Toast.makeText(requireContext(), resources.getString(R.string.please_set_required_fields), Toast.LENGTH_SHORT).show()
                    } else if (userField.type == UserFieldsType.PHONE.value && (userField.value.isNullOrEmpty() || !CommonUtils.isValidPhone(userField.value!!, requireContext()))) {
                        // A required phone field must be non-empty and also pass
                        // CommonUtils.isValidPhone.
                        areAllFieldsValid = false
                        Toast.makeText(requireContext(), resources.getString(R.string.phone_number_is_invalid), Toast.LENGTH_SHORT).show()
                    } else {
                        orderBody.addProperty(userField.name, userField.value)
                    }
                } else {
                    orderBody.addProperty(userField.name, userField.value)
                }
            }
            if (areAllFieldsValid) {
                binding.placeOrder.setStateHandler(viewModel.requestLiveData)
                // The consent check box becomes send_sms 1 or 0 in the body.
                orderBody.addProperty("send_sms", if (binding.agreeCheckBox.isChecked) 1 else 0)
                // The order carries the note saved in shared preferences.
                viewModel.placeOrder(_token, orderBody, shared.getStringSharedPreferences("Note"))
            }
        }
        binding.startNewOrder.text = getString(R.string.start_new_order)
        binding.startNewOrder.setOnClickListener { finishTimer() }
        // The response arrives in the cartReceiptLiveData observer, which decides between showing
        // the form and ordering at once.
        viewModel.getCartReceipt(_token)
    }


    override fun initLiveData(viewModel: CheckoutViewModel) {
        viewModel.cartReceiptLiveData.observe(viewLifecycleOwner) {
            // Every receipt response restarts the countdown from the full interval.
            _timer.start()
            // With no orders, or no user fields to collect, the order is placed at once with a
            // null body and the form stays hidden.
            if (it.receipt?.orders.isNullOrEmpty() || it.receipt?.orders?.firstOrNull()?.checkoutUserFields.isNullOrEmpty()) {
                viewModel.placeOrder(_token, null, shared.getStringSharedPreferences("Note"))
                binding.userFieldsLayout.visibility = View.GONE
            } else {
                // The !! holds because the check above ruled out a null or empty list.
                _userFieldsList = it.receipt?.orders?.firstOrNull()?.checkoutUserFields!!
                _userFieldsAdapter.submitList(_userFieldsList)
                binding.qrCodeLayout.visibility = View.GONE
                binding.userFieldsLayout.visibility = View.VISIBLE
            }
        }

        viewModel.placeOrderLiveData.observe(viewLifecycleOwner) {
            if (!it.qrCodes.isNullOrEmpty()) {
                val qrCode = it.qrCodes?.firstOrNull()?.qrCode
                // The customer app only broadcasts the code locally. Its uniqueId is the text
                // after the last slash, so "a/b/c1" gives "c1".
                if (AppConstants.IS_CUSTOMER_APP) {
                    Intent().apply {
                        action = "KioskBroadcast"
                        putExtra("uniqueId", qrCode?.substringAfterLast("/"))
                    }.also { intent ->
                        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
                    }
                } else {
                    // Marks the QR flow so that a later print result shows no success dialog.
                    _isQRCode = true
                    binding.qrCodeLayout.visibility = View.VISIBLE
                    try {
                        // encodeAsBitmap returns null when the writer rejects the text, which
                        // leaves the image view empty.
                        val qrCodeBitmap = encodeAsBitmap(it.qrCodes?.firstOrNull()?.qrCode)
                        binding.qrCode.setImageBitmap(qrCodeBitmap)
                    } catch (e: WriterException) {
                        e.printStackTrace()
                    }
                    lifecycleScope.launch(block = CheckoutFragmentInitLiveDataClosure1x2x1(it, viewModel, this@CheckoutFragment))
                }
            } else if (USBHelper.usbPrinting.IsOpened()) {
                // Without QR codes but with an open USB printer, print text is requested for the
                // first order id.
                val ordersIds = it.ordersIds
                val orderId = if (!ordersIds.isNullOrEmpty()) ordersIds.first() else ""
                viewModel.getPrintText(orderId)
            } else {
                // With neither QR codes nor a printer, the order is only confirmed, in a dialog
                // that cannot be cancelled.
                DialogBuilder.Builder(requireContext())
                    .positiveButtonText(getString(android.R.string.ok))
                    .positiveButtonClick(CheckoutFragmentInitLiveDataClosure1x2x2(this))
                    .title(resources.getString(R.string.order_successfully_created))
                    .build()
                    .setCancelable(false)
            }
        }

        viewModel.orderStatusLiveData.observe(viewLifecycleOwner) {
            // Only this status changes the screen: the QR image switches to the scanned icon and
            // the success layout replaces the QR layout.
            if (it.first.status == "payment_initiated") {
                binding.qrCode.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_qr_successfully_scanned))
                binding.qrCodeLayout.visibility = View.GONE
                binding.qrCodeSuccessfullyLayout.visibility = View.VISIBLE
            }
        }

        viewModel.printTextLiveData.observe(viewLifecycleOwner) {
            // The printer is checked again here, since it may have closed after the order was
            // placed.
            if (USBHelper.usbPrinting.IsOpened()) {
                // Printing runs on USBHelper's executor rather than on the main thread. Null text
                // is printed as empty.
                USBHelper.executorService.submit(USBHelper.TaskPrint(mActivity, it.orEmpty()))
                if (!_isQRCode) DialogBuilder.Builder(requireContext())
                    .positiveButtonText(getString(android.R.string.ok))
                    .positiveButtonClick(CheckoutFragmentInitLiveDataClosure1x4x1(this))
                    .title(resources.getString(R.string.order_successfully_created))
                    .build().setCancelable(false)

            } else {
                // If the printer is not open, the printed text is dropped and only an error toast
                // appears.
                Toast.makeText(requireContext(), resources.getString(R.string.default_internal_error_message), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroyView() {
        // Cancelled before the view goes, so no later tick writes to a destroyed binding.
        _timer.cancel()
        super.onDestroyView()
    }

    private fun showDialogTimer(seconds: Long) {
        // The first warning tick builds the dialog. Each later tick only rewrites its title with
        // the seconds left.
        if (_timerDialog == null) {
            _timerDialog = DialogBuilder.Builder(mActivity)
                .positiveButtonText(resources.getString(R.string.reset))
                .positiveButtonClick {
                    // Clearing the reference lets the next warning build a new dialog. Restarting
                    // gives the full interval again.
                    _timerDialog = null
                    _timer.cancel()
                    _timer.start()
                }
                .imageRes(R.drawable.ic_timeer)
                .title(resources.getString(R.string.reset_dialog_text, seconds.toString()))
                .build()
            _timerDialog!!.setCancelable(false)
        } else {
            _timerDialog?.setTitle(resources.getString(R.string.reset_dialog_text, seconds.toString()))
        }
    }

    @Throws(WriterException::class)
    private fun encodeAsBitmap(str: String?): Bitmap? {
        // The code is always encoded at 400 by 400, with no extra hints.
        val result: BitMatrix = try {
            MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, 400, 400, null)
        } catch (illegalArgumentException: IllegalArgumentException) {
            // If the writer rejects the input this way, the method returns no bitmap instead of
            // throwing.
            return null
        }
        val w = result.width
        val h = result.height
        val pixels = IntArray(w * h)
        // Fills the pixels row by row, placing module (x, y) at index y*w + x: set modules are
        // black and the rest white.
        for (y in 0 until h) {
            val offset = y * w
            for (x in 0 until w) {
                pixels[offset + x] = if (result[x, y]) Color.BLACK else Color.WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, 400, 0, 0, w, h)
        return bitmap
    }

    internal fun finishTimer() {
        // Stops the countdown first, so it cannot fire finishTimer a second time.
        _timer.cancel()
        if (!AppConstants.IS_CUSTOMER_APP) {
            // The non-customer app hands control back to its activity.
            mActivity.timerDialogFinished()
        } else {
            // The customer app clears its updated cart items and relaunches MainActivity as a new
            // task, finishing this activity.
            LEProductApplication.instance.clearUpdatedChartItems()
            val intent = Intent(requireActivity(), MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            requireActivity().finish()
        }
    }
}
