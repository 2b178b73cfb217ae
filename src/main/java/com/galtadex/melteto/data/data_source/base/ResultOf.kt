/*
 * Result wrapper: Success carries a value, and Failure carries an optional code, error list,
 * single message and throwable.
 */
package com.galtadex.melteto.data.data_source.base

sealed class ResultOf<out T> {

    data class    Success<out R>(val value: R) : ResultOf<R>()
    data class Failure(val code: Int? = null,
                       val errors: ArrayList<String>? = null,
                       val error: String? = null,
                       val throwable: Throwable? = null) : ResultOf<Nothing>()
}
