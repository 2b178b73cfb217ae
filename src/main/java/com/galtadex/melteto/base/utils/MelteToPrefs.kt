/*
 * Persists session, cart, profile and store-selection state in the preferences wrapped by Prefs,
 * storing model objects as JSON text through Gson. Each explicit get/set function pair owns one
 * fixed key, and each delegated property forwards to its pair through Pref, so both access styles
 * reach the same stored value. Nothing is cached: every property read goes back to Prefs, and for
 * model types it parses the JSON again, so each read returns a new object.
 */
package com.galtadex.melteto.base.utils

import com.google.gson.Gson
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.base.model.ProfileModel
import com.galtadex.melteto.model.cartModels.CartInfo

import io.melteto.models.models.authenticationModels.LoginResponseModel
import io.melteto.models.models.userModels.AddressModel

object MelteToPrefs {
    // The callers read and write these both as properties and through their get/set functions
    @get:JvmName("accessToken") @set:JvmName("accessToken")
    var accessToken by Pref(::getAccessToken, ::setAccessToken)
    @get:JvmName("cartInfo") @set:JvmName("cartInfo")
    var cartInfo by Pref(::getCartInfo, ::setCartInfo)
    @get:JvmName("userSecureData") @set:JvmName("userSecureData")
    var userSecureData by Pref(::getUserSecureData, ::setUserSecureData)
    @get:JvmName("profileData") @set:JvmName("profileData")
    var profileData by Pref(::getProfileData, ::setProfileData)
    @get:JvmName("relatedOrderAddress") @set:JvmName("relatedOrderAddress")
    var relatedOrderAddress by Pref(::getRelatedOrderAddress, ::setRelatedOrderAddress)
    @get:JvmName("guestMode") @set:JvmName("guestMode")
    var guestMode by Pref(::getGuestMode, ::setGuestMode)
    @get:JvmName("pixelId") @set:JvmName("pixelId")
    var pixelId by Pref(::getPixelId, ::setPixelId)
    @get:JvmName("verificationToken") @set:JvmName("verificationToken")
    var verificationToken by Pref(::getVerificationToken, ::setVerificationToken)
    @get:JvmName("verificationCode") @set:JvmName("verificationCode")
    var verificationCode by Pref(::getVerificationCode, ::setVerificationCode)
    @get:JvmName("lastSelectedMode") @set:JvmName("lastSelectedMode")
    var lastSelectedMode by Pref(::getLastSelectedMode, ::setLastSelectedMode)
    /**
     * Both lastSelectedStoreID and lastSelectedStoreId read the key "last_selected_store_id"; they
     * differ only in name case, and only the second can be written.
     */
    @get:JvmName("lastSelectedStoreID")
    val lastSelectedStoreID get() = getLastSelectedStoreID()
    @get:JvmName("lastSelectedStoreId") @set:JvmName("lastSelectedStoreId")
    var lastSelectedStoreId by Pref(::getLastSelectedStoreID, ::setLastSelectedStoreId)
    @get:JvmName("lastSelectedStoreIsKiosk") @set:JvmName("lastSelectedStoreIsKiosk")
    var lastSelectedStoreIsKiosk by Pref(::getLastSelectedStoreIsKiosk, ::setLastSelectedStoreIsKiosk)
    /**
     * Read-only; the matching write is saveLastSelectedAddress, which takes a non-null model.
     */
    @get:JvmName("lastSelectedAddress")
    val lastSelectedAddress get() = getLastSelectedAddress()

    /**
     * Adapts a getter/setter function pair to property delegation; thisRef and property are
     * ignored, so each instance serves exactly one property.
     */
    private class Pref<T>(val get: () -> T, val set: (T) -> Unit) : ReadWriteProperty<Any?, T> {
        override fun getValue(thisRef: Any?, property: KProperty<*>) = get()
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = set(value)
    }

    /**
     * Gson writes a null model as the text "null", which fromJson reads back as null, so clearing
     * round-trips; a missing key also reads as null. The same holds for the other JSON pairs, but
     * only getLastSelectedAddress catches parse errors, so a malformed stored string makes these
     * reads throw.
     */
    fun setUserSecureData(userInfo: LoginResponseModel?) {
        Prefs.putString("user_secure_data", Gson().toJson(userInfo))
    }

