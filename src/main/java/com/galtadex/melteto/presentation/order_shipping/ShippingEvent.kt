/*
 * Single navigation signal emitted after shipping info is saved successfully.
 */
package com.galtadex.melteto.presentation.order_shipping

sealed class ShippingEvent {
    object NavigateNext : ShippingEvent()
}
