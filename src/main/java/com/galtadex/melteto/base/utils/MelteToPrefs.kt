package com.galtadex.melteto.base.utils

import com.google.gson.Gson
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.base.model.ProfileModel
import com.galtadex.melteto.model.cartModels.CartInfo

import io.melteto.models.models.authenticationModels.LoginResponseModel
import io.melteto.models.models.userModels.AddressModel

object MelteToPrefs {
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


    fun setGuestMode(isGuestMode: Boolean) = Prefs.putBoolean("guest_mode", isGuestMode)

    fun getGuestMode():Boolean = Prefs.getBoolean("guest_mode", false)


    fun getLastSearches(userId: Long?): MutableSet<String> = Prefs.getOrderedStringSet(
        userId?.toString() ?: "-1",
        emptySet()
    )

    fun setLastSearches(
        userId: Long?,
        stringSet: MutableSet<String>
    ) = Prefs.putOrderedStringSet(userId?.toString() ?: "-1", stringSet)

    fun getPixelId(): String? = Prefs.getString("pref_pixel_id", null)

    fun setPixelId(pixelId: String?) = Prefs.putString("pref_pixel_id", pixelId)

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

    fun setLastSelectedStoreIsKiosk(isKiosk: Boolean) {
        Prefs.putBoolean("last_selected_store_is_kiosk", isKiosk)
    }

    fun getLastSelectedStoreIsKiosk(): Boolean {
        return Prefs.getBoolean("last_selected_store_is_kiosk", false)
    }
}
