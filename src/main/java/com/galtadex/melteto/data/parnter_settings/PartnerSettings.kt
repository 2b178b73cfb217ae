/*
 * Models the top-level partner settings that Gson fills from JSON. It groups the appearance
 * sections, admin settings, store ids and store entries into one object. Each section is its own
 * nested type, and any of them may be null.
 */
package com.galtadex.melteto.data.parnter_settings

import com.google.gson.annotations.SerializedName
import io.melteto.models.models.storeModels.AppearanceMenusModel
import io.melteto.models.models.storeModels.AppearancePageLinksModel
import io.melteto.models.models.storeModels.AppearanceSocialLinksModel

/**
 * All properties default to null, so a missing key gives null rather than an empty list or
 * section. storeIds and stores are separate lists, and nothing here keeps them matched.
 * enableMemberships is a String, not a Boolean.
 */
data class PartnerSettings(

	@field:SerializedName("appearanceWidgetAddressForm")
	val appearanceWidgetAddressForm: AppearanceWidgetAddressForm? = null,

	@field:SerializedName("appearanceStore")
	val appearanceStore: AppearanceStore? = null,

	@field:SerializedName("appearanceTheme")
	val appearanceTheme: AppearanceTheme? = null,

	@field:SerializedName("appearancePageLinks")
	val appearancePageLinks: AppearancePageLinksModel? = null,

	@field:SerializedName("adminSettings")
	val adminSettings: AdminSettings? = null,

	@field:SerializedName("appearanceTodaysDeals")
	val appearanceTodaysDeals: AppearanceTodaysDeals? = null,

	@field:SerializedName("storeIds")
	val storeIds: List<String>? = null,

	@field:SerializedName("stores")
	val stores: List<StoresList>? = null,

	@field:SerializedName("appearanceMenus")
	val appearanceMenus: AppearanceMenusModel? = null,

	@field:SerializedName("appearanceSocialLinks")
	val appearanceSocialLinks: AppearanceSocialLinksModel? = null,

	@field:SerializedName("enableMemberships")
	val enableMemberships: String? = null
)
