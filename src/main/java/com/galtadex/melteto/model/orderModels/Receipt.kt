/*
 * Models a checkout receipt that Gson reads from JSON, with each property tied to a JSON key
 * through @field:SerializedName, so a Kotlin property can be renamed without changing its wire
 * name. Every property is nullable and defaults to null, so a key missing from the payload leaves
 * that property null. Money values come in two types: pickupTotal, total, deliveryTotal and
 * shippingTotal are Double, while fees, tips, the EBT split and delivery collecting amounts stay
 * as String and must be parsed before doing arithmetic.
 */
package com.galtadex.melteto.model.orderModels

import com.google.gson.annotations.SerializedName
import com.galtadex.melteto.model.giftCardModels.GiftCardBaseModel

/**
 * As a data class, equals, hashCode and copy compare or copy every property, including the nested
 * lists. orders is the only var, so it can be reassigned after parsing while the other properties
 * keep their parsed values.
 */
data class Receipt(

	@field:SerializedName("partnerEmail")
	val partnerEmail: String? = null,

	@field:SerializedName("clientId")
	val clientId: String? = null,

	@field:SerializedName("coupon")
	val coupon: Coupon? = null,

	@field:SerializedName("nonEbtTotal")
	val nonEbtTotal: String? = null,

	@field:SerializedName("applePay")
	val applePay: ApplePay? = null,

	@field:SerializedName("pickupTotal")
	val pickupTotal: Double? = null,

	@field:SerializedName("total")
	val total: Double? = null,

	@field:SerializedName("deliveryTotal")
	val deliveryTotal: Double? = null,

	@field:SerializedName("deliveryCollectingPrice")
	val deliveryCollectingPrice: String? = null,

	@field:SerializedName("availableShippingRates")
	val availableShippingRates: List<AvailableShippingRatesItem>? = null,

	@field:SerializedName("taxes")
	val taxes: List<TaxModel?>? = null,

	@field:SerializedName("enableMemberships")
	val enableMemberships: Boolean? = null,

	@field:SerializedName("enableGuestCheckout")
	val enableGuestCheckout: Boolean? = null,

	@field:SerializedName("deliveryCollectingCharge")
	val deliveryCollectingCharge: String? = null,

	@field:SerializedName("collectingFees")
	val collectingFees: List<CollectingFee?>? = null,

	@field:SerializedName("tips")
	val tips: String? = null,

	@field:SerializedName("mode")
	val mode: String? = null,

	@field:SerializedName("shippingTotal")
	val shippingTotal: Double? = null,

	@field:SerializedName("ebtTotal")
	val ebtTotal: String? = null,

	@field:SerializedName("deliveryFee")
	val deliveryFee: String? = null,

	@field:SerializedName("tipsPercent")
	val tipsPercent: String? = null,

	@field:SerializedName("deliveryAddress")
	val deliveryAddress: String? = null,

	@field:SerializedName("deliveryCollectingDistance")
	val deliveryCollectingDistance: String? = null,

	@field:SerializedName("hasAuthorize")
	val hasAuthorize: Boolean? = null,

	@field:SerializedName("orders")
	var orders: List<OrdersItem?>? = null,

	@field:SerializedName("giftcards")
	val giftCards: GiftCardBaseModel? = null
)
