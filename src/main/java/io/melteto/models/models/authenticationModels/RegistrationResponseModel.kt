/*
 * Wraps a registration reply's message and nested user. convert round-trips a map through JSON,
 * which turns the nested map into a RegUserModel.
 */
package io.melteto.models.models.authenticationModels

import com.google.gson.Gson
import java.io.Serializable

/**
 * Neither field has a SerializedName, so the JSON keys must be exactly "message" and "user".
 */
data class RegistrationResponseModel(val message: String?, val user: RegUserModel?): Serializable{
    companion object{
        fun convert(map:Map<String,Any>): RegistrationResponseModel {
            val gson = Gson()
            return gson.fromJson(gson.toJson(map), RegistrationResponseModel::class.java)
        }
    }}
