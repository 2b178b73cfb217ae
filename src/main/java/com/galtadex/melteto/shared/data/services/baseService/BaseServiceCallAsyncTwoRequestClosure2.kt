/*
 * Combines two Retrofit responses into one RequestState and, when both are free of errors, stores
 * a Pair of their data in the shared AtomicReference. HTTP failures are reported first through the
 * first failed response's error body, with SERVER_ERROR when that body cannot be parsed, and t is
 * cleared. Successful calls are then checked for a non-blank error field or first errors entry,
 * and response 1 is consulted before response 2.
 */
package com.galtadex.melteto.shared.data.services.baseService

import androidx.lifecycle.MutableLiveData
import com.galtadex.melteto.model.baseModel.ResponseModel
import io.melteto.models.models.RequestState
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import retrofit2.Response

/**
 * Posts the combined request state of two responses and stores their data as a [Pair] in [t].
 */
internal class BaseServiceCallAsyncTwoRequestClosure2(
    private val result1: Response<*>,
    private val result2: Response<*>,
    private val requestHandler: MutableLiveData<RequestState>,
    private val t: AtomicReference<Any?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val response1 = result1.body() as ResponseModel<*>?
        val response2 = result2.body() as ResponseModel<*>?
        if (!(result1.isSuccessful && result2.isSuccessful)) {  //return error message from response
            // When both calls failed, only the error body of response 1 is read.
            val errorResult = if (!result1.isSuccessful) result1 else result2
            try {
                val jObjError = JSONObject(errorResult.errorBody()?.string())
                requestHandler.postValue(RequestState.error(jObjError.getString("message")))
            } catch (e: Exception) {
                requestHandler.postValue(RequestState.SERVER_ERROR)
            }
            t.set(null)
        } else {
            // A null body counts as error-free here, so a successful call with no body still
            // yields SUCCESS with null in its slot of the Pair.
            if (response1?.errors?.firstOrNull().isNullOrEmpty()
                && response1?.error.isNullOrEmpty()
                && (response2?.errors?.firstOrNull().isNullOrEmpty()
                        && response2?.error.isNullOrEmpty())
            ) {
                requestHandler.postValue(RequestState.SUCCESS)
                t.set(Pair(response1?.data, response2?.data))
            } else {
                // the first response carrying an error is reported
                if (!response1?.errors?.firstOrNull().isNullOrEmpty() || !response1?.error.isNullOrEmpty()) {
                    if (response1?.error.isNullOrEmpty()) {
                        requestHandler.postValue(RequestState.error(response1?.errors?.firstOrNull()))
                    } else {
                        requestHandler.postValue(RequestState.error(response1?.error))
                    }
                } else if (response2?.error.isNullOrEmpty()) {
                    requestHandler.postValue(RequestState.error(response2?.errors?.firstOrNull()))
                } else {
                    requestHandler.postValue(RequestState.error(response2?.error))
                }
            }

        }
    }
}
