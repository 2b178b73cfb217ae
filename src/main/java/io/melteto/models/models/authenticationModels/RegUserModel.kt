/*
 * Holds the user part of a registration reply, read from the JSON keys id, email and
 * verification_token. Every field is nullable, so a missing key leaves it null.
 */
package io.melteto.models.models.authenticationModels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RegUserModel(@SerializedName("id"
)
                        val id: String?,
                        @SerializedName("email"
                        )val email: String?,
                        @SerializedName("verification_token")
                        val verificationToken: String?
) : Serializable
