/*
 * Holds a store's appearance settings, a modification record and its currency, filled by Gson from
 * JSON and passed between Android components as a Parcel. The two currency fields have no
 * @SerializedName, so Gson matches them by their property names. writeToParcel writes a presence
 * flag followed by the model's fields for each of the seven nested models, then the two currency
 * strings. createFromParcel reads them back in exactly that order.
 */
package io.melteto.models.models.storeModels

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class StoreSettingsModel(
	@SerializedName("appearanceHeader")
	val appearanceHeader: AppearanceHeaderModel? = null,
	@SerializedName("appearanceTheme")
	val appearanceTheme: AppearanceThemeModel? = null,
	@SerializedName("appearanceTodaysDeals")
	val appearanceTodaysDeals: AppearanceTodaysDealsModel? = null,
	@SerializedName("appearancePageLinks")
	val appearancePageLinks: AppearancePageLinksModel? = null,
	@SerializedName("appearanceMenus")
	val appearanceMenus: AppearanceMenusModel? = null,
	@SerializedName("appearanceSocialLinks")
	val appearanceSocialLinks: AppearanceSocialLinksModel? = null,
	@SerializedName("modification")
	val modification: SettingsModificationModel? = null,
	val currencySymbol: String?,
	val currency: String?
):Parcelable {
	/**
	 * Parcel carries no field names, so this CREATOR must read values in the same sequence
	 * writeToParcel writes them; a mismatch shifts every later read.
	 */
	companion object CREATOR : Parcelable.Creator<StoreSettingsModel> {
		override fun createFromParcel(parcel: Parcel): StoreSettingsModel {
			return StoreSettingsModel(
				if(parcel.readInt() == 0){ null }else {
					// A flag of 0 means the header was null when written; any other value means
					// its fields follow directly in the parcel.
					AppearanceHeaderModel.CREATOR.createFromParcel(
						parcel
					)
				},
				if(parcel.readInt() == 0){ null }else {
					AppearanceThemeModel.CREATOR.createFromParcel(
						parcel
					)
				},
				if(parcel.readInt() == 0){ null }else {
					AppearanceTodaysDealsModel.CREATOR.createFromParcel(
						parcel
					)
				},
				if(parcel.readInt() == 0){ null }else {
					AppearancePageLinksModel.CREATOR.createFromParcel(
						parcel
					)
				},
				if(parcel.readInt() == 0){ null }else {
					AppearanceMenusModel.CREATOR.createFromParcel(
						parcel
					)
				},
				if(parcel.readInt() == 0){ null }else {
					AppearanceSocialLinksModel.CREATOR.createFromParcel(
						parcel
					)
				},
				if(parcel.readInt() == 0){ null }else {
					// The modification block is the last flagged value, so the two currency
					// strings are read only after all seven nested blocks.
					SettingsModificationModel.CREATOR.createFromParcel(
						parcel
					)
				},
				parcel.readString(),
				parcel.readString()
			)
		}

		/**
		 * Returns an empty array of the requested size, with every slot null.
		 */
		override fun newArray(size: Int): Array<StoreSettingsModel?> {
			return arrayOfNulls(size)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	// Each nested model is preceded by a presence flag (0 = null, 1 = present)
	override fun writeToParcel(out: Parcel, flags: Int) {
		if (appearanceHeader == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			// The nested model writes its fields inline with no length or wrapper. The reader must
			// therefore call that model's createFromParcel at this exact position.
			appearanceHeader.writeToParcel(out, flags)
		}
		if (appearanceTheme == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			appearanceTheme.writeToParcel(out, flags)
		}
		if (appearanceTodaysDeals == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			appearanceTodaysDeals.writeToParcel(out, flags)
		}
		if (appearancePageLinks == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			appearancePageLinks.writeToParcel(out, flags)
		}
		if (appearanceMenus == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			appearanceMenus.writeToParcel(out, flags)
		}
		if (appearanceSocialLinks == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			appearanceSocialLinks.writeToParcel(out, flags)
		}

		if (modification == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			modification.writeToParcel(out, flags)
		}

		// writeString accepts null and readString returns null for it, so the currency fields need
		// no presence flag.
		out.writeString(currencySymbol)
		out.writeString(currency)
	}
}
