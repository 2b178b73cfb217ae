/*
 * Runs the delivery step of checkout. One inflated panel, tagged 0 and added to contentLayout,
 * lets the user pick a delivery date and a one-hour slot, turn rush delivery on or off, and choose
 * notification methods. reloadDeliveryDates fetches the available periods and fills two spinners,
 * and each spinner's tag holds the currently selected DeliveryDateModel or OneHourPeriods. The
 * spinner listeners write those tags and the next-step handler reads them, so the tags are the
 * shared selection state. Every request carries the access token and the store id from the cart
 * info in MelteToPrefs.
 */
package com.galtadex.melteto.shoping_basket.views.activity

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.model.orderModels.AvailableDeliveryModel
import com.galtadex.melteto.model.orderModels.DeliveryDateModel
import com.galtadex.melteto.model.orderModels.OneHourPeriods
import com.galtadex.melteto.model.orderModels.RushDeliveryModel
import com.galtadex.melteto.shoping_basket.views.adapter.DeliveryDateSpinnerAdapter
import com.galtadex.melteto.shoping_basket.views.adapter.DeliveryTimeSpinnerAdapter
import com.galtadex.melteto.ui.activities.payment.OrderPaymentActivity
import io.melteto.models.enum_.StoreMode

class OrderDeliveryActivity : BaseActivity() {
    /**
     * Converts loosely typed response data into model classes by serializing it to JSON and
     * parsing it back with a TypeToken.
     */
    private val gson: Gson = Gson()

    /**
     * Holds the last parsed result of the available-periods request and is replaced on every
     * reload.
     */
    private var availableDeliveryModel: AvailableDeliveryModel? = null

    override fun getContentView(): Int {
        return R.layout.activity_order_delivery
    }

    override fun activityTitle(): String {
        return getString(R.string.delivery)
    }

    override fun setupView() {
        addDeliveryViewsToContent()
        findViewById<Button>(R.id.nextStepButton)?.setBackgroundDrawable(DynamicResources.getGradientDrawable(R.drawable.bg_button,this))
        findViewById<Button>(R.id.nextStepButton)?.setOnClickListener {
            // The delivery panel is found by its Integer tag 0, set in addDeliveryViewsToContent,
            // rather than by id.
            val contentView = findViewById<LinearLayout>(R.id.contentLayout).findViewWithTag<View>(0)
            afterDeliveryInstructionSteps(contentView)
        }
    }

