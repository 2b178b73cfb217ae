/*
 * Describes one UI state as a loading flag plus an optional message and optional data, each
 * wrapped in Event. The factories build three shapes: error wraps only the message, loading sets
 * only the flag, and data passes both message and data to Event's own factory functions with
 * loading false.
 */
package com.galtadex.melteto.utility.data

data class DataState<T> (

    var message: Event<String>? = null, // random msg app wants to show. Event if could repeat the msg
    var loading: Boolean = false,
    var data: Event<T>? = null
) {
    override fun toString(): String {
        return "DataState(message=$message, loading=$loading, data=$data)"
    }

    companion object{
        fun <T> error(message: String): DataState<T> {
            return DataState(
                message = Event(message),
                loading = false,
                data = null
            )
        }

        fun <T> loading(isLoading: Boolean): DataState<T> {
            return DataState(
                message = null,
                loading = isLoading,
                data = null
            )
        }

        fun <T> data(message: String? = null, data: T? = null): DataState<T> {
            return DataState(
                message = Event.messageEvent( message ),
                loading = false,
                data = Event.dataEvent( data )
            )
        }
    }
}
