/*
 * Loads the page through OrderPaymentViewModel and redraws it from the receipt each time liveData
 * delivers; tip, coupon, EBT and gift card changes reload it. Paying by card first creates a
 * pending order, then pays it. The EBT part goes first, on a PIN pad web page, and any rest is
 * paid through a Heartland token or a gateway web page. Last, a place-order request is sent with
 * the payment type and any token. Cash skips the pending order. The view model answers on separate
 * LiveData streams, and fields such as _pendingOrder, _ebtPayment and _ebtPaidOrderId carry the
 * progress between them.
 */
package com.galtadex.melteto.ui.activities.payment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.databinding.ActivityOrderPaymentBinding
import com.galtadex.melteto.model.createOrderModels.CheckEbtModel
import com.galtadex.melteto.model.createOrderModels.CreateOrderResponseModel
import com.galtadex.melteto.model.createOrderModels.PayEEzyModel
import com.galtadex.melteto.model.createOrderModels.heartlandModels.HeartlandCardModel
import com.galtadex.melteto.model.createOrderModels.heartlandModels.HeartlandRequestModel
import com.galtadex.melteto.model.giftCardModels.AddGiftCardRequestModel
import com.galtadex.melteto.model.giftCardModels.GiftCardModel
import com.galtadex.melteto.model.orderModels.Payment
import com.galtadex.melteto.model.orderModels.Receipt
import com.galtadex.melteto.model.orderModels.SavedAddressModel
import com.galtadex.melteto.shared.dialogs.DialogBuilder
import com.galtadex.melteto.shared.enums.PaymentType
import com.galtadex.melteto.shoping_basket.views.activity.PickReplacementActivity
import com.galtadex.melteto.shoping_basket.views.activity.SavedAddressesActivity
import com.galtadex.melteto.ui.activities.payment.ui.WebViewFragment
import com.galtadex.melteto.ui.activities.payment.ui.paymentWebViewFragment.PaymentWebViewFragment
import com.galtadex.melteto.ui.activities.thankYouPage.ThankYouPageActivity
import com.galtadex.melteto.ui.base.BaseActivityNew
import com.galtadex.melteto.ui.fragments.savedCards.SavedCardsFragment
import com.google.android.material.tabs.TabLayout
import io.melteto.models.enum_.StoreMode
import io.melteto.models.models.RequestState
import io.melteto.product.LEProductApplication

/** The payment page: totals, tips, coupon, membership id, EBT, gift cards and the card or cash payment of the order. */
class OrderPaymentActivity : BaseActivityNew() {

    private val _binding by lazy { ActivityOrderPaymentBinding.inflate(layoutInflater) }
    private val _viewModel: OrderPaymentViewModel by viewModels()

    /**
     * Empty when the extra is missing, and then it matches no StoreMode value.
     */
    private val _mode by lazy { intent.getStringExtra("mode").orEmpty() }
    private val _isAddProduct by lazy { intent.getBooleanExtra("isAddProduct", false) }
    /**
     * Sent with the page, tip and coupon requests, and as params[uniqId] only when it is not
     * empty.
     */
    private val _uniqueId by lazy { intent.getStringExtra("uniqueId").orEmpty() }
    /**
     * Takes the extra first, then the saved cart's store, then the last selected store. start()
     * never sets this extra, so one of the fallbacks applies when the activity is opened from
     * there.
     */
    private val _storeId by lazy {
        intent.getStringExtra("storeId") ?: MelteToPrefs.getCartInfo()?.storeId ?: MelteToPrefs.lastSelectedStoreId.orEmpty()
    }

    private var _receipt: Receipt? = null
    private var _payments: Payment? = null
    /**
     * Replaced by the store's or the cart's symbol once page data arrives.
     */
    private var _currency = "$"
    /**
     * Follows the tag of the selected tab.
     */
    private var _paymentType = PaymentType.CARD
    /**
     * The order created on the server for this payment. A retried Place order pays this order
     * again instead of creating another.
     */
    private var _pendingOrder: CreateOrderResponseModel? = null
    /**
     * Id of the order whose EBT part the PIN pad accepted, so payOrder doesn't ask for the PIN
     * again for it.
     */
    private var _ebtPaidOrderId: String? = null
    /**
     * Transaction id of the latest PIN pad, used when a balance check comes back without an order.
     */
    private var _ebtTranId: String? = null
    /**
     * A chosen saved card. While it is set, no card form is read and no gateway step runs, and its
     * id is sent with place-order.
     */
    private var _savedCardId: String? = null
    /**
     * The order and type waiting for an EBT session. Null means the session is for a plain balance
     * check.
     */
    private var _ebtPayment: Pair<CreateOrderResponseModel, PaymentType>? = null