    /**
     * Reads the selection from the spinner tags and the checkbox states, then submits it. The
     * notification request is sent first and does not wait for a reply. With rush delivery on, the
     * user goes straight to payment. Otherwise the chosen period must be accepted by the server
     * before moving on.
     */
    private fun afterDeliveryInstructionSteps(contentView: View?,) {
        val deliveryTimeSpinner: Spinner? = contentView?.findViewById(R.id.deliveryTimeSpinner)
        val deliveryDateSpinner: Spinner? = contentView?.findViewById(R.id.deliveryDateSpinner)
        // These tags are null if no periods were loaded or a date has no one-hour periods, and the
        // nulls are then sent as request values.
        val date : DeliveryDateModel? = deliveryDateSpinner?.tag as DeliveryDateModel?
        val time : OneHourPeriods? = deliveryTimeSpinner?.tag as OneHourPeriods?

        val emailCheckBox = contentView?.findViewById<CheckBox>(R.id.emailCheckBox)
        val phoneCallCheckBox = contentView?.findViewById<CheckBox>(R.id.phoneCallCheckBox)
        val smsCheckBox = contentView?.findViewById<CheckBox>(R.id.smsCheckBox)
        val rushCheckBox = contentView?.findViewById<Switch>(R.id.rushDeliveryCheckBox)

        // Builds the method names in a fixed order, for example email and sms checked gives
        // ["email", "sms"].
        val checkoutNotificationMethods = ArrayList<String>()
        if(emailCheckBox?.isChecked == true) checkoutNotificationMethods.add("email")
        if(phoneCallCheckBox?.isChecked == true) checkoutNotificationMethods.add("call")
        if(smsCheckBox?.isChecked == true) checkoutNotificationMethods.add("sms")

        val checkoutNotificationMethodsRequest = MelteToApiServices.Factory_2.createSetCartOrderNotificationMethods(
            map = mapOf(
                "params[token]" to MelteToPrefs.getAccessToken(),
                "params[storeId]" to MelteToPrefs.getCartInfo()?.storeId,
            ),
            checkoutNotificationMethods
        )
        // The empty callback means the reply is ignored and navigation below does not depend on
        // it.
        RetrofitConfig.subscribe(checkoutNotificationMethodsRequest,{}, this)
        // Rush delivery has already been set through the switch listener, so no period is sent in
        // this case.
        if (rushCheckBox?.isChecked == true) {
            // A missing "mode" extra falls back to the Delivery store mode, and a missing
            // actionAddProduct extra defaults to false.
            val mode = intent.getStringExtra("mode") ?: StoreMode.Delivery.value
            val actionAddProduct = intent.getBooleanExtra("actionAddProduct",false)
            OrderPaymentActivity.start(this, mode, actionAddProduct)
            return
        }
        // Set order delivery period
        val deliveryPeriodsRequest = MelteToApiServices.Factory_2.createSetAvailableDeliveryPeriod(
            map = mapOf(
                "params[token]" to MelteToPrefs.getAccessToken(),
                "params[storeId]" to MelteToPrefs.getCartInfo()?.storeId,
                "params[deliveryDate]" to date?.date,
                "params[deliveryTimeStart]" to time?.startTime,
                "params[deliveryTimeEnd]" to time?.endTime,
            )
        )
        // A result of 0 is the only value treated as a rejection, and it keeps the user on this
        // screen with the server message or a generic text. Any other result continues to payment
        // with the same extras as the rush path.
        RetrofitConfig.subscribe(deliveryPeriodsRequest , { response ->
            if (response.result == 0){
                DialogUtils.createDialogWithOkButton("Error",response.message ?: "Error occurred",this)
            }else{
                val mode = intent.getStringExtra("mode") ?: StoreMode.Delivery.value
                val actionAddProduct = intent.getBooleanExtra("actionAddProduct",false)
                OrderPaymentActivity.start(this, mode, actionAddProduct)
            }
        }, this)
    }

