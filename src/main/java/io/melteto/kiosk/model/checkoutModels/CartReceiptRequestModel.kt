/*
 * Holds a token, a mode defaulting to AppConstants.APP_MODE and an optional
 * internalPrinterAvailable value. It parcels them in that order, with a 0/1 presence marker before
 * the int.
 */
package io.melteto.kiosk.model.checkoutModels

import android.os.Parcel
import android.os.Parcelable

import io.melteto.kiosk.shared.utils.AppConstants

data class CartReceiptRequestModel(
    var token: String?,
    val mode: String = AppConstants.APP_MODE,
    val internalPrinterAvailable: Int? = null,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(
      parcel: Parcel,
      flags: Int
  ) {
    parcel.writeString(token)
    parcel.writeString(mode)
    if (internalPrinterAvailable == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(internalPrinterAvailable)
    }
  }

  companion object CREATOR : Parcelable.Creator<CartReceiptRequestModel> {
    /**
     * mode is non-null, so if the mode string reads back as null, the !! throws
     * NullPointerException instead of building the object.
     */
    override fun createFromParcel(parcel: Parcel) = CartReceiptRequestModel(
        token = parcel.readString(),
        mode = parcel.readString()!!,
        internalPrinterAvailable = if (parcel.readInt() == 0) null else parcel.readInt(),
    )

    override fun newArray(size: Int): Array<CartReceiptRequestModel?> {
      return arrayOfNulls(size)
    }
  }
}
