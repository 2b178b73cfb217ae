/*
 * Holds a store's appearance settings, filled from JSON through the Gson field names and passed
 * between Android components as a Parcelable. The dark header flag is kept untyped and turned into
 * a Boolean only when read. The six product widget style strings are bundled into a
 * StyleProductWidgetModel on demand. Parcel writing and reading depend on one shared order:
 * writeToParcel writes nineteen values in constructor order, and Creator reads them back by
 * position.
 */
package io.melteto.models.models.storeModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.melteto.models.models.homePageModels.StyleProductWidgetModel
import java.io.Serializable

data class AppearanceThemeModel(
    @SerializedName("main_color")
    var mainColor: String?,

    @SerializedName("color")
    var color: String?,

    @SerializedName("dark_header")
    private val darkHeader: Any? = null,

    @SerializedName("destination_charge_title")
    var destinationChargeTitle: String?,

    @SerializedName("delivery_fee_title")
    var deliveryFeeTitle: String?,

    @SerializedName("delivery_collecting_title")
    var deliveryCollectingTitle: String?,

    @SerializedName("delivery_collecting_charge_title")
    var deliveryCollectingChargeTitle: String?,

    @SerializedName("delivery_collecting_distance_title")
    var deliveryCollectingDistanceTitle: String?,

    @SerializedName("pickup_collecting_title")
    var pickupCollectingTitle: String?,

    @SerializedName("pickup_collecting_charge_title")
    var pickupCollectingChargeTitle: String?,

    @SerializedName("link_color")
    var linkColor: String?,

    @SerializedName("departments_widget_style")
    val departmentsWidgetStyle: String? = null,

    @SerializedName("curbside_pickup_custom_text")
    var curbsidePickupCustomText: String?,

    @SerializedName("productWidgetStyle_theme")
    val productWidgetStyleTheme: String?,

    @SerializedName("productWidgetStyle_proportions")
    val productWidgetStyleProportions: String?,

    @SerializedName("productWidgetStyle_corners")
    val productWidgetStyleCorners: String?,

    @SerializedName("productWidgetStyle_hasBackground")
    val productWidgetStyleHasBackground: String?,

    @SerializedName("productWidgetStyle_background")
    val productWidgetStyleBackground: String?,

    @SerializedName("productWidgetStyle_aspect_ratio")
    val productWidgetStyleAspectRatio: String?,
) : Serializable, Parcelable {

    // The server may send dark_header as a string, a number or a boolean
    fun getDarkHeader(): Boolean {
        // Only exact matches count as true: the strings "1" or "true" (case-sensitive, so "True"
        // gives false), Int 1, Double 1.0, or Boolean true. Null or any other type gives false.
        // For example, Gson usually decodes a JSON 1 into an Any field as Double 1.0, which the
        // Double branch accepts.
        return when {
            darkHeader is String -> darkHeader == "1" || darkHeader == "true"
            darkHeader is Int -> darkHeader == 1
            darkHeader is Double -> darkHeader == 1.0
            darkHeader is Boolean -> darkHeader
            else -> false
        }
    }

    // Builds a new object on each call. The arguments are positional in the order aspect ratio,
    // corners, proportions, theme, background, hasBackground. This differs from the declaration
    // order, so moving one changes which value fills which parameter.
    fun getProductWidgetStyle() =
        StyleProductWidgetModel(
            productWidgetStyleAspectRatio,
            productWidgetStyleCorners,
            productWidgetStyleProportions,
            productWidgetStyleTheme,
            productWidgetStyleBackground,
            productWidgetStyleHasBackground
        )

    companion object {
        // @JvmField exposes CREATOR as a static field, which Android's Parcelable handling looks
        // up by name.
        @JvmField
        val CREATOR: Parcelable.Creator<AppearanceThemeModel> = Creator()
    }

    class Creator : Parcelable.Creator<AppearanceThemeModel> {
        override fun createFromParcel(parcel: Parcel): AppearanceThemeModel {
            // Arguments are read in exactly the order writeToParcel writes them. Reading one out
            // of place would shift every later field. The dark header slot uses readValue because
            // its stored type varies.
            return AppearanceThemeModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(AppearanceThemeModel::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of nulls, which the parcel machinery fills.
         */
        override fun newArray(size: Int): Array<AppearanceThemeModel?> {
            return arrayOfNulls(size)
        }
    }

    // Zero means no special contents such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mainColor)
        parcel.writeString(color)
        // writeValue stores a type tag with the value. This lets a String, Int, Double or Boolean
        // come back as the same type, so the branches of getDarkHeader still match after a parcel
        // round trip.
        parcel.writeValue(darkHeader)
        parcel.writeString(destinationChargeTitle)
        parcel.writeString(deliveryFeeTitle)
        parcel.writeString(deliveryCollectingTitle)
        parcel.writeString(deliveryCollectingChargeTitle)
        parcel.writeString(deliveryCollectingDistanceTitle)
        parcel.writeString(pickupCollectingTitle)
        parcel.writeString(pickupCollectingChargeTitle)
        parcel.writeString(linkColor)
        parcel.writeString(departmentsWidgetStyle)
        parcel.writeString(curbsidePickupCustomText)
        parcel.writeString(productWidgetStyleTheme)
        parcel.writeString(productWidgetStyleProportions)
        parcel.writeString(productWidgetStyleCorners)
        parcel.writeString(productWidgetStyleHasBackground)
        parcel.writeString(productWidgetStyleBackground)
        parcel.writeString(productWidgetStyleAspectRatio)
    }
}