    /**
     * Inflates the single delivery panel, wires its controls and loads the dates. The panel is
     * added to contentLayout only at the end. reloadDeliveryDates looks the panel up by tag at the
     * moment it is called, so the order of these steps matters.
     */
    private fun addDeliveryViewsToContent() {

        val contentView =
            LayoutInflater.from(this).inflate(R.layout.item_delivery_of_content, null, false)
        // Tag 0 is the key used by setupView, reloadDeliveryDates and applyThisOptionForAllMarkets
        // to find this panel.
        contentView.tag = 0
        val groupTitle = contentView.findViewById<TextView>(R.id.groupTitleTextView)
        val groupPrice = contentView.findViewById<TextView>(R.id.groupPriceTextView)
        val deliveryDateSpinner = contentView.findViewById<Spinner>(R.id.deliveryDateSpinner)
        val deliveryTimeSpinner = contentView.findViewById<Spinner>(R.id.deliveryTimeSpinner)
        val deliveryDateTextView = contentView.findViewById<TextView>(R.id.deliveryDateTextView)
        val deliveryTimeTextView = contentView.findViewById<TextView>(R.id.deliveryTimeTextView)
        val emailCheckBox = contentView.findViewById<CheckBox>(R.id.emailCheckBox)
        val phoneCallCheckBox = contentView.findViewById<CheckBox>(R.id.phoneCallCheckBox)
        val smsCheckBox = contentView.findViewById<CheckBox>(R.id.smsCheckBox)
        val deliveryInstructions = contentView.findViewById<EditText>(R.id.deliveryInstructionsEdittext)
        val rushDeliveryLayout = contentView.findViewById<LinearLayout>(R.id.rushDeliveryLayout)
        val rushDeliveryCheckBox = contentView.findViewById<Switch>(R.id.rushDeliveryCheckBox)
        val infoImage = contentView.findViewById<ImageView>(R.id.infoImageView)


        /* Rush-delivery Start
        * */

        infoImage?.setOnClickListener {
            DialogUtils.createDialogWithOkButton(
                resources.getString(R.string.rush_delivery),
                resources.getString(R.string.rush_delivery_message),
                this
            )
        }

        // The spinners and the checkboxes are tinted with the app base color.
        deliveryDateSpinner?.setBackgroundTintList(
            ColorStateList.valueOf(resources.getColor(R.color.app_base_color))
        )
        deliveryTimeSpinner?.setBackgroundTintList(
            ColorStateList.valueOf(resources.getColor(R.color.app_base_color))
        )

        emailCheckBox?.setButtonTintList(
            ColorStateList.valueOf(resources.getColor(R.color.app_base_color))
        )

        phoneCallCheckBox?.setButtonTintList(
            ColorStateList.valueOf(resources.getColor(R.color.app_base_color))
        )

        smsCheckBox?.setButtonTintList(
            ColorStateList.valueOf(resources.getColor(R.color.app_base_color))
        )

        // Each toggle shows the loading dialog and asks the server to set or unset rush delivery.
        // The dialog is dismissed in the reply callback. Setting isChecked inside a reply fires
        // this listener again, so reverting the switch sends the opposite request.
        rushDeliveryCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            showLoadingDialog()
            if (isChecked){
                RetrofitConfig.subscribe(MelteToApiServices.Factory_2.createSetCartOrderRushDelivery(
                    map = mapOf(
                        "params[token]" to MelteToPrefs.getAccessToken(),
                        "params[storeId]" to MelteToPrefs.getCartInfo()?.storeId,
                    )
                ), { response ->
                    val result: RushDeliveryModel? = gson.fromJson(gson.toJson(response.data),object: TypeToken<RushDeliveryModel>(){}.type)
                    // On success, fixed text views replace the date and time spinners, because the
                    // rush slot comes from the server and cannot be chosen.
                    if (response.result == 1){
                        deliveryDateTextView?.visibility = View.VISIBLE
                        deliveryDateSpinner?.visibility = View.GONE
                        deliveryTimeTextView?.visibility = View.VISIBLE
                        deliveryTimeSpinner?.visibility = View.GONE
                        deliveryDateTextView?.text = Helper.parseDateToddMMyyyy(result?.delivery_date)
                        // The period is expected as two times joined by a hyphen. For example
                        // "10:00 - 11:00" becomes "10:00-11:00", then splits into ["10:00",
                        // "11:00"], and each part is formatted separately.
                        val convertedPeriods = result?.delivery_time_period?.replace(" ", "")?.split("-")
                        deliveryTimeTextView?.text = Helper.changeTimeFormat(this, convertedPeriods!![0]) + " - " +  Helper.changeTimeFormat(this, convertedPeriods!![1])
                    }else{
                        // A failed request turns the switch back off so the UI matches the server
                        // state.
                        rushDeliveryCheckBox.isChecked = false
                    }
                    dismissLoadingDialog()
                },this)
            }else{
                RetrofitConfig.subscribe(MelteToApiServices.Factory_2.createUnsetCartOrderRushDelivery(
                    map = mapOf(
                        "params[token]" to MelteToPrefs.getAccessToken(),
                        "params[storeId]" to MelteToPrefs.getCartInfo()?.storeId,
                    )
                ), { response ->
                    if (response.result == 1){
                        // Unsetting restores the spinners, so the user's earlier date and slot
                        // selection, still held in the spinner tags, is visible again.
                        deliveryDateTextView?.visibility = View.GONE
                        deliveryDateSpinner?.visibility = View.VISIBLE
                        deliveryTimeTextView?.visibility = View.GONE
                        deliveryTimeSpinner?.visibility = View.VISIBLE
                    }else{
                        // A failed unset puts the switch back on.
                        rushDeliveryCheckBox.isChecked = true
                    }
                    dismissLoadingDialog()
                },this)
            }
        }

        /* Rush-delivery End
        * */


        val applyThisOptionForAllMarketButton =
            contentView.findViewById<Button>(R.id.applyThisOptionForAllMarketButton)

