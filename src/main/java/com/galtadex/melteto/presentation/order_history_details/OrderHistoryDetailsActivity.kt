/*
 * Shows the details screen for one order: delivery progress steps, the customer and address block,
 * the delivery slot, the price breakdown, transactions with their refunds, and the ordered
 * products split into collecting and collected sections, plus add-product and reorder buttons. The
 * order arrives as an intent extra, either a current order or a history entry. getOrderInfo then
 * fetches the full order and replaces orderHistoryModel with it. A second request chain (store,
 * store settings, partner settings) resolves the currency symbol and the delivery fee title and
 * then renders again, so setupData can run several times and rebuilds its views each time.
 * setupStates sets the progress icons, checkStoreAvailability decides whether reorder may show,
 * and onResume repeats the status update and the fetch for current orders.
 */
package com.galtadex.melteto.presentation.order_history_details

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.model.createOrderModels.TransactionsItem
import com.galtadex.melteto.model.orderModels.CurrentOrderModel
import com.galtadex.melteto.model.orderModels.OrderHistoryModel
import com.galtadex.melteto.model.orderModels.OrderProductModel
import com.galtadex.melteto.presentation.store_list.StoresListNewActivity
import com.galtadex.melteto.shared.enums.OrderProductStatusEnum
import com.galtadex.melteto.shared.enums.OrderStatusEnum
import com.galtadex.melteto.shoping_basket.views.adapter.OrdersHistoryRecyclerAdapter
import com.galtadex.melteto.ui.activities.cart.CartActivityNew
import com.galtadex.melteto.ui.adapters.OrderTransactionsAdapter
import io.melteto.models.models.storeModels.AppearanceThemeModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OrderHistoryDetailsActivity : BaseActivity() {

    /**
     * Set only when the intent has isCurrentOrder=true. It supplies the store id, shipping method,
     * status, store coordinates and the fields that setupData copies over the fetched order.
     */
    private var currentOrderModel: CurrentOrderModel? = null
    /**
     * Holds the order that is rendered. It comes from the intent for history orders, and
     * getOrderInfo overwrites it with the server copy for both kinds of order.
     */
    private var orderHistoryModel: OrderHistoryModel? = null

    /**
     * Created on the first setupData call that has products. Later calls reuse it through
     * updatData so the list is not re-attached.
     */
    private var productsAdapter: OrdersHistoryRecyclerAdapter? = null
    private var isCurrentOrder = false
    /**
     * Toolbar menu handed over by setupNeededToolbarIcons. It stays null until then, so the pickup
     * code that toggles the route and basket items does nothing if it runs earlier.
     */
    private var menu: Menu? = null

    /**
     * Starts as the string resource and can be replaced by a non-empty deliveryFeeTitle from the
     * store or partner appearance theme.
     */
    private var deliveryFeeTitle: String? = null
    /**
     * Fallback symbol for the price labels when the order has no currencySymbol.
     * getSettingsForTexts replaces it with the store's currencySymbol when the store reply has
     * one.
     */
    private var currentCurrency: String = "$"
    private val gson = Gson()
    /**
     * Copy of the last product list given to the adapter, headers included. It is cleared and
     * refilled on every setupData pass.
     */
    private var oldProductsList = java.util.ArrayList<OrderProductModel>()

    override fun activityTitle(): String =
        resources.getString(R.string.orders)

    override fun getContentView(): Int = R.layout.activity_order_history_details

    override fun onCreate(savedInstanceState: Bundle?) {
        // The intent extras are read before super.onCreate, so the model fields and the store-text
        // request already exist when the base class starts its own setup. A missing extra, or one
        // of the other type, leaves the model null because of the safe casts.
        isCurrentOrder = intent.getBooleanExtra("isCurrentOrder", false)
        if (isCurrentOrder) {
            currentOrderModel = intent.getParcelableExtra<Parcelable>("data") as? CurrentOrderModel
        } else {
            orderHistoryModel = intent.getParcelableExtra<Parcelable>("data") as? OrderHistoryModel
        }
        getSettingsForTexts()
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("SetTextI18n")
    override fun setupView() {
        // For pickup or curbside pickup (case-insensitive), the last two progress steps are
        // relabelled "ready for pickup" and "picked up". For a current order the route item is
        // also shown and the basket item hidden. The same check is repeated in setupData and
        // setupStates because the fetched order can arrive after this point.
        if (currentOrderModel?.shippingMethod != null && (currentOrderModel?.shippingMethod.equals(
                "pickup",
                true
            ) ||
                    currentOrderModel?.shippingMethod.equals("curbside pickup", true))
        ) {
            findViewById<TextView>(R.id.orderDeliveringTextView).setText(R.string.ready_for_pickup)
            findViewById<TextView>(R.id.orderDeliveredTextView).setText(R.string.picked_up)

            val item_route = menu?.findItem(R.id.action_route)
            val item3 = menu?.findItem(R.id.action_shopping_basket)
            item_route?.isVisible=true
            item3?.isVisible=false
        } else {
            orderHistoryModel?.let {
                if (orderHistoryModel?.shippingMethod != null && (orderHistoryModel?.shippingMethod.equals("pickup", true) ||
                        orderHistoryModel?.shippingMethod.equals("curbside pickup", true))
                ) {
                    findViewById<TextView>(R.id.orderDeliveringTextView).setText(R.string.ready_for_pickup)
                    findViewById<TextView>(R.id.orderDeliveredTextView).setText(R.string.picked_up)
                }
            }
        }
        // A current order shows a loading dialog and waits for getOrderInfo, which leads to
        // setupData and its dismissLoadingDialog. A history order is rendered at once from the
        // intent data.
        if (isCurrentOrder) {
            showLoadingDialog()
        } else {
            setupData(orderHistoryModel)
            // Only three history statuses are recognised here, case-insensitively. Any other
            // value, for example "assembling", falls to new_ and lights the first step.
            val states = when {
                orderHistoryModel?.status.equals("canceled", true) -> OrderStatusEnum.canceled
                orderHistoryModel?.status.equals("delivered", true) -> OrderStatusEnum.delivered
                orderHistoryModel?.status.equals("picked_up", true) -> OrderStatusEnum.picked_up
                else -> OrderStatusEnum.new_
            }
            setupStates(states)
        }
        // Both requests run for every kind of order. checkStoreAvailability runs again in
        // onResume.
        getOrderInfo()
        checkStoreAvailability()
    }

    /**
     * Fetches the full order with the user's token. The id comes from the current order, or from
     * the history order's id parsed as a Long, so a non-numeric history id sends null.
     */
    private fun getOrderInfo() {
        RetrofitConfig.subscribe(
            MelteToApiServices
                .createGetOrderInfo(
                    mapOf(
                        "params[token]" to MelteToPrefs.accessToken,
                        "params[orderId]" to (currentOrderModel?.id
                            ?: orderHistoryModel?.id?.toLongOrNull())
                    )
                ),
            {
                // The response data is serialised back to JSON and parsed as OrderHistoryModel,
                // which turns the untyped map into the model. The result replaces the field
                // wholesale, including anything fillCurrentOrderParams wrote into the old
                // instance.
                orderHistoryModel = gson.fromJson(
                    gson.toJson(it.data),
                    object : TypeToken<OrderHistoryModel>() {}.type
                )
                setupData(orderHistoryModel)
            }, this
        )
        // Starts the text and currency chain again after each fetch. Its last step calls setupData
        // with whatever orderHistoryModel holds when it finishes.
        getSettingsForTexts()
    }

    /**
     * First step of the chain that ends in checkDeliveryTextsAndSetInUi. It loads the store to get
     * its currency symbol and partner id, then passes the partner id to getStoreSettingsForTexts.
     * If this request fails, the chain continues with the configured PARTNER_ID.
     */
    private fun getSettingsForTexts() {
        deliveryFeeTitle = getString(R.string.delivery_fee_title)
        val storeDetailObserver =
            MelteToApiServices.getStore(
                mapOf(
                    "params[storeId]" to (currentOrderModel?.storeId ?: orderHistoryModel?.storeId)
                )
            )
        storeDetailObserver.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it == null) {
                    // Store data that has no partner map, or no string id in it, falls back to the
                    // configured PARTNER_ID.
                    getStoreSettingsForTexts(ConfigResourcesManager.PARTNER_ID)
                }
                currentCurrency = it.data["currencySymbol"] as? String ?: "$"
                getStoreSettingsForTexts(
                    (it.data["partner"] as? Map<*, *>)?.get("id") as? String
                        ?: ConfigResourcesManager.PARTNER_ID
                )
            }, {
                getStoreSettingsForTexts(ConfigResourcesManager.PARTNER_ID)
            })
    }

    private fun getStoreSettingsForTexts(partnerId: String) {
        // Second step: loads the store's settings. The base app sends only the store id. Otherwise
        // the partner id is added when it is non-empty.
        val storeDetailObserver =
            MelteToApiServices.getStoreSettings(
                if (ConfigResourcesManager.IS_BASE_APP) {
                    mapOf(
                        "params[storeId]" to currentOrderModel?.storeId
                    )
                } else {
                    if (partnerId.isNotEmpty())
                        mapOf(
                            "params[partnerId]" to partnerId,
                            "params[storeId]" to currentOrderModel?.storeId
                        )
                    else
                        mapOf(
                            "params[storeId]" to currentOrderModel?.storeId
                        )
                }
            )
        storeDetailObserver.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The store's appearanceTheme map is converted to AppearanceThemeModel through a
                // Gson round trip. When it is absent, or the request fails, the partner step runs
                // with no store texts.
                val themeTextModel = it?.data?.get("appearanceTheme")?.let {
                    return@let gson.fromJson<AppearanceThemeModel>(
                        gson.toJson(it),
                        object : TypeToken<AppearanceThemeModel>() {}.type
                    )
                }
                if (themeTextModel == null) {
                    getPartnersSettingsForTexts(partnerId)
                } else {
                    getPartnersSettingsForTexts(partnerId, themeTextModel)
                }
            }, {
                getPartnersSettingsForTexts(partnerId)
            })

    }

    /**
     * Last request in the chain: loads the partner settings and merges their appearance texts with
     * the store's. The result goes to checkDeliveryTextsAndSetInUi. If this request fails, the
     * store texts alone are used, and they may be null.
     */
    private fun getPartnersSettingsForTexts(
        partnerId: String,
        storeThemeTexts: AppearanceThemeModel? = null
    ) {
        val storeDetailObserver =
            MelteToApiServices.getPartnerSettings(
                mapOf(
                    "params[partnerId]" to partnerId
                )
            )
        storeDetailObserver.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                var themeTextModel = storeThemeTexts
                val texts = it?.data?.get("appearanceTheme")?.let {
                    return@let gson.fromJson<AppearanceThemeModel>(
                        gson.toJson(it),
                        object : TypeToken<AppearanceThemeModel>() {}.type
                    )
                }
                // With no store theme, the partner theme is used as it is. Otherwise each of the
                // six delivery and pickup titles keeps the store value, and the partner value
                // fills in only where the store value is null or empty.
                if (themeTextModel == null) {
                    themeTextModel = texts
                } else {
                    texts?.let { new ->
                        themeTextModel.deliveryCollectingChargeTitle =
                            getCorrectValueForTheme(themeTextModel.deliveryCollectingChargeTitle, new.deliveryCollectingChargeTitle)
                        themeTextModel.deliveryCollectingDistanceTitle =
                            getCorrectValueForTheme(themeTextModel.deliveryCollectingDistanceTitle, new.deliveryCollectingDistanceTitle)
                        themeTextModel.deliveryCollectingTitle =
                            getCorrectValueForTheme(themeTextModel.deliveryCollectingTitle, new.deliveryCollectingTitle)
                        themeTextModel.deliveryFeeTitle =
                            getCorrectValueForTheme(themeTextModel.deliveryFeeTitle, new.deliveryFeeTitle)
                        themeTextModel.pickupCollectingTitle =
                            getCorrectValueForTheme(themeTextModel.pickupCollectingTitle, new.pickupCollectingTitle)
                        themeTextModel.pickupCollectingChargeTitle =
                            getCorrectValueForTheme(themeTextModel.pickupCollectingChargeTitle, new.pickupCollectingChargeTitle)
                    }
                }
                checkDeliveryTextsAndSetInUi(themeTextModel)
            }, {
                checkDeliveryTextsAndSetInUi(storeThemeTexts)
            })
    }

    /**
     * Returns the first value unless it is null or empty. For example, ("", "Service fee") gives
     * "Service fee", and ("Delivery", "Service fee") gives "Delivery". A null replacement can
     * therefore turn an empty value into null.
     */
    private fun getCorrectValueForTheme(defaultValue: String?, replaceValue: String?): String? {
        return if (defaultValue.isNullOrEmpty()) {
            replaceValue
        } else {
            defaultValue
        }
    }

    /**
     * A non-empty theme deliveryFeeTitle replaces the current title. Otherwise the title stays as
     * it was, and the screen is rendered again with the new title and currency.
     */
    private fun checkDeliveryTextsAndSetInUi(themeTextModel: AppearanceThemeModel?) {
        deliveryFeeTitle = getCorrectValueForTheme(themeTextModel?.deliveryFeeTitle, deliveryFeeTitle)
        setupData(orderHistoryModel)
    }

    @SuppressLint("SetTextI18n")
    private fun setupData(orderHistoryModel: OrderHistoryModel?) {
        val _currentOrderModel = currentOrderModel
        currentOrderModel.let {
            // For a current order, the fetched model's identity, customer, address, slot, money
            // and product fields are overwritten with the values from the intent's
            // CurrentOrderModel, so those values take precedence over the server copy. Fields that
            // are not listed, such as transactions and shippingMethod, keep the fetched values.
            if (isCurrentOrder) {
                orderHistoryModel?.id = _currentOrderModel?.id
                orderHistoryModel?.customerMembershipId = _currentOrderModel?.customerMembershipId
                orderHistoryModel?.currencySymbol = _currentOrderModel?.currencySymbol
                orderHistoryModel?.bagPrice = _currentOrderModel?.bagPrice
                orderHistoryModel?.customerFirstName = _currentOrderModel?.customerFirstName
                orderHistoryModel?.customerLastName = _currentOrderModel?.customerLastName
                orderHistoryModel?.deliveryAddressFirstLine = _currentOrderModel?.deliveryAddressFirstLine
                orderHistoryModel?.deliveryAddressSecondLine = _currentOrderModel?.deliveryAddressSecondLine
                orderHistoryModel?.customerPhoneNumber = _currentOrderModel?.customerPhoneNumber
                orderHistoryModel?.deliveryDate = _currentOrderModel?.deliveryDate
                orderHistoryModel?.deliveryTimePeriod = _currentOrderModel?.deliveryTimePeriod
                orderHistoryModel?.deliveryFee = _currentOrderModel?.deliveryFee
                orderHistoryModel?.deliveryTariffTitle = _currentOrderModel?.deliveryTariffTitle
                orderHistoryModel?.subtotal = _currentOrderModel?.subtotal
                orderHistoryModel?.collectingFees = _currentOrderModel?.collectingFees
                orderHistoryModel?.appliedTaxes = _currentOrderModel?.appliedTaxes
                orderHistoryModel?.tips = _currentOrderModel?.tips
                orderHistoryModel?.couponDeduction = _currentOrderModel?.couponDeduction
                orderHistoryModel?.total = _currentOrderModel?.total
                orderHistoryModel?.products = _currentOrderModel?.products
            }
        }

        // A new transactions adapter is attached on every call, so the list always shows the
        // latest submitted transactions.
        val orderTransactionsAdapter = OrderTransactionsAdapter()
        val recyclerView = findViewById<RecyclerView>(R.id.order_detaisl_transaction_recycler_view)
        (recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = orderTransactionsAdapter
            hasFixedSize() }

        // Each transaction and each of its related transactions takes the order's currency and
        // symbol, so the adapter can format amounts without the order.
        orderHistoryModel?.transactions?.forEach { transaction ->
            run {
                transaction.currency = orderHistoryModel.currency
                transaction.currencySymbol = orderHistoryModel.currencySymbol
                transaction.relatedTransactions?.forEach { relatedTransaction ->
                    run {
                        relatedTransaction?.currency = orderHistoryModel.currency
                        relatedTransaction?.currencySymbol = orderHistoryModel.currencySymbol
                    }
                }
            }
        }

        // Collects the related transactions of every top-level transaction into one flat list. It
        // is empty when none of them has related entries.
        val justRelatedTransactions = orderHistoryModel?.transactions?.flatMap {
            it.relatedTransactions ?: emptyList()
        }

        // Related transactions are shown as refunds after the main ones
        justRelatedTransactions?.run {
            if(any()) {
                // Related entries are marked as refunds and appended to the transactions list only
                // if that list is mutable. The identity check (===) skips entries that are already
                // in the list, so a second setupData pass on the same model does not add them
                // twice.
                forEach { it?.isRefund = true }
                (orderHistoryModel?.transactions as? MutableList<TransactionsItem?>)?.let { list ->
                    list.addAll(filter { r -> list.none { t -> t === r } })
                }
            }
        }

        orderHistoryModel?.transactions?.let { orderTransactionsAdapter.submitList(orderHistoryModel.transactions) }

        Log.d("ORDER_STATUS", "setupData  currentOrderModel shippingMethod ${currentOrderModel?.shippingMethod}")
        if (currentOrderModel?.shippingMethod != null && (currentOrderModel?.shippingMethod.equals(
                "pickup",
                true
            ) ||
                    currentOrderModel?.shippingMethod.equals("curbside pickup", true))
        ) {
            findViewById<TextView>(R.id.orderDeliveringTextView).setText(R.string.ready_for_pickup)
            findViewById<TextView>(R.id.orderDeliveredTextView).setText(R.string.picked_up)

            val item_route = menu?.findItem(R.id.action_route)
            val item3 = menu?.findItem(R.id.action_shopping_basket)
            item_route?.isVisible=true
            item3?.isVisible=false
        } else {
            if (orderHistoryModel?.shippingMethod != null && (orderHistoryModel.shippingMethod.equals("pickup", true) ||
                    orderHistoryModel.shippingMethod.equals("curbside pickup", true))
            ) {
                findViewById<TextView>(R.id.orderDeliveringTextView).setText(R.string.ready_for_pickup)
                findViewById<TextView>(R.id.orderDeliveredTextView).setText(R.string.picked_up)
            }

        }

        // Closes the loading dialog opened by setupView or by the reorder button, once the data is
        // ready to render.
        dismissLoadingDialog()

        var customerMembershipId: String? = orderHistoryModel?.customerMembershipId
        // The order's own symbol wins. The store symbol, or "$", is used only when the order has
        // none.
        val currencySymbol = orderHistoryModel?.currencySymbol ?: currentCurrency

        findViewById<TextView>(R.id.orderNumbertextView)?.let {
            it.text = "${getString(R.string.order)} #${orderHistoryModel?.id}"
        }
        orderHistoryModel?.let {
            findViewById<TextView>(R.id.addressTextView)?.let {
                // Builds four lines: first and last name, then "membership label: id" or an empty
                // line when there is no membership id, then both address lines joined by ", ",
                // then the phone. Null parts become empty strings, so for example a missing second
                // address line leaves "Main St 1, ".
                it.text = "${orderHistoryModel.customerFirstName ?: ""} ${
                    orderHistoryModel.customerLastName ?: ""
                }" + "\n" +
                        (if (customerMembershipId.isNullOrEmpty()) "" else
                            getString(R.string.membership_id_value) + ": ${customerMembershipId}") + "\n" +
                                    "${orderHistoryModel.deliveryAddressFirstLine ?: ""}, ${
                                orderHistoryModel.deliveryAddressSecondLine ?: ""
                            }" + "\n" +
                                    "${orderHistoryModel.customerPhone ?: ""}"
            }
        }
        // The slot is expected in a form like "10:00 - 12:00". Splitting on "-" gives "10:00 " and
        // " 12:00", which are trimmed and reformatted separately. A slot without a dash leaves the
        // text unchanged.
        val deliveryTimePeriodArray = orderHistoryModel?.deliveryTimePeriod?.split("-")
        if (orderHistoryModel != null && !deliveryTimePeriodArray.isNullOrEmpty() && deliveryTimePeriodArray.size > 1) {
            findViewById<TextView>(R.id.deliveryTimeTextView)?.let {
                it.text =
                    Helper.parseDateToNameOfMonth(orderHistoryModel.deliveryDate) + ", " + Helper.changeTimeFormat(
                        this,
                        deliveryTimePeriodArray[0].trim()
                    ) + " - " + Helper.changeTimeFormat(this, deliveryTimePeriodArray[1].trim())
            }
        }

        // The fee row is hidden when isFree says the fee is free. The same fee value is printed
        // both here and in the delivery tariff text below.
        findViewById<LinearLayout>(R.id.deliveryFeeTitleLayout).visibility =
            if (isFree(orderHistoryModel?.deliveryFee)) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.deliveryFeeTitleTextView).text = deliveryFeeTitle
        findViewById<TextView>(R.id.serviceChargeValueTextView)?.text =
            "$currencySymbol${orderHistoryModel?.deliveryFee}"

        if (isFree(orderHistoryModel?.bagPrice)) {
            findViewById<LinearLayout>(R.id.bagPriceLayout).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.bagPriceLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.bagPriceValue)?.text = "$currencySymbol${orderHistoryModel?.bagPrice}"
        }

        findViewById<TextView>(R.id.deliveryTariffTextView)?.let {
            it.text = "$currencySymbol${orderHistoryModel?.deliveryFee}"
        }
        findViewById<TextView>(R.id.subTotalValueTextView)?.let {
            it.text = "$currencySymbol${orderHistoryModel?.subtotal}"
        }

        // One inflated row is reused as a holder for both the fee list and the tax list. Each row
        // is inflated without attaching and then added to its container explicitly.
        var collectingFeeItemBinding: View?
        val inflater: LayoutInflater = LayoutInflater.from(this)
        // Clearing the container first keeps repeated setupData calls from stacking duplicate fee
        // rows. The tax container below is cleared for the same reason.
        findViewById<LinearLayout>(R.id.collectingFeesLayout).removeAllViews()
        orderHistoryModel?.collectingFees?.let { collectingFees ->
            if (collectingFees.isNotEmpty()) {
                collectingFees.forEach { collectingFeeItem ->
                    if (orderHistoryModel != null) {
                        run {
                            collectingFeeItemBinding = inflater.inflate(
                                R.layout.collecting_fee_item,
                                findViewById(R.id.collectingFeesLayout), false
                            )
                            collectingFeeItemBinding?.findViewById<TextView>(R.id.item_title)?.let {
                                it.text = collectingFeeItem.title ?: ""
                            }
                            collectingFeeItemBinding?.findViewById<TextView>(R.id.item_amount)?.let {
                                // A null amount prints only the currency symbol.
                                it.text = "$currencySymbol${collectingFeeItem.amount ?: ""}"
                            }
                            collectingFeeItemBinding?.let {
                                findViewById<LinearLayout>(R.id.collectingFeesLayout).addView(collectingFeeItemBinding)
                            }
                        }
                    }
                }
            }
        }

        findViewById<LinearLayout>(R.id.taxesLayout).removeAllViews()
        orderHistoryModel?.appliedTaxes?.let { appliedTaxes ->
            if (appliedTaxes.isNotEmpty()) {
                appliedTaxes.forEach { appliedTaxe ->
                    if (orderHistoryModel != null) {
                        run {
                            collectingFeeItemBinding = inflater.inflate(
                                R.layout.collecting_fee_item,
                                findViewById(R.id.taxesLayout), false
                            )
                            collectingFeeItemBinding?.findViewById<TextView>(R.id.item_title)?.let {
                                it.text = appliedTaxe.title ?: ""
                            }
                            collectingFeeItemBinding?.findViewById<TextView>(R.id.item_amount)?.let {
                                it.text = "$currencySymbol${appliedTaxe.amount ?: ""}"
                            }
                            collectingFeeItemBinding?.let {
                                findViewById<LinearLayout>(R.id.taxesLayout).addView(
                                    collectingFeeItemBinding
                                )
                            }
                        }
                    }
                }
            }
        }

        findViewById<LinearLayout>(R.id.tipsValueLayout).visibility =
            if (isFree(orderHistoryModel?.tips)) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tipsValueTextView)?.let { it.text = "$currencySymbol${orderHistoryModel?.tips}" }

        findViewById<LinearLayout>(R.id.couponValueLayout).visibility =
            if (isFree(orderHistoryModel?.couponDeduction)) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.couponValueTextView)?.let { it.text = "$currencySymbol${orderHistoryModel?.couponDeduction}" }
        findViewById<TextView>(R.id.totalValueTextView)?.let { it.text = "$currencySymbol${orderHistoryModel?.total}" }

        // The products section is built only when the order has a product list. Without one, the
        // list, the add-product button state and both click handlers stay as a previous pass left
        // them.
        orderHistoryModel?.products?.let {
            val collactingList = arrayListOf<OrderProductModel>()
            val collactedList = arrayListOf<OrderProductModel>()
            // Two placeholder products act as section headers. They carry the status "collecting"
            // or "collected", and their localised label is put in storeProductId, the field the
            // adapter displays.
            val collectingItem = OrderProductModel(status = "collecting", storeProductId = getString(R.string.collecting))
            val collectedItem = OrderProductModel(status = "collected", storeProductId = getString(R.string.collected))

            // Products that are NEW or PARTIALLY_SKIPPED go under "collecting", and every other
            // status goes under "collected". For example, statuses new, collected and
            // partially_skipped give [collecting header, p1, p3, collected header, p2]. Both
            // headers are added even when their section is empty.
            it.forEach { product ->
                if (product.status == OrderProductStatusEnum.NEW.value || product.status == OrderProductStatusEnum.PARTIALLY_SKIPPED.value) {
                    collactingList.add(product)
                } else {
                    collactedList.add(product)
                }
            }

            val productsList = arrayListOf<OrderProductModel>()
            productsList.add(collectingItem)
            if (collactingList.isNotEmpty())
                productsList.addAll(collactingList)
            productsList.add(collectedItem)
            if (collactedList.isNotEmpty())
                productsList.addAll(collactedList)

            // The layout manager and the disabled nested scrolling are set up once, together with
            // the adapter. Later passes only refresh the currency and the data.
            if (productsAdapter == null) {
                findViewById<RecyclerView>(R.id.orderRecyclerView).layoutManager = LinearLayoutManager(this)
                ViewCompat.setNestedScrollingEnabled(findViewById<RecyclerView>(R.id.orderRecyclerView), false)
                productsAdapter = OrdersHistoryRecyclerAdapter(this, productsList).apply {
                    currentCurrency = currencySymbol
                }
                findViewById<RecyclerView>(R.id.orderRecyclerView).adapter = productsAdapter
            } else {
                productsAdapter?.currentCurrency = currencySymbol
                productsAdapter?.updatData(productsList)
            }
            oldProductsList.clear()
            oldProductsList.addAll(productsList)
            // The add-product button shows only for a current order whose status is "new" or
            // "pending" in any letter case. In those two cases reorder is hidden here. History
            // orders never show add-product.
            if (_currentOrderModel != null) {
                if(_currentOrderModel.status?.lowercase(Locale.ROOT) == "new") {
                    findViewById<Button>(R.id.addProductOrderButton).visibility = View.VISIBLE
                    findViewById<Button>(R.id.reorderOrderButton).visibility = View.GONE
                } else if(_currentOrderModel.status?.lowercase(Locale.ROOT) == "pending") {
                    findViewById<Button>(R.id.addProductOrderButton).visibility = View.VISIBLE
                    findViewById<Button>(R.id.reorderOrderButton).visibility = View.GONE
                } else {
                    findViewById<Button>(R.id.addProductOrderButton).visibility = View.GONE
                }
            } else {
                findViewById<Button>(R.id.addProductOrderButton).visibility = View.GONE
            }
            findViewById<Button>(R.id.addProductOrderButton)?.let {
                it.setBackgroundDrawable(DynamicResources.getGradientDrawable(R.drawable.bg_button, this))
            }
            // Starts the add-product work on the IO dispatcher, handing the captured current order
            // and this activity to OrderHistoryDetailsActivitySetupDataClosure9x1 as the coroutine
            // block.
            findViewById<Button>(R.id.addProductOrderButton)?.setOnClickListener {
                CoroutineScope(Dispatchers.IO).launch(
                    block = OrderHistoryDetailsActivitySetupDataClosure9x1(_currentOrderModel, this@OrderHistoryDetailsActivity)
                )
            }

            // Asks the server to copy this order's items into the cart. The dialog closes on any
            // response, but the cart is updated only when result is 1.
            findViewById<Button>(R.id.reorderOrderButton)?.setOnClickListener {
                showLoadingDialog()
                RetrofitConfig.subscribe(
                    MelteToApiServices
                        .reorderOrder(
                            mapOf(
                                "params[token]" to MelteToPrefs.accessToken,
                                "params[orderId]" to orderHistoryModel?.id
                            )
                        ),
                    { response ->
                        dismissLoadingDialog()
                        if (response.result == 1) {
                            val dataMap = response.data
                            // Titles of the products that could not be added are gathered. Entries
                            // that are not maps, or that have no title, are skipped.
                            val notAddedItemList = dataMap["not_added_products"] as? List<*>
                            val notAddedItemNamesList = arrayListOf<String>()
                            notAddedItemList?.forEach {
                                val item = it as? Map<*, *>
                                val title = item?.get("title") as String?
                                if (title != null) {
                                    notAddedItemNamesList.add(title)
                                }
                            }
                            val it1 = dataMap["cart"] as? Map<*, *>
                            // The returned cart map is converted to CartInfo through Gson, stored
                            // in prefs, and the basket badge is refreshed before the cart screen
                            // opens.
                            val cartInfo: CartInfo? = gson.fromJson<CartInfo>(
                                gson.toJson(it1),
                                object : TypeToken<CartInfo>() {}.type
                            )
                            MelteToPrefs.cartInfo = cartInfo
                            setupShopingBasketBadge()
                            // The cart screen opens 2000 ms later. If some products were skipped,
                            // it gets a message made of the unable-to-reorder text followed by
                            // their titles joined with commas, for example "…Milk,Eggs". Otherwise
                            // the message is null.
                            Handler().postDelayed({
                                var message: String? = null
                                if (notAddedItemNamesList.isNotEmpty()) {
                                    message = getString(R.string.unable_to_reorder)
                                    message += notAddedItemNamesList.joinToString(separator = ",")
                                }
                                CartActivityNew.start(this@OrderHistoryDetailsActivity, message)
                            }, 2000)                        }
                    }, this
                )
            }
        }
    }

    /**
     * Returns true for a null or empty price, for "free" in any case, and for exactly "0" or
     * "0.00". Other zero forms, such as "0.0", count as not free.
     */
    private fun isFree(price: String?): Boolean {
        if (price.isNullOrEmpty()) {
            return true
        }
        val priceEng = price.lowercase(Locale.ENGLISH)
        return priceEng == "free" || price == "0" || price == "0.00"
    }

    /**
     * Sets the progress display on the UI thread, so it may be called from any thread. It first
     * repeats the pickup relabelling, because that depends on which model is loaded.
     */
    private fun setupStates(states: OrderStatusEnum) {
        runOnUiThread() {
            if (currentOrderModel?.shippingMethod != null && (currentOrderModel?.shippingMethod.equals(
                    "pickup",
                    true
                ) || currentOrderModel?.shippingMethod.equals("curbside pickup", true))
            ) {
                findViewById<TextView>(R.id.orderDeliveringTextView).setText(R.string.ready_for_pickup)
                findViewById<TextView>(R.id.orderDeliveredTextView).setText(R.string.picked_up)

                val item_route = menu?.findItem(R.id.action_route)
                val item3 = menu?.findItem(R.id.action_shopping_basket)
                item_route?.isVisible = true
                item3?.isVisible = false
            } else {
                orderHistoryModel?.let {
                    if (orderHistoryModel?.shippingMethod != null && (orderHistoryModel?.shippingMethod.equals(
                            "pickup",
                            true
                        ) || orderHistoryModel?.shippingMethod.equals("curbside pickup", true))
                    ) {
                        findViewById<TextView>(R.id.orderDeliveringTextView).setText(R.string.ready_for_pickup)
                        findViewById<TextView>(R.id.orderDeliveredTextView).setText(R.string.picked_up)
                    }
                }
            }
            // A cancelled order hides the steps and shows the cancelled text. Any other state
            // resets all four icons to inactive and then activates exactly one, so earlier steps
            // are not kept lit.
            if (states == OrderStatusEnum.canceled) {
                findViewById<LinearLayout>(R.id.deliveryStateLayout)?.visibility = View.GONE
                findViewById<TextView>(R.id.orderCanceledTextView)?.visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.deliveryStateLayout)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.orderCanceledTextView)?.visibility = View.GONE
                uncheckAllStates()
                if (states == OrderStatusEnum.new_) {
                    findViewById<TextView>(R.id.orderReceivedTextView)?.setCompoundDrawablesWithIntrinsicBounds(
                        0, R.drawable.ic_order_received_active, 0, 0
                    )
                } else if (states == OrderStatusEnum.assembling) {
                    findViewById<TextView>(R.id.orderCollectingTextView)?.setCompoundDrawablesWithIntrinsicBounds(
                        0, R.drawable.ic_order_collecting_active, 0, 0
                    )
                } else if (states == OrderStatusEnum.delivering || states == OrderStatusEnum.assembled) {
                    findViewById<TextView>(R.id.orderDeliveringTextView)?.setCompoundDrawablesWithIntrinsicBounds(
                        0, R.drawable.ic_order_delivering_active, 0, 0
                    )
                } else if (states == OrderStatusEnum.delivered || states == OrderStatusEnum.picked_up) {
                    findViewById<TextView>(R.id.orderDeliveredTextView)?.setCompoundDrawablesWithIntrinsicBounds(
                        0, R.drawable.ic_order_delivered_active, 0, 0
                    )
                }
            }
        }
    }

    /**
     * Sets all four step icons to their inactive drawables. setupStates calls it before lighting
     * the current step.
     */
    private fun uncheckAllStates() {
        findViewById<TextView>(R.id.orderReceivedTextView)?.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_order_received_inactive,
                0,
                0
            )
        findViewById<TextView>(R.id.orderCollectingTextView)?.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_order_collecting_inactive,
                0,
                0
            )
        findViewById<TextView>(R.id.orderDeliveringTextView)?.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_order_delivering_inactive,
                0,
                0
            )
        findViewById<TextView>(R.id.orderDeliveredTextView)?.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_order_delivered_inactive,
                0,
                0
            )
    }

    override fun setupNeededToolbarIcons(menu: Menu?) {
        // Keeps the menu so the pickup code can later show the route item and hide the basket
        // item.
        this.menu = menu
    }

    override fun onResume() {
        super.onResume()
        // Current orders refresh their status and refetch the order every time the screen resumes.
        // All orders re-check whether the store is active.
        if (isCurrentOrder) {
            fillCurrentOrderParams()
        }
        checkStoreAvailability()
    }

    /**
     * Reads the "data" extra as a Serializable CurrentOrderModel. If the extra cannot be read that
     * way, the cast gives null and nothing happens.
     */
    private fun fillCurrentOrderParams() {
        val data = intent.getSerializableExtra("data") as? CurrentOrderModel
        data?.let {
            Log.d("ORDER_STATUS", "model status ${data.status}")
            setupStates(
                when (data.status?.lowercase(Locale.ROOT) ?: "") {
                    "canceled" -> OrderStatusEnum.canceled
                    "assembling" -> OrderStatusEnum.assembling
                    "assembled", "transfer_to_driver", "reached_the_store", "checked_by_driver",
                    "paid_by_driver", "arrived", "signed",
                    "delivering" -> OrderStatusEnum.delivering
                    "delivered",
                    "picked_up",
                    "expired" -> OrderStatusEnum.delivered
                    else -> OrderStatusEnum.new_
                }
            )
            // The totals are copied as strings into the loaded model when there is one.
            // getOrderInfo then refetches and replaces that model.
            orderHistoryModel?.total = data.orderTotal.toString()
            orderHistoryModel?.subtotal = data.orderSubTotal.toString()
            getOrderInfo()
        }
    }

    /**
     * Loads the store and shows the "store inactive" text unless its status is exactly "active"
     * (case-sensitive). Errors are ignored, which leaves the views unchanged.
     */
    private fun checkStoreAvailability() {
        val storeId = currentOrderModel?.storeId ?: orderHistoryModel?.storeId
        storeId?.let { id ->
            MelteToApiServices.getStore(
                mapOf(
                    "params[storeId]" to id
                )
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ response ->
                    val status = response.data["status"] as? String
                    if (status.isNullOrEmpty() || status != "active") {
                        findViewById<TextView>(R.id.isStoreActiveText).visibility = View.VISIBLE
                        findViewById<Button>(R.id.reorderOrderButton)?.let { it.visibility = View.GONE }
                    } else {
                        findViewById<TextView>(R.id.isStoreActiveText).visibility = View.GONE
                        // When the store is active, reorder is hidden for a current order whose
                        // status is null, "new" or "pending", and shown for any other status.
                        // History orders always show it.
                        if (currentOrderModel != null) {
                            if(currentOrderModel?.status == null) {
                                findViewById<Button>(R.id.reorderOrderButton)?.let { it.visibility = View.GONE }
                            } else if(currentOrderModel?.status?.lowercase(Locale.ROOT) == "new") {
                                findViewById<Button>(R.id.reorderOrderButton)?.let { it.visibility = View.GONE }
                            } else if(currentOrderModel?.status?.lowercase(Locale.ROOT) == "pending") {
                                findViewById<Button>(R.id.reorderOrderButton)?.let { it.visibility = View.GONE }
                            } else {
                                findViewById<Button>(R.id.reorderOrderButton)?.let { it.visibility = View.VISIBLE }
                            }
                        } else {
                            findViewById<Button>(R.id.reorderOrderButton)?.let { it.visibility = View.VISIBLE }
                        }
                    }
                }, {})
        }
    }

    override fun onBackPressed() {
        // When the screen was opened from a notification, Back goes to the store list, clearing
        // the activities above it, and this screen finishes. Otherwise Back behaves as usual.
        if (intent.hasExtra("isFromNotification")) {
            val intent = Intent(this, StoresListNewActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            this.finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onRouteClicked() {
        // Opens a maps URL with the current order's store coordinates as the destination. The
        // route item is shown only for pickup orders.
        val lat = currentOrderModel?.storeLat
        val lon = currentOrderModel?.storeLon
        val mapIntent =
            Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=${lat},${lon}"))
        startActivity(mapIntent)
    }

    override fun updateDataIfNeeded(cartInfo: CartInfo?) {

    }
}