    fun getUserSecureData(): LoginResponseModel? {
        return Gson().fromJson<LoginResponseModel>(
            Prefs.getString("user_secure_data", null),
            LoginResponseModel::class.java
        )
    }

    fun setProfileData(profileModel: ProfileModel?) {
        Prefs.putString("profile_data", Gson().toJson(profileModel))
    }

    fun getProfileData(): ProfileModel? {
        return Gson().fromJson<ProfileModel>(
            Prefs.getString("profile_data", null),
            ProfileModel::class.java
        )
    }

    fun setCartInfo(profileModel: CartInfo?) {
        Prefs.putString("cart_info", Gson().toJson(profileModel))
    }

    fun getCartInfo(): CartInfo? {
        return Gson().fromJson<CartInfo>(
            Prefs.getString("cart_info", null),
            CartInfo::class.java
        )
    }

    fun setRelatedOrderAddress(address: LastSelectedOrderAddress?) {
        Prefs.putString("add_order_address", Gson().toJson(address))
    }

    fun getRelatedOrderAddress(): LastSelectedOrderAddress? {
        return Gson().fromJson<LastSelectedOrderAddress>(
            Prefs.getString(
                "add_order_address",
                null
            ), LastSelectedOrderAddress::class.java
        )
    }

    fun setAccessToken(accessToken: String?) = Prefs.putString("access_token", accessToken)

    fun getAccessToken() = Prefs.getString("access_token", null)


    /**
     * Reads as false until something has been written.
     */
    fun setGuestMode(isGuestMode: Boolean) = Prefs.putBoolean("guest_mode", isGuestMode)

    fun getGuestMode():Boolean = Prefs.getBoolean("guest_mode", false)


    /**
     * The key is the user id as text, or "-1" for a null id, so every search made without a user
     * shares one list; an unknown key yields an empty set.
     */
    fun getLastSearches(userId: Long?): MutableSet<String> = Prefs.getOrderedStringSet(
        userId?.toString() ?: "-1",
        emptySet()
    )

    /**
     * Writes under the same id-based key as getLastSearches and replaces the whole stored set.
     */
    fun setLastSearches(
        userId: Long?,
        stringSet: MutableSet<String>
    ) = Prefs.putOrderedStringSet(userId?.toString() ?: "-1", stringSet)

    fun getPixelId(): String? = Prefs.getString("pref_pixel_id", null)

    fun setPixelId(pixelId: String?) = Prefs.putString("pref_pixel_id", pixelId)

    /**
     * Null is stored as an empty string, and the read also defaults to empty, so the token reads
     * as "" rather than null both after a null write and before any write; the verification code
     * works the same way.
     */
    fun setVerificationToken(verificationToken: String?) {
        Prefs.putString("pref_verification_token", verificationToken ?: "")
    }

    fun getVerificationToken(): String? {
        return Prefs.getString("pref_verification_token", "")
    }

    fun setVerificationCode(code: String?) {
        Prefs.putString("pref_verification_code", code ?: "")
    }

    fun getVerificationCode(): String? {
        return Prefs.getString("pref_verification_code", "")
    }

    fun setLastSelectedMode(mode: String?) = Prefs.putString("store_last_selected_mode", mode)

    fun getLastSelectedMode(): String? = Prefs.getString("store_last_selected_mode", null)


    /**
     * Any exception from parsing, such as a malformed stored string, is turned into null, as is a
     * missing key.
     */
    fun getLastSelectedAddress():AddressModel? = try {
        Gson().fromJson(
            Prefs.getString("store_last_selected_address", null)
        , AddressModel::class.java )
    }catch (ex:Exception){
        null
    }


    fun saveLastSelectedAddress(addressModel: AddressModel) = Prefs.putString("store_last_selected_address", Gson().toJson(addressModel))

    fun getLastSelectedStoreID() : String? = Prefs.getString("last_selected_store_id", null)

    fun setLastSelectedStoreId(storeID: String?) {
        Prefs.putString("last_selected_store_id", storeID)
    }

    /**
     * Reads as false until something has been written.
     */
    fun setLastSelectedStoreIsKiosk(isKiosk: Boolean) {
        Prefs.putBoolean("last_selected_store_is_kiosk", isKiosk)
    }

    fun getLastSelectedStoreIsKiosk(): Boolean {
        return Prefs.getBoolean("last_selected_store_is_kiosk", false)
    }
}
