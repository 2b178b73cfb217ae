/*
 * Holds one past order as nullable fields, with money, dates and coordinates kept as strings, and
 * lets it pass between Android components through a Parcel. writeToParcel writes the fields in
 * declaration order, and the Parcel constructor reads them back in exactly the same sequence, so
 * the two must always change together. Nested tax, address, product and fee models are written and
 * rebuilt by their own writeToParcel and CREATOR. Transactions are stored with Java serialization
 * instead.
 */
package com.galtadex.melteto.model.orderModels

import android.os.Parcel
import android.os.Parcelable

import com.galtadex.melteto.model.createOrderModels.TransactionsItem

/**
 * As a data class, equals, hashCode, copy and toString cover every constructor property, including
 * the nested lists and the driver. Every field is mutable except transactions.
 */
data class OrderHistoryModel(
    var id: String? = null,
    var customerMembershipId: String? = null,
    var storeId: String? = null,
    var uniqId: String? = null,
    var creationDate: String? = null,
    var modificationDate: String? = null,
    var status: String? = null,
    var subtotal: String? = null,
    var tax: String? = null,
    var appliedTaxes: List<HistoryTaxModel>? = null,
    var deliveryPrice: String? = null,
    var tips: String? = null,
    var couponDeduction: String? = null,
    var total: String? = null,
    var note: String? = null,
    var packs: String? = null,
    var shippingMethod: String? = null,
    var deliveryAddressFirstLine: String? = null,
    var deliveryAddressSecondLine: String? = null,
    var deliveryAddressLatitude: String? = null,
    var deliveryAddressLongitude: String? = null,
    var deliveryInstructions: String? = null,
    var deliveryTimePeriod: String? = null,
    var deliveryDate: String? = null,
    var customerFirstName: String? = null,
    var customerLastName: String? = null,
    var customerPhone: String? = null,
    var storeName: String? = null,
    var storeAddress: String? = null,
    var driver: SavedAddressModel? = null,
    var products: List<OrderProductModel>? = null,
    var collectingFees: List<CollectingFeeModel>? = null,
    var deliveryFee: String? = null,
    var bagPrice: String? = null,
    var currency: String? = null,
    var currencySymbol: String? = null,
    var customerPhoneNumber: String? = null,
    var deliveryTariffTitle: String? = null,
    val transactions: List<TransactionsItem>? = null
) : Parcelable {
    // Nullable lists and the driver are preceded by a 0/1 presence flag; lists then carry their size.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            // Kotlin evaluates arguments left to right, so the presence flag is read before the
            // size inside List(...). For flag 1 and size 2, this lambda runs twice and consumes
            // two consecutive tax records.
            HistoryTaxModel.CREATOR.createFromParcel(parcel)
        },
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
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else SavedAddressModel.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            // Each product record is read back by its own creator, which must consume exactly the
            // bytes that OrderProductModel.writeToParcel wrote.
            OrderProductModel.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            // This is read after products and before deliveryFee, matching the write order.
            CollectingFeeModel.CREATOR.createFromParcel(parcel)
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            // This pairs with writeSerializable in writeToParcel. If the stream at this point does
            // not hold a TransactionsItem, the cast throws ClassCastException.
            parcel.readSerializable() as TransactionsItem
        }
    ) {
    }

    // Any new field needs its write and its read at the same position. Otherwise every later value
    // is read from the wrong offset.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(customerMembershipId)
        parcel.writeString(storeId)
        parcel.writeString(uniqId)
        parcel.writeString(creationDate)
        parcel.writeString(modificationDate)
        parcel.writeString(status)
        parcel.writeString(subtotal)
        parcel.writeString(tax)
        // A local copy lets the compiler smart-cast the mutable property to non-null. The property
        // itself could change between the null check and its use.
        val appliedTaxes = appliedTaxes
        if (appliedTaxes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // An empty list writes flag 1 and then size 0, so it comes back as an empty list
            // rather than as null.
            parcel.writeInt(appliedTaxes.size)
            for (model in appliedTaxes) {
                model.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(deliveryPrice)
        parcel.writeString(tips)
        parcel.writeString(couponDeduction)
        parcel.writeString(total)
        parcel.writeString(note)
        parcel.writeString(packs)
        parcel.writeString(shippingMethod)
        parcel.writeString(deliveryAddressFirstLine)
        parcel.writeString(deliveryAddressSecondLine)
        parcel.writeString(deliveryAddressLatitude)
        parcel.writeString(deliveryAddressLongitude)
        parcel.writeString(deliveryInstructions)
        parcel.writeString(deliveryTimePeriod)
        parcel.writeString(deliveryDate)
        parcel.writeString(customerFirstName)
        parcel.writeString(customerLastName)
        parcel.writeString(customerPhone)
        parcel.writeString(storeName)
        parcel.writeString(storeAddress)
        // The driver gets only a presence flag and no size, because it is a single object.
        val driver = driver
        if (driver == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            driver.writeToParcel(parcel, flags)
        }
        val products = products
        if (products == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(products.size)
            for (model in products) {
                model.writeToParcel(parcel, flags)
            }
        }
        // This uses the same flag, size and records layout as appliedTaxes and products.
        val collectingFees = collectingFees
        if (collectingFees == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(collectingFees.size)
            for (model in collectingFees) {
                model.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(deliveryFee)
        parcel.writeString(bagPrice)
        parcel.writeString(currency)
        parcel.writeString(currencySymbol)
        parcel.writeString(customerPhoneNumber)
        parcel.writeString(deliveryTariffTitle)
        // This is the last block in the parcel. The constructor reads it last too.
        val transactions = transactions
        if (transactions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(transactions.size)
            for (item in transactions) {
                // Each item goes through Java serialization rather than a Parcelable creator. Its
                // class must therefore stay serializable and compatible on both sides.
                parcel.writeSerializable(item)
            }
        }

    }

    // Returning 0 declares that the contents hold no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
    // when it unparcels.
    companion object CREATOR : Parcelable.Creator<OrderHistoryModel> {
        override fun createFromParcel(parcel: Parcel): OrderHistoryModel {
            return OrderHistoryModel(parcel)
        }

        /**
         * This returns an array of the requested length filled with nulls, for the platform to
         * fill later.
         */
        override fun newArray(size: Int): Array<OrderHistoryModel?> {
            return arrayOfNulls(size)
        }
    }


}