        // Index 0 is the only panel, so the source and the target of the copy are the same view.
        // The button is hidden further down.
        applyThisOptionForAllMarketButton?.setOnClickListener { applyThisOptionForAllMarkets(0) }

        groupTitle?.setText(MelteToPrefs.getCartInfo()?.storeTitle)

        val cartInfo = MelteToPrefs.getCartInfo()
        // Counts the temporary products, with 0 when the cart info is missing, for example 3
        // products shows "3" followed by the plural item string.
        val productsSize = cartInfo?.temporaryProducts?.size ?: 0
        groupPrice?.setText(
            "$productsSize ${resources.getQuantityString(R.plurals.item, productsSize)}"
        )

        // Each notification option is shown only when its flag is exactly true, so a null flag
        // hides it. When the methods object is absent, the layout's own visibility stays as it is.
        MelteToPrefs.getCartInfo()?.checkoutNotificationMethods?.let {

            contentView.findViewById<LinearLayout>(R.id.phoneCallNotificationLayout)?.visibility =
                if (it.phoneEnabled == true) View.VISIBLE else View.GONE
            contentView.findViewById<LinearLayout>(R.id.smsNotificationLayout)?.visibility =
                if (it.smsEnabled == true) View.VISIBLE else View.GONE
            contentView.findViewById<LinearLayout>(R.id.emailNotificationLayout)?.visibility =
                if (it.emailEnabled ==  true) View.VISIBLE else View.GONE
        }

