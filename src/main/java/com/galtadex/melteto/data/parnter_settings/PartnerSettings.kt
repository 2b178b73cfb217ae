package com.galtadex.melteto.data.parnter_settings

import com.google.gson.annotations.SerializedName

data class PartnerSettings(

	@field:SerializedName("appearanceWidgetAddressForm")
	val appearanceWidgetAddressForm: AppearanceWidgetAddressForm? = null,

	@field:SerializedName("appearanceStore")
	val appearanceStore: AppearanceStore? = null,

	@field:SerializedName("appearanceTheme")
	val appearanceTheme: AppearanceTheme? = null,

	@field:SerializedName("appearancePageLinks")
	val appearancePageLinks: AppearancePageLinks? = null,

	@field:SerializedName("adminSettings")
	val adminSettings: AdminSettings? = null,

	@field:SerializedName("appearanceTodaysDeals")
	val appearanceTodaysDeals: AppearanceTodaysDeals? = null,

	@field:SerializedName("storeIds")
	val storeIds: List<String>? = null,

	@field:SerializedName("stores")
	val stores: List<StoresList>? = null,

	@field:SerializedName("appearanceMenus")
	val appearanceMenus: AppearanceMenus? = null,

	@field:SerializedName("appearanceSocialLinks")
	val appearanceSocialLinks: AppearanceSocialLinks? = null,

	@field:SerializedName("enableMemberships")
	val enableMemberships: String? = null
)
