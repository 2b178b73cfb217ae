/*
 * A generic result holder pairing optional data with an optional message. error fills only the
 * message, and data() with no arguments leaves both fields null.
 */
package com.galtadex.melteto.utility.data

data class BaseResponse<T> (
    var data: T? = null,
    var message: String? = null,
){
    override fun toString(): String {
        return "BaseResponse (message=$message data=$data)"
    }

    companion object {
        fun <T> error(message: String): BaseResponse<T> {
            return BaseResponse<T>(data = null, message)
        }
        fun <T> data(data: T? = null, message: String? = null): BaseResponse<T> {
            return BaseResponse<T>(data, message)
        }
    }
}
