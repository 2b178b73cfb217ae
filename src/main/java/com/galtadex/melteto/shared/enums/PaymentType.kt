package com.galtadex.melteto.shared.enums

// Values sent as params[payment][type] and named by the server's payment gateways
enum class PaymentType(val value: String) {
    CARD("card"),
    CASH("cash"),
    EBT("ebt"),
    GIFT_CARD("gift_card"),
    LIQ_PAY("liqpay"),
    FONDY("fondy"),
    PAY_E_EZY("payeezy"),
    HEARTLAND("heartland");

    companion object {
        /**
         * Unknown or null values give null; the payment page's card type then falls back to CARD.
         */
        fun findByValue(value: String?) = values().firstOrNull { it.value == value }
    }
}
