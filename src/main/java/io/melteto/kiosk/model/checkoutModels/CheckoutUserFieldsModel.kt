/*
 * Describes one checkout user field with type, name, title, a loosely typed is_required value and
 * a mutable value, and parcels the five fields in declaration order. Because isRequired is typed
 * Any?, it goes through writeValue/readValue, and callers interpret it through the derived
 * required property.
 */
package io.melteto.kiosk.model.checkoutModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CheckoutUserFieldsModel(
    @SerializedName("type")
    val type: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName(value = "is_required")
    val isRequired: Any? = null,
    var value: String? = null,
) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(
      parcel: Parcel,
      flags: Int
  ) {
    parcel.writeString(type)
    parcel.writeString(name)
    parcel.writeString(title)
    parcel.writeValue(isRequired)
    parcel.writeString(value)
  }

  /**
   * For example, "1", "true", 1, 1.9 (toInt truncates to 1) and true count as required, while
   * "yes", 0, null and other types give false.
   */
  val required: Boolean
    get() {
      return when (isRequired) {
        is String -> {
          isRequired == "1" || isRequired == "true"
        }
        is Number -> {
          isRequired.toInt() == 1
        }
        is Boolean -> {
          isRequired
        }
        else -> false
      }
    }

  companion object CREATOR : Parcelable.Creator<CheckoutUserFieldsModel> {
    override fun createFromParcel(parcel: Parcel): CheckoutUserFieldsModel {
      return CheckoutUserFieldsModel(
          type = parcel.readString(),
          name = parcel.readString(),
          title = parcel.readString(),
          isRequired = parcel.readValue(CheckoutUserFieldsModel::class.java.classLoader),
          value = parcel.readString(),
      )
    }

    override fun newArray(size: Int): Array<CheckoutUserFieldsModel?> {
      return arrayOfNulls(size)
    }
  }
}
