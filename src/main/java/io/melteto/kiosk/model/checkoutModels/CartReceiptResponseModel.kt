/*
 * Wraps one optional CartReceiptModel under the JSON key receipt. It parcels the receipt as a 0/1
 * presence int, followed only when present by the receipt's own parcel form.
 */
package io.melteto.kiosk.model.checkoutModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CartReceiptResponseModel(
    @SerializedName("receipt")
    val receipt: CartReceiptModel?,
) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(
      parcel: Parcel,
      flags: Int
  ) {
    if (receipt == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      receipt.writeToParcel(parcel, flags)
    }
  }

  companion object CREATOR : Parcelable.Creator<CartReceiptResponseModel> {
    override fun createFromParcel(parcel: Parcel): CartReceiptResponseModel {
      // The marker must be read first because writeToParcel omits the receipt body entirely when
      // it is null.
      val receipt = if (parcel.readInt() == 0) null else CartReceiptModel.createFromParcel(parcel)
      return CartReceiptResponseModel(receipt)
    }

    override fun newArray(size: Int): Array<CartReceiptResponseModel?> {
      return arrayOfNulls(size)
    }
  }
}
