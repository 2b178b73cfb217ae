/*
 * Holds a receipt's mode, orders, total, taxes and partner email, mapped by Gson to the JSON keys
 * named in the annotations, and parcels them in that order. A Parcel is read positionally, so
 * writeToParcel and createFromParcel must stay in the same sequence. Orders and total each get a
 * 0/1 presence marker first, and each order is delegated to CartOrderModel's own parcel code.
 */
package io.melteto.kiosk.model.checkoutModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CartReceiptModel(
    @SerializedName("mode")
    val mode: String?,
    @SerializedName("orders")
    val orders: List<CartOrderModel>? = null,
    @SerializedName("total")
    val total: Double?,
    @SerializedName("taxes")
    val taxes: String?,
    @SerializedName("partnerEmail")
    val partnerEmail: String?,
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(
      parcel: Parcel,
      flags: Int
  ) {
    parcel.writeString(mode)
    if (orders == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(orders.orEmpty().size)
      orders.orEmpty().forEach {
        it.writeToParcel(parcel, flags)
      }
    }
    if (total == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeDouble(total)
    }
    parcel.writeString(taxes)
    parcel.writeString(partnerEmail)

  }

  companion object CREATOR : Parcelable.Creator<CartReceiptModel> {
    override fun createFromParcel(parcel: Parcel): CartReceiptModel {

      val mode = parcel.readString()
      val orders: List<CartOrderModel>? = if (parcel.readInt() == 0) {
        null
      } else {
        val size = parcel.readInt()
        ArrayList<CartOrderModel>(size).apply {
          var i = 0
          while ((i++) < size) {
            add(CartOrderModel.createFromParcel(parcel))
          }
        }
      }
      // The presence int is read even when it is 0. Otherwise the position would drift and taxes
      // would read the wrong bytes.
      val total = if (parcel.readInt() == 0) null else parcel.readDouble()
      val taxes = parcel.readString()
      val partnerEmail = parcel.readString()

      return CartReceiptModel(mode, orders, total, taxes, partnerEmail)
    }

    override fun newArray(size: Int): Array<CartReceiptModel?> {
      return arrayOfNulls(size)
    }
  }
}
