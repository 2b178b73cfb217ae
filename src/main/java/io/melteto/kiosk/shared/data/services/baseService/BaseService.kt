package io.melteto.kiosk.shared.data.services.baseService

import androidx.lifecycle.MutableLiveData

import io.melteto.kiosk.model.baseModels.ResponseModel
import io.melteto.models.models.RequestState

import java.io.IOException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.isActive

import org.json.JSONObject

import retrofit2.Response

/**
 * Runs a request and reports it to [requestHandler]: loading, then success (empty for an empty list), the server's
 * error message, a server error or a network error. Answers the response's data, or null when the request failed.
 */
open class BaseService {
    /**
     * dataOf throws on any failed response, so the caller gets null and the state says why.
     */
    suspend fun <T> callAsync(requestHandler: MutableLiveData<RequestState>, method: suspend () -> Response<ResponseModel<T>>): T? =
        call(requestHandler) { dataOf(method()) }

    /** The rest/v2 endpoints answer in the same envelope as the api actions. */
    suspend fun <T> callAsyncResAPI(requestHandler: MutableLiveData<RequestState>, method: suspend () -> Response<ResponseModel<T>>): T? =
        callAsync(requestHandler, method)

    /**
     * Both requests run one after the other. If either fails, neither result is returned.
     */
    suspend fun <T, E> callAsyncTwoRequest(
        requestHandler: MutableLiveData<RequestState>,
        method1: suspend () -> Response<ResponseModel<T>>,
        method2: suspend () -> Response<ResponseModel<E>>
    ): Pair<T, E>? = call(requestHandler) { Pair(dataOf(method1()), dataOf(method2())) }

    private suspend fun <R> call(requestHandler: MutableLiveData<RequestState>, request: suspend () -> R): R? = try {
        // postValue may be called from any thread. If several values are posted before the main
        // thread runs, observers see only the last.
        requestHandler.postValue(RequestState.LOADING)
        request().also {
            // Only a Collection result can be EMPTY. A Pair is always SUCCESS, even when its parts
            // are empty.
            requestHandler.postValue(if ((it as? Collection<*>)?.isEmpty() == true) RequestState.EMPTY else RequestState.SUCCESS)
        }
    } catch (ex: ApiException) {
        requestHandler.postValue(RequestState.error(ex.message))
        null
    } catch (ex: Throwable) {
        // A cancelled coroutine lands here too. In that case no error state is posted and null is
        // returned.
        if (coroutineContext.isActive) {
            requestHandler.postValue(if (ex is IOException) RequestState.NETWORK_ERROR else RequestState.SERVER_ERROR)
        }
        null
    }

    private fun <T> dataOf(response: Response<ResponseModel<T>>): T {
        val body = response.body()
        if (!response.isSuccessful) {
            // Reads a JSON error body such as {"message":"Closed"}. A missing message gives "",
            // which falls back to "HTTP 500" and is reported as a server error.
            val message = response.errorBody()?.string()?.let { runCatching { JSONObject(it).optString("message") }.getOrNull() }
            throw if (message.isNullOrEmpty()) IllegalStateException("HTTP ${response.code()}") else ApiException(message)
        }
        // A result of "0" or any error counts as an API error. Its text is the message, else the
        // error.
        if (body == null || body.result == "0" || body.error != null) throw ApiException(body?.message ?: body?.error)
        @Suppress("UNCHECKED_CAST")
        return body.data as T
    }

    private class ApiException(message: String?) : Exception(message)
}
