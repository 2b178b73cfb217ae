/*
 * Holds a guest login reply with only the token from the JSON key guest_token. convert builds it
 * from a generic map by turning the map into JSON and parsing that.
 */
package io.melteto.models.models.authenticationModels

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GuestLoginResponseModel(
    @SerializedName("guest_token")
    val guestToken: String?,
) : Serializable {
    companion object {
        fun convert(map: Map<String, Any>): GuestLoginResponseModel {
            val gson = Gson()
            return gson.fromJson(gson.toJson(map), GuestLoginResponseModel::class.java)
        } }
}
