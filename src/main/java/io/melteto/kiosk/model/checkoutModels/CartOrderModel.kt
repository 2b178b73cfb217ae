/*
 * Carries a list of CheckoutUserFieldsModel, a subtotal string and a tip flag through a Parcel,
 * writing and reading them in the same fixed order. Each nullable non-string field is preceded by
 * an int marker, 0 for null and 1 for present. The field list is written as a count followed by
 * each element's own parcel form, and the Boolean is stored as an int 1 or 0.
 */
package io.melteto.kiosk.model.checkoutModels

import android.os.Parcel
import android.os.Parcelable

data class CartOrderModel(
    val checkoutUserFields: ArrayList<CheckoutUserFieldsModel>? = null,
    val subtotal: String?,
    val isTipsAvailable: Boolean?,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(
      parcel: Parcel,
      flags: Int
  ) {
    if (checkoutUserFields == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(checkoutUserFields.orEmpty().size)
      checkoutUserFields.orEmpty().forEach {
        it.writeToParcel(parcel, flags)
      }
    }
    parcel.writeString(subtotal)

    if (isTipsAvailable == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (isTipsAvailable == true) 1 else 0)
    }
  }

  companion object CREATOR : Parcelable.Creator<CartOrderModel> {
    override fun createFromParcel(parcel: Parcel): CartOrderModel {
      val checkoutUserFields: ArrayList<CheckoutUserFieldsModel>? = if (parcel.readInt() == 0) {
        null
      } else {
        val size = parcel.readInt()
        ArrayList<CheckoutUserFieldsModel>(size).apply {
          var i = 0
          // The post-increment compares before adding one, so a size of 3 reads exactly three
          // entries (i = 0, 1, 2).
          while ((i++) < size) {
            add(CheckoutUserFieldsModel.createFromParcel(parcel))
          }
        }
      }
      val subtotal = parcel.readString()
      val isTipsAvailable = if (parcel.readInt() == 0) null else parcel.readInt() != 0
      return CartOrderModel(checkoutUserFields, subtotal, isTipsAvailable)
    }

    override fun newArray(size: Int): Array<CartOrderModel?> {
      return arrayOfNulls(size)
    }
  }
}
