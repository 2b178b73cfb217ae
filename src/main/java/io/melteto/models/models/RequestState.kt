/*
 * Describes the outcome of a request as a Status plus an optional message. Shared instances cover
 * the fixed states, and error() builds an API_ERROR that carries text.
 */
package io.melteto.models.models

class RequestState(val status: Status?=null,
val msg: String? = null) {

    companion object {
        /**
         * This is not a data class, so equality is by reference: an identity check finds these
         * shared instances but never matches a result of error().
         */
        val LOADING: RequestState = RequestState(Status.LOADING)
        val SUCCESS: RequestState = RequestState(Status.SUCCESS)
        val EMPTY: RequestState = RequestState(Status.EMPTY)
        val NETWORK_ERROR: RequestState = RequestState(Status.NETWORK_ERROR)
        val SERVER_ERROR: RequestState = RequestState(Status.SERVER_ERROR)

        fun error(msg: String? = null): RequestState {
            return RequestState(Status.API_ERROR, msg)

        }
    }

    enum class Status {
        LOADING,
        EMPTY,
        SUCCESS,
        NETWORK_ERROR,
        SERVER_ERROR,
        API_ERROR
    }

}