        // At least one notification method always stays checked
        emailCheckBox?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) return@setOnCheckedChangeListener
            // For example, with only email checked, unchecking email finds sms and call both off
            // and checks email again.
            if (!smsCheckBox!!.isChecked && !phoneCallCheckBox!!.isChecked)
                emailCheckBox.isChecked = true
        }

        smsCheckBox?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) return@setOnCheckedChangeListener
            if (!emailCheckBox!!.isChecked && !phoneCallCheckBox!!.isChecked)
                smsCheckBox.isChecked = true
        }

        phoneCallCheckBox?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) return@setOnCheckedChangeListener
            if (!smsCheckBox!!.isChecked && !emailCheckBox!!.isChecked)
                phoneCallCheckBox.isChecked = true
        }

        // The copy-to-all button is always hidden, so its listener is not reachable from this
        // screen.
        applyThisOptionForAllMarketButton?.setVisibility(View.GONE)
        deliveryInstructions?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Clears any error shown on the instructions field as soon as the user edits it.
            override fun afterTextChanged(s: Editable?) {
                deliveryInstructions.error = null
            }
        })

        // Loads the delivery periods once the panel is built.
        reloadDeliveryDates()


        findViewById<LinearLayout>(R.id.contentLayout).addView(contentView)
    }

    /**
     * Reloads the periods each time the screen returns to the foreground, so the slots reflect the
     * current server state.
     */
    override fun onResume() {
        super.onResume()
        reloadDeliveryDates()
    }

    /**
     * Fetches the available periods for the cart's store and delivery coordinates, then rebuilds
     * both spinners and their listeners from the reply. The "newFormat" flag of 1 is sent on every
     * call. A new adapter replaces the old one on each reload, so the selection falls back to the
     * first date unless the saved cart date is found.
     */
    private fun reloadDeliveryDates() {
        val currentContentView = findViewById<LinearLayout>(R.id.contentLayout)
        val contentView =  currentContentView.findViewWithTag<View>(0)
        val rushDeliveryLayout = contentView?.findViewById<LinearLayout>(R.id.rushDeliveryLayout)
        val deliveryDateSpinner: Spinner? = contentView?.findViewById(R.id.deliveryDateSpinner)
        val deliveryTimeSpinner: Spinner? = contentView?.findViewById(R.id.deliveryTimeSpinner)

        val deliveryDateLayout = contentView?.findViewById<View>(R.id.deliveryDateLayout)
        val deliveryTimeLayout = contentView?.findViewById<View>(R.id.deliveryTimeLayout)
        val deliveryNoDate = contentView?.findViewById<View>(R.id.deliveryNoDate)


        showLoadingDialog()
        val availableDeliveryDatesRequest =
            MelteToApiServices.Factory_2.createGetAvailableDeliveryPeriods(
                map = mapOf(
                    "params[token]" to MelteToPrefs.getAccessToken(),
                    "params[storeId]" to MelteToPrefs.getCartInfo()?.storeId,
                    "params[location][latitude]" to MelteToPrefs.getCartInfo()?.deliveryAddressLatitude,
                    "params[location][longitude]" to MelteToPrefs.getCartInfo()?.deliveryAddressLongitude,
                    "params[newFormat]" to 1
                )
            )
        // The model is read from the "result" entry of the response data, not from the data
        // itself.
        RetrofitConfig.subscribe(availableDeliveryDatesRequest, { response ->

            availableDeliveryModel = gson.fromJson(
                gson.toJson(response.data.get("result")),
                object : TypeToken<AvailableDeliveryModel>() {}.type
            )

            // The rush option is shown only when the server reports ASAP delivery as available,
            // and a null model hides it.
            rushDeliveryLayout?.visibility = if (availableDeliveryModel?.isDeliveryAsapAvailable == true) View.VISIBLE else View.GONE

            val availableDeliveryDates = availableDeliveryModel?.periods ?: emptyList()

            // With no periods, the next step is disabled and a no-date view replaces the pickers,
            // so nothing can be submitted without a date.
            if (availableDeliveryDates.isEmpty()){
                findViewById<Button>(R.id.nextStepButton).isEnabled = false
                deliveryDateLayout?.visibility = View.GONE
                deliveryTimeLayout?.visibility = View.GONE
                deliveryNoDate?.visibility = View.VISIBLE
            }else{
                findViewById<Button>(R.id.nextStepButton).isEnabled = true
                deliveryDateLayout?.visibility = View.VISIBLE
                deliveryTimeLayout?.visibility = View.VISIBLE
                deliveryNoDate?.visibility = View.GONE

                if (deliveryDateSpinner != null) {
                    deliveryDateSpinner.adapter = DeliveryDateSpinnerAdapter(
                        this@OrderDeliveryActivity,
                        R.layout.item_spinner_textview,
                        availableDeliveryDates.toMutableList(),
                        deliveryDateSpinner
                    )
                }
                // Seeds the tag with the first date, because submission reads the tag even if the
                // user never touches the spinner.
                deliveryDateSpinner?.setTag(availableDeliveryDates[0])

                val deliveryTimeAdapter = DeliveryTimeSpinnerAdapter(
                    this@OrderDeliveryActivity,
                    R.layout.item_spinner_textview,
                    availableDeliveryDates[0],
                    deliveryTimeSpinner
                )
                deliveryTimeSpinner?.adapter = deliveryTimeAdapter

                // Seeds the time tag with the first slot of the first date, or null when that date
                // has no slots.
                deliveryTimeSpinner?.tag = availableDeliveryDates[0].oneHourPeriods?.takeIf { it.isNotEmpty() }?.get(0)

                deliveryDateSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        // A new date resets the time adapter to that date's slots and the time tag
                        // to its first slot, or to null when it has none. Without this, a slot
                        // from the old date could be submitted.
                        deliveryDateSpinner?.tag = availableDeliveryDates[position]
                        deliveryTimeAdapter.updateData(availableDeliveryDates[position])
                        deliveryTimeSpinner?.tag = availableDeliveryDates.takeIf { it.isNotEmpty() }?. get(position)?.oneHourPeriods?.takeIf { it.isNotEmpty() }?.get(0)


                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                }

                // Restores the date saved in the cart by exact match. indexOfFirst gives -1 when
                // it is absent, and then the first date stays selected. For example, with dates
                // [d1, d2, d3] and a saved d2, position 1 is selected, and the listener above then
                // updates the tags and the time adapter.
                MelteToPrefs.getCartInfo()?.deliveryDate?.let { deliveryDate ->
                    val pos = availableDeliveryDates.indexOfFirst {
                        it.date == deliveryDate
                    }

                    if (pos > -1){
                        deliveryDateSpinner?.setSelection(pos)
                    }
                }

                // Installed after the date restore, so the time tag set by the date listener is
                // kept until a slot is picked.
                deliveryTimeSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        // The slot is looked up in the date stored in the date spinner's tag, so
                        // it relies on the time adapter listing that date's oneHourPeriods in the
                        // same order.
                        deliveryTimeSpinner?.tag = (deliveryDateSpinner?.tag as? DeliveryDateModel)?.oneHourPeriods?.get(position)

                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                }

            }

            dismissLoadingDialog()
        }, this)
    }

    /**
     * Copies the checkbox states, the instruction text and the spinner selections from the panel
     * tagged selectedIndex into the panel tagged 0. The spinners are matched through each
     * adapter's checkIsExistAndSelect, which receives the source panel's selected model from its
     * tag.
     */
    fun applyThisOptionForAllMarkets(selectedIndex: Int?) {

        val currentContentView = findViewById<LinearLayout>(R.id.contentLayout)
        val contentView =  currentContentView.findViewWithTag<View>(selectedIndex)
        val deliveryDateSpinner: Spinner? = contentView?.findViewById(R.id.deliveryDateSpinner)
        val deliveryTimeSpinner: Spinner? = contentView?.findViewById(R.id.deliveryTimeSpinner)
        val emailCheckBox = contentView?.findViewById<CheckBox>(R.id.emailCheckBox)
        val phoneCallCheckBox = contentView?.findViewById<CheckBox>(R.id.phoneCallCheckBox)
        val smsCheckBox = contentView?.findViewById<CheckBox>(R.id.smsCheckBox)
        val deliveryInstructions = contentView?.findViewById<EditText>(R.id.deliveryInstructionsEdittext)

        val currentContentViewTemp = findViewById<LinearLayout>(R.id.contentLayout)
        val contentViewTemp =  currentContentViewTemp.findViewWithTag<View>(0)
        val deliveryDateSpinnerTemp:  Spinner? = contentViewTemp?.findViewById(R.id.deliveryDateSpinner)
        val deliveryTimeSpinnerTemp: Spinner? = contentViewTemp?.findViewById(R.id.deliveryTimeSpinner)
        val emailCheckBoxTemp = contentViewTemp?.findViewById<CheckBox>(R.id.emailCheckBox)
        val phoneCallCheckBoxTemp = contentViewTemp?.findViewById<CheckBox>(R.id.phoneCallCheckBox)
        val smsCheckBoxTemp = contentViewTemp?.findViewById<CheckBox>(R.id.smsCheckBox)
        val deliveryInstructionsTemp = contentViewTemp?.findViewById<EditText>(R.id.deliveryInstructionsEdittext)


        // An unchecked or missing source box clears the target box, though the notification
        // listeners may check one again to keep at least one method on.
        emailCheckBoxTemp?.isChecked = emailCheckBox?.isChecked == true
        phoneCallCheckBoxTemp?.isChecked = phoneCallCheckBox?.isChecked == true
        smsCheckBoxTemp?.isChecked = smsCheckBox?.isChecked == true
        deliveryInstructionsTemp?.setText(deliveryInstructions?.text?.toString())

        // The casts need the target spinners to exist and to hold these adapter types, which
        // reloadDeliveryDates sets only when periods were returned.
        val deliveryDateAdaptor: DeliveryDateSpinnerAdapter = deliveryDateSpinnerTemp?.adapter as DeliveryDateSpinnerAdapter
        deliveryDateAdaptor.checkIsExistAndSelect(deliveryDateSpinner?.tag as? DeliveryDateModel)

        val deliveryTimeAdaptor: DeliveryTimeSpinnerAdapter = deliveryTimeSpinnerTemp?.adapter as DeliveryTimeSpinnerAdapter
        deliveryTimeAdaptor.checkIsExistAndSelect(deliveryTimeSpinner?.tag as? OneHourPeriods)

    }

    /**
     * This screen adds no toolbar icons and does not react to cart updates.
     */
    override fun setupNeededToolbarIcons(menu: Menu?) {}

    override fun updateDataIfNeeded(cartInfo: CartInfo?) {}
}
