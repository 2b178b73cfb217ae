/*
 * Holds one store's data, filled by Gson from JSON keys named in each @SerializedName and passed
 * between Android components as a Parcelable. Constructor properties travel in the parcel and feed
 * the data class's equals, hashCode and copy. Properties declared in the class body do neither.
 */
package io.melteto.models.models.storeModels

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds writeToParcel and CREATOR only from the primary constructor properties.
 */
@Parcelize
data class StoreModel(
    @SerializedName("appearanceHeader")
    var appearanceHeader: AppearanceHeaderModel? = null,
    @SerializedName("id")
    val id: String?,
    @SerializedName("logo")
    val logo: String?,
    @SerializedName("mobileListLogo")
    val mobileListLogo : String?,
    @SerializedName("mobileHeaderLogo")
    val mobileHeaderLogo : String?,
    @SerializedName("mobileHeaderBgImage")
    val mobileHeaderBgImage: String?,
    @SerializedName("card_background")
    val card_background: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("address")
    var address: String?,
    @SerializedName("email")
    var email: String?,
    @SerializedName("phones")
    var phones: List<String>?,
    @SerializedName("latitude")
    val latitude: String?,
    @SerializedName("longitude")
    val longitude: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("availability")
    val availability: List<String>?,
    @SerializedName("type")
    val type: StoreTypeModel?,
    @SerializedName("deliveryInfo")
    val deliveryInfo: String?,
    @SerializedName("hideStoreAddress")
    val hideStoreAddress: String?,
    @SerializedName("appearanceTheme")
    var appearanceTheme :AppearanceThemeModel?,
    @SerializedName("minimumOrderTotalPrice")
    val minimumOrderTotalPrice: String?,
    @SerializedName("isPickupAvailable")
    val isPickupAvailable: Int,
    @SerializedName("isDeliveryAvailable")
    val isDeliveryAvailable: Int,
    @SerializedName("isShippingAvailable")
    val isShippingAvailable: Int,
    @SerializedName("workPeriods")
    val workPeriods: List<WorkPeriodModel>? = null,
    @SerializedName("partner")
    val partner: PartnerModel?,
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("distance")
    val distance: Double?,
    @SerializedName("currencySymbol")
    val currencySymbol: String?,
    @SerializedName("adapterPosition")
    var adapterPosition : Int? = null,
    @SerializedName("availableModes")
    val availableModes : ArrayList<String>?,
    var isSelected: Boolean?):Parcelable{
    // Because this is declared in the body, it is not written to the parcel, so it comes back null
    // after passing through a Bundle.
    var storeSettings: StoreSettingsModel? = null

    /** Treated as false when missing from the payload. **/

     var hasSale: Boolean? = null
        get() = field ?: false
        // Only code inside this class can call the setter, and none does. Gson writes the backing
        // field directly, so a value from the payload still arrives.
        private set

     // With no hasFeatured key the field stays null and the getter returns false. A payload value
     // of true is returned unchanged.
     var hasFeatured: Boolean? = null
        get() = field ?: false
        private set

     // This follows the same null-to-false getter and private setter as the flags above.
     var hasSeasonal: Boolean? = null
         get() = field ?: false
         private set
}