    /**
     * The card gateway named by the card provider setting. Cash, EBT, gift card or unknown values
     * fall back to CARD. For example, "heartland" gives HEARTLAND, and "cash" or null gives CARD.
     */
    private val _cardType: PaymentType
        get() = PaymentType.findByValue(_payments?.card?.provider)
            ?.takeIf { it != PaymentType.CASH && it != PaymentType.EBT && it != PaymentType.GIFT_CARD } ?: PaymentType.CARD

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(_binding.root)
        setupView()
        setupObserve()
        // Only this first load passes true as isMainRequest; every later reload passes false.
        loadPage(true)
    }

    private fun setupView() = with(_binding) {
        toolbarLayout.pageLabelToolbarTextView.text = getString(R.string.payment)
        toolbarLayout.backImageView.setOnClickListener { onBackPressed() }
        scanCard.isVisible = false
        // The curbside choice is offered only for pickup.
        curbsideSelect.isVisible = _mode == StoreMode.Pickup.value
        // Hidden when products are being added to an order, and in kiosk mode.
        pickReplacementButtonLayout.isVisible = !_isAddProduct && _mode != StoreMode.Kiosk.value
        pickReplacementButton.setOnClickListener {
            startActivity(Intent(this@OrderPaymentActivity, PickReplacementActivity::class.java))
        }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Every tab is added in showReceipt with a PaymentType tag.
                _paymentType = tab.tag as PaymentType
                // Cash hides all card inputs.
                cardInfoLayout.isVisible = _paymentType != PaymentType.CASH
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        selectSavedCards.setOnClickListener {
            SavedCardsFragment().apply {
                // A picked saved card replaces card entry: its last four digits and expiry are
                // shown, and the input form is hidden.
                callback { card ->
                    _savedCardId = card.id
                    selectedCardNumber.text = getString(R.string.card_number_prefix) + " " + card.lastFour
                    selectedCardDate.text = "${card.expirationMonth}/${card.expirationYear}"
                    selectedCardLayout.isVisible = true
                    newCard.isVisible = true
                    cardInputLayout.isVisible = false
                }
            }.show(supportFragmentManager, null)
        }
        // Goes back to a new card. The input form appears only for Heartland, because the other
        // gateways take the card on their payment page in payOrder.
        newCard.setOnClickListener {
            _savedCardId = null
            selectedCardLayout.isVisible = false
            newCard.isVisible = false
            cardInputLayout.isVisible = _cardType == PaymentType.HEARTLAND
        }
        sameAsDeliveryAddress.setOnClickListener {
            // Fills only the street line from the cart's delivery address. City, state and zip
            // keep what was typed.
            address.setText(MelteToPrefs.getCartInfo()?.deliveryAddressFirstLine)
        }
        chooseAddressButton.setOnClickListener {
            startActivityForResult(Intent(this@OrderPaymentActivity, SavedAddressesActivity::class.java), REQUEST_ADDRESS)
        }

        tipsLayout.setOnClickListener {
            // Input that is not a number is ignored. A number is sent paired with "amount", and
            // the answer on setTipLiveData reloads the page.
            input(getString(R.string.tips), InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL) { value ->
                value.toDoubleOrNull()?.let { _viewModel.createSetCardTips(_mode, it to "amount", _uniqueId) }
            }
        }
        couponLayout.setOnClickListener {
            // Blank codes are dropped. Others are trimmed and sent, and the answer reloads the
            // page.
            input(getString(R.string.coupon_code), InputType.TYPE_CLASS_TEXT) { code ->
                if (code.isNotBlank()) _viewModel.setCardCoupon(code.trim(), _mode, _uniqueId)
            }
        }
        membershipIdLayout.setOnClickListener {
            input(getString(R.string.membership_id), InputType.TYPE_CLASS_TEXT) { id ->
                if (id.isNotBlank()) {
                    membershipId.text = id.trim()
                    _viewModel.setMemberShipId(id.trim())
                }
            }
        }

        // Reloads because loadPage sends the checkbox state along with the request.
        ebtCheckBox.setOnCheckedChangeListener { _, isChecked ->
            ebtLayout.isVisible = isChecked
            loadPage(false)
        }
        checkEbtBalance.setOnClickListener {
            // ebtCardNumber() marks an empty field with an error and returns null, so nothing is
            // sent then. Clearing _ebtPayment makes the coming session a plain balance check.
            if (ebtCardNumber() != null) {
                _ebtPayment = null
                checkEbtBalance.isLoading(true)
                _viewModel.generateSession(CheckEbtModel(_storeId, ebtCardNumber()!!, ebtAmount()))
            }
        }
        // Checking only reveals the add button, and only unchecking reloads the page.
        giftCardCheckBox.setOnCheckedChangeListener { _, isChecked ->
            newGiftCardButton.isVisible = isChecked
            if (!isChecked) loadPage(false)
        }
        newGiftCardButton.setOnClickListener {
            // Asks for the number, then for the PIN in a second dialog, and trims both.
            input(getString(R.string.gift_card_number), InputType.TYPE_CLASS_NUMBER) { number ->
                input(getString(R.string.gift_card_pin), InputType.TYPE_CLASS_NUMBER) { pin ->
                    _viewModel.addGiftCardToCart(AddGiftCardRequestModel(GiftCardModel(number = number.trim(), pin = pin.trim()), _mode))
                }
            }
        }

        placeOrder.setOnClickListener { onPlaceOrderClicked() }
    }

    private fun setupObserve() = with(_viewModel) {
        observeRequestState(this)
        observeMainRequestState(this, _binding.stateLayout)

        // The currency comes from the store's symbol, then the cart's, then the previous value.
        // The country field shows the selected country, or the first one in the list.
        liveData.observe(this@OrderPaymentActivity) { (countries, receiptResponse, store) ->
            _currency = store.currencySymbol ?: MelteToPrefs.getCartInfo()?.currencySymbol ?: _currency
            _binding.billingAddressCountry.text = countries.firstOrNull { it.isSelected }?.name ?: countries.firstOrNull()?.name
            receiptResponse.receipt?.let { showReceipt(it, store.title) }
        }
        setTipLiveData.observe(this@OrderPaymentActivity) { loadPage(false) }
        setCouponLiveData.observe(this@OrderPaymentActivity) { loadPage(false) }
        setMemberShipIdLiveData.observe(this@OrderPaymentActivity) {
            it?.message?.let { message -> showSnackBar(message) }
        }

        // A failed pending order only stops the spinner. A created one is kept in _pendingOrder
        // and paid.
        createPendingLiveData.observe(this@OrderPaymentActivity) { (response, type) ->
            val order = response.data
            if (order == null) _binding.placeOrder.isLoading(false)
            else {
                _pendingOrder = order
                payOrder(order, type)
            }
        }
        // Cash goes straight to place-order without an order id.
        createCheckCardPayment.observe(this@OrderPaymentActivity) { placeOrder(null, it) }
        // Heartland returns a token for the typed card. Without one the spinner stops; with one
        // the pending order is placed with that token.
        setHeartlandLiveData.observe(this@OrderPaymentActivity) { (response, _) ->
            if (response?.tokenValue == null) _binding.placeOrder.isLoading(false)
            else placeOrder(_pendingOrder, PaymentType.HEARTLAND, response.tokenValue)
        }

        // A session is needed before any EBT balance check or payment. Without one, both spinners
        // stop.
        sessionLiveData.observe(this@OrderPaymentActivity) { (model, response) ->
            val session = response.data
            if (session == null) stopLoading()
            else checkEbtBalance(model, session, _ebtPayment)
        }
        // With no PIN pad URL, the step fails with the server's message. An order waiting in the
        // pair goes on to paySecureInitiate for ebtAmount(). A plain check opens the PIN pad with
        // an empty order.
        checkEbtBalanceLiveData.observe(this@OrderPaymentActivity) { (response, pair, session) ->
            val state = response.data
            val url = state?.pinPadUrl
            when {
                url == null -> {
                    stopLoading()
                    showSnackBar(state?.errorMessage ?: getString(R.string.error))
                }
                pair != null -> paySecureInitiate(pair.second, pair.first.orderId, session.sessionId.orEmpty(), pair.first, ebtAmount())
                else -> showPinPad(PaymentType.EBT, state.tranId, url, CreateOrderResponseModel())
            }
        }
        // Opens the PIN pad for the order's EBT payment. A missing URL or order ends with an error
        // message.
        paySecurePaymentLiveData.observe(this@OrderPaymentActivity) { (response, order, type) ->
            val state = response.data
            val url = state?.pinPadUrl
            if (url == null || order == null) {
                stopLoading()
                showSnackBar(state?.errorMessage ?: getString(R.string.error))
            } else showPinPad(type, state.tranId, url, order)
        }
        // Shows the SNAP balance inside the price text; a missing balance shows an empty amount
        // after the symbol.
        checkBalanceLiveData.observe(this@OrderPaymentActivity) {
            _binding.checkEbtBalance.isLoading(false)
            _binding.orderPaymentEbtMaxValueText.text =
                getString(R.string.ebt_balance, getString(R.string.price_value_tx, _currency, it?.balance?.snapBalance.orEmpty()))
        }

        // Any answer stops loading, and without data the user stays on this page.
        orderLiveData.observe(this@OrderPaymentActivity) { (response, type, orderId) ->
            val data = response.data
            stopLoading()
            if (data == null) return@observe
            val order = _receipt?.orders?.firstOrNull()
            // Outside kiosk mode, the saved cart and the app-wide cart map are cleared.
            if (_mode != StoreMode.Kiosk.value) {
                MelteToPrefs.setCartInfo(null)
                LEProductApplication.getInstance().chartHashMapItems.postValue(HashMap())
            }
            // The ids of all created orders are joined, for example "101, 102", with the pending
            // order's id as fallback. The time is the delivery period or the ready time, and the
            // flag is 0 for cash and 1 otherwise.
            ThankYouPageActivity.start(
                this@OrderPaymentActivity,
                data.ordersIds?.joinToString(", ") ?: orderId.orEmpty(),
                order?.deliveryPeriod ?: order?.readyTime.orEmpty(),
                _mode,
                if (type == PaymentType.CASH) 0 else 1,
                data,
                intent.getStringExtra("firstName"),
                intent.getStringExtra("lastName"),
                intent.getStringExtra("email"),
                intent.getStringExtra("phone")
            )
            // Closes this activity and the ones below it in the task, so back doesn't return to
            // the paid cart.
            finishAffinity()
        }
    }

    private fun loadPage(isMainRequest: Boolean) {
        // The current EBT and gift card checkbox states go with every request, and the fifth
        // argument is always true here.
        _viewModel.getPageData(
            _mode, ConfigResourcesManager.PARTNER_ID, _storeId, _uniqueId, true,
            _binding.ebtCheckBox.isChecked, _binding.giftCardCheckBox.isChecked, isMainRequest
        )
    }

    private fun showReceipt(receipt: Receipt, storeTitle: String?) = with(_binding) {
        // Kept for the EBT amount, the non-EBT rest in successWebEbt, and the thank-you page.
        _receipt = receipt
        val order = receipt.orders?.firstOrNull()
        // Payment settings for the current mode. They fall back to the order's general payments
        // when that mode has none or is not delivery, pickup or shipping.
        _payments = when (_mode) {
            StoreMode.Delivery.value -> order?.paymentsForDelivery
            StoreMode.Pickup.value -> order?.paymentsForPickup
            StoreMode.Shipping.value -> order?.paymentsForShipping
            else -> null
        } ?: order?.payments

        val cart = MelteToPrefs.getCartInfo()
        // The count is the size of the cart's temporaryProducts, and it is 0 when there is no
        // cart.
        val count = cart?.temporaryProducts?.size ?: 0
        groupTitle.text = order?.store?.title ?: storeTitle
        groupPrice.text = "$count ${resources.getQuantityString(R.plurals.item, count)}"
        // Shown only when the cart says the store is inactive, so a missing cart hides it.
        isStoreActive.isVisible = cart?.isStoreActive == false
        // Address and time go on separate lines, and the layout hides when both are missing.
        deliveryInfo.text = listOfNotNull(order?.deliveryAddress, order?.deliveryPeriod ?: order?.readyTime).joinToString("\n")
        deliveringInfoLayout.isVisible = deliveryInfo.text.isNotEmpty()

        tipsLayout.isVisible = order?.isTipsAvailable == true
        tipsValue.text = price(receipt.tips)
        // Guests can't enter a membership id.
        membershipIdLayout.isVisible = receipt.enableMemberships == true && !MelteToPrefs.guestMode
        ebtRootLayout.isVisible = _payments?.ebt?.enabled == true
        ebtTitle.text = getString(R.string.ebt_eligible, price(receipt.ebtTotal))
        orderPaymentChangeEbtPriceCurrencyText.text = _currency
        giftCardLayout.isVisible = _payments?.giftCard?.enabled == true

        // The coupon counts as applied only when applied is exactly 1.0.
        couponValueLayout.isVisible = receipt.coupon?.applied == 1.0
        couponName.text = receipt.coupon?.code
        couponValue.text = "-" + price(receipt.coupon?.deduction)
        deliveryValue.text = price(receipt.deliveryFee)
        addRows(taxesOrderLayout, receipt.taxes?.map { it?.title to it?.amount })
        addRows(collectingFeesLayout, receipt.collectingFees?.map { it?.title to it?.amount })
        // Gift card rows are titled with the card's title and number and get a leading minus,
        // which addRows keeps in front of the price.
        addRows(collectingGiftCardsLayout, receipt.giftCards?.deduction?.map { "${it.title} ${it.number}" to "-${it.amount}" })
        // Formats the total to two decimals in the default locale, so 12.5 gives 12.50, and a null
        // total shows 0.00.
        totalAmount.text = price(receipt.total?.let { "%.2f".format(it) })

        // Tabs are built only on the first receipt, and later reloads keep them even if the
        // settings change.
        if (tabLayout.tabCount == 0) {
            // A missing card setting counts as enabled; only an explicit false hides the card tab.
            if (_payments?.card?.enabled != false)
                tabLayout.addTab(tabLayout.newTab().setText(R.string.card).setTag(PaymentType.CARD))
            if (_payments?.cash?.enabled == true && !_isAddProduct)
                tabLayout.addTab(tabLayout.newTab().setText(R.string.cash).setTag(PaymentType.CASH))
        }
        // The card form is only for Heartland, and it is hidden while a saved card is chosen.
        cardInputLayout.isVisible = _cardType == PaymentType.HEARTLAND && _savedCardId == null
        addressLayout.isVisible = _cardType == PaymentType.HEARTLAND
    }

    /**
     * Rebuilds the rows on each receipt, and a null list leaves the layout empty. A value starting
     * with "-" is priced without the minus, and the minus is put in front, so "-5.00" becomes "-"
     * followed by the price text of 5.00.
     */
    private fun addRows(layout: LinearLayout, rows: List<Pair<String?, String?>>?) {
        layout.removeAllViews()
        rows?.forEach { (title, amount) ->
            val row = LayoutInflater.from(this).inflate(R.layout.item_payment_row, layout, false)
            row.findViewById<TextView>(R.id.title).text = title
            row.findViewById<TextView>(R.id.value).text = amount?.let { if (it.startsWith("-")) "-" + price(it.drop(1)) else price(it) }
            layout.addView(row)
        }
    }

    /**
     * A null value shows as 0.00 with the current symbol.
     */
    private fun price(value: String?) = getString(R.string.price_value_tx, _currency, value ?: "0.00")

    private fun onPlaceOrderClicked() {
        // Cash needs no pending order and no card data.
        if (_paymentType == PaymentType.CASH) {
            _binding.placeOrder.isLoading(true)
            _viewModel.createCheckCardPayment(PaymentType.CASH)
            return
        }
        // An EBT payment needs a card number, and the empty field already shows its error.
        if (_binding.ebtCheckBox.isChecked && ebtCardNumber() == null) return
        // A newly typed Heartland card must pass the checks in heartlandCard() before anything is
        // sent.
        if (_cardType == PaymentType.HEARTLAND && _savedCardId == null && heartlandCard() == null) {
            showSnackBar(getString(R.string.check_card_details))
            return
        }
        _binding.placeOrder.isLoading(true)
        // Reuses an order created by an earlier attempt.
        val pending = _pendingOrder
        if (pending != null) payOrder(pending, _cardType)
        else _viewModel.createPendingOrder(
            _cardType, _mode, _uniqueId, _binding.ebtCheckBox.isChecked, _binding.giftCardCheckBox.isChecked
        )
    }

    /** Pays the pending order: the EBT part on the PIN pad first, then the rest on the card gateway. */
    private fun payOrder(order: CreateOrderResponseModel, type: PaymentType) {
        // The EBT part goes first, unless it was already accepted for this order. The order and
        // type wait in _ebtPayment until the session comes back.
        if (_binding.ebtCheckBox.isChecked && _ebtPaidOrderId != order.orderId) {
            _ebtPayment = order to type
            _viewModel.generateSession(CheckEbtModel(_storeId, ebtCardNumber().orEmpty(), ebtAmount()))
            return
        }
        // A saved card or a total of 0.0 or less skips the gateway step, and the order is placed
        // directly.
        if (_savedCardId != null || (order.total ?: 0.0) <= 0.0) {
            placeOrder(order, type)
            return
        }
        when (type) {
            // Sends the typed card to the Heartland URL with its public key, and the token comes
            // back on setHeartlandLiveData.
            PaymentType.HEARTLAND -> {
                val heartland = order.gateways?.heartland
                _viewModel.heartlandRequest(
                    heartland?.url.orEmpty(), heartland?.publicKey.orEmpty(),
                    HeartlandRequestModel(heartlandCard()!!), order.orderId.orEmpty()
                )
            }
            PaymentType.LIQ_PAY -> showPaymentPage(PaymentType.LIQ_PAY, order.gateways?.liqPay, order)
            PaymentType.FONDY -> showPaymentPage(PaymentType.FONDY, order.gateways?.fondy, order)
            PaymentType.PAY_E_EZY -> showPaymentPage(PaymentType.PAY_E_EZY, order.gateways?.payEEzy, order)
            // the card gateway's own page is loaded as a payment form, like PayEEzy's
            else -> showPaymentPage(PaymentType.PAY_E_EZY, PayEEzyModel(order.gateways?.card?.url ?: order.paymentUrl), order, type)
        }
    }

    /**
     * type is what place-order reports, and it defaults to pageType. For plain card gateways,
     * pageType is PAY_E_EZY while type stays the real gateway.
     */
    private fun showPaymentPage(
        pageType: PaymentType, model: android.os.Parcelable?, order: CreateOrderResponseModel, type: PaymentType = pageType
    ) {
        // The web page gets the gateway model and the page type, and the token from its callback
        // goes with place-order.
        PaymentWebViewFragment().apply {
            arguments = bundleOf("model" to model, "payment_type" to pageType.value)
            // the server tells whether the payment went through when the order is placed
            callback { _, token -> placeOrder(order, type, token) }
        }.show(supportFragmentManager, PAYMENT_PAGE_TAG)
    }

    private fun showPinPad(type: PaymentType, tranId: String?, url: String, order: CreateOrderResponseModel) {
        // Kept for a balance check result that arrives without an order.
        _ebtTranId = tranId
        WebViewFragment.newInstance(type, url, order).show(supportFragmentManager, PIN_PAD_TAG)
    }

    /** Called by the EBT PIN pad page when the PIN was accepted. */
    fun successWebEbt(paymentType: PaymentType?, data: CreateOrderResponseModel?) {
        // No order id means this was a plain balance check, so the balance is fetched with the
        // saved transaction id.
        val orderId = data?.orderId
        if (orderId == null) {
            _viewModel.checkBalanceResultSuccess(_ebtTranId.orEmpty(), _storeId)
            return
        }
        // Marks the EBT part as paid, then pays any non-EBT rest on the card. For example, a
        // nonEbtTotal of "0.00", or none at all, places the order as EBT only.
        _ebtPaidOrderId = orderId
        val rest = _receipt?.nonEbtTotal?.toDoubleOrNull() ?: 0.0
        if (rest > 0.0) payOrder(data, paymentType ?: _cardType) else placeOrder(data, PaymentType.EBT)
    }

    private fun placeOrder(order: CreateOrderResponseModel?, type: PaymentType, paymentToken: String? = null) {
        // Builds the form for the place-order action. The optional keys below are added only when
        // they have a value.
        val map = mutableMapOf<String, Any>(
            "action" to "place-order",
            "sequence" to "place-order",
            "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY,
            "params[token]" to MelteToPrefs.getAccessToken().orEmpty(),
            "params[mode]" to _mode,
            "params[payment][type]" to type.value,
            "params[os]" to "ANDROID"
        )
        order?.orderId?.let { map["params[orderId]"] = it }
        if (_uniqueId.isNotEmpty()) map["params[uniqId]"] = _uniqueId
        if (!paymentToken.isNullOrEmpty()) map["params[payment][token]"] = paymentToken
        _savedCardId?.let { map["params[payment][cardId]"] = it }
        // Saving is asked for only for a newly entered card.
        if (_binding.saveCardCheckBox.isChecked && _savedCardId == null) map["params[payment][saveCard]"] = 1
        if (_binding.curbsideSelect.isChecked) map["params[curbside]"] = 1
        // The billing address is sent only when the street line is filled. City, state and zip go
        // along as typed, even when empty.
        if (_binding.address.text.isNotEmpty()) {
            map["params[billingAddress][address]"] = _binding.address.text.toString()
            map["params[billingAddress][city]"] = _binding.city.text.toString()
            map["params[billingAddress][state]"] = _binding.state.text.toString()
            map["params[billingAddress][zip]"] = _binding.zipCode.text.toString()
        }
        _binding.placeOrder.isLoading(true)
        _viewModel.createOrder(map, type, order?.orderId)
    }

    private fun ebtCardNumber(): String? {
        // Only digits count, so "5077 1234" becomes "50771234". Empty input sets the field's error
        // and returns null.
        val number = _binding.cardNumberEbt.text.toString().filter { it.isDigit() }
        if (number.isEmpty()) _binding.cardNumberEbt.error = getString(R.string.ebt_card_number)
        return number.ifEmpty { null }
    }

    /**
     * Uses the typed amount when it parses, written back through Double.toString, so "20" becomes
     * "20.0". Otherwise it uses the receipt's EBT total, and then "0".
     */
    private fun ebtAmount(): String =
        _binding.changeEbtPrice.text.toString().toDoubleOrNull()?.toString() ?: _receipt?.ebtTotal ?: "0"

    private fun heartlandCard(): HeartlandCardModel? = with(_binding) {
        // Reads the expiry as month/year. For example, "7/27" gives month 7 and year 2027, while a
        // year of 100 or more is kept as it is.
        val expiry = cardExpirationDate.text.toString().split("/").mapNotNull { it.trim().toIntOrNull() }
        val number = cardNumber.text.toString().filter { it.isDigit() }
        // Rejects fewer than 12 digits, an expiry without exactly two numeric parts, or a CVV
        // shorter than 3 characters.
        if (number.length < 12 || expiry.size != 2 || cardCvv.text.length < 3) return null
        HeartlandCardModel(cardCvv.text.toString(), expiry[0], if (expiry[1] < 100) 2000 + expiry[1] else expiry[1], number)
    }

    private fun stopLoading() {
        // Ends both spinners, whichever step was running.
        _binding.placeOrder.isLoading(false)
        _binding.checkEbtBalance.isLoading(false)
    }

    /**
     * Opens a dialog with one input of the given type and passes the text to onInput when OK is
     * pressed.
     */
    private fun input(title: String, type: Int, onInput: (String) -> Unit) {
        DialogBuilder.build(this) {
            title(title)
            withInput(true)
            inputType(type)
            positiveButtonText(getString(R.string.ok))
            negativeButtonText(getString(R.string.cancel))
            positiveButtonClick(onInput)
        }
    }

    override fun requestState(requestState: RequestState) {
        // Any status other than loading or success stops both spinners.
        if (requestState.status != RequestState.Status.LOADING && requestState.status != RequestState.Status.SUCCESS) stopLoading()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Puts the chosen saved address's first and second lines into the street field, joined by
        // a comma.
        if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK) {
            (data?.getSerializableExtra("result") as SavedAddressModel?)?.let {
                _binding.address.setText(listOfNotNull(it.firstLine, it.secondLine).joinToString(", "))
            }
        }
    }

    companion object {
        private const val REQUEST_ADDRESS = 21
        const val PAYMENT_PAGE_TAG = "payment_page"
        const val PIN_PAD_TAG = "pin_pad"

        /**
         * Sets no storeId or uniqueId extras, so the store comes from the fallbacks and uniqueId
         * is empty.
         */
        @JvmStatic
        fun start(
            context: Context,
            deliveryMode: String,
            isAddProduct: Boolean = false,
            firstName: String? = null,
            lastName: String? = null,
            email: String? = null,
            phone: String? = null
        ) {
            context.startActivity(
                Intent(context, OrderPaymentActivity::class.java)
                    .putExtra("mode", deliveryMode)
                    .putExtra("isAddProduct", isAddProduct)
                    .putExtra("firstName", firstName)
                    .putExtra("lastName", lastName)
                    .putExtra("email", email)
                    .putExtra("phone", phone)
            )
        }
    }
}
