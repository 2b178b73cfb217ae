/*
 * Models a login reply under the JSON names in the annotations. convert serializes a generic map
 * to JSON and parses it back with Gson, so those names apply.
 */
package io.melteto.models.models.authenticationModels

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LoginResponseModel(
    @SerializedName("token")
    val token: String?,
    @SerializedName("roles")
    val roles: List<String?>?,
    @SerializedName("userId")
    val userId: Long?,
    @SerializedName("userEmail")
    val userEmail: String?,
    @SerializedName("keepAliveTime")
    val keepAliveTime: Long?,
    @SerializedName("verification_token")
    val verificationToken: String?,
) : Serializable {
    companion object {
        fun convert(map: Map<String, Any>): LoginResponseModel {
            val gson = Gson()
            // Map numbers become Long fields here: 3600.0 parses to 3600, but a fractional value
            // such as 1.5 makes Gson throw.
            return gson.fromJson(gson.toJson(map), LoginResponseModel::class.java)
        }
    }
}
