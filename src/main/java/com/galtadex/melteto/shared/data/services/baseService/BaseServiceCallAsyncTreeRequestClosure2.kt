/*
 * Combines three Retrofit responses into one RequestState and, on full success, stores a Triple of
 * their data in the shared AtomicReference. HTTP status is checked first, and the message of the
 * first failed response is reported. The body-level error and errors fields of all three are then
 * checked. SUCCESS is posted and the Triple stored only when every one of those fields is blank.
 * Response order matters, because the earliest failing or erroring response decides the reported
 * message.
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
 * Posts the combined request state of three responses and stores their data as a [Triple] in [t].
 */
internal class BaseServiceCallAsyncTreeRequestClosure2(
    private val result1: Response<*>,
    private val result2: Response<*>,
    private val result3: Response<*>,
    private val requestHandler: MutableLiveData<RequestState>,
    private val t: AtomicReference<Any?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val response1 = result1.body() as ResponseModel<*>?
        val response2 = result2.body() as ResponseModel<*>?
        val response3 = result3.body() as ResponseModel<*>?
        if (!(result1.isSuccessful && result2.isSuccessful && result3.isSuccessful)) {  //return error message from response
            // Picks the first unsuccessful response in the order 1, 2, 3; for example, if 2 and 3
            // both failed, only the error body of 2 is parsed.
            val errorResult =
                if (!result1.isSuccessful) result1 else if (!result2.isSuccessful) result2 else result3
            try {
                val jObjError = JSONObject(errorResult.errorBody()?.string())
                requestHandler.postValue(RequestState.error(jObjError.getString("message")))
            } catch (e: Exception) {
                requestHandler.postValue(RequestState.SERVER_ERROR)
            }
            t.set(null)
        } else {
            // A response counts as clean when its first errors entry and its error field are both
            // null or empty. So errors = [""] passes, and so does a null body, which then leaves
            // null in its slot of the Triple.
            if (response1?.errors?.firstOrNull().isNullOrEmpty() &&
                response1?.error.isNullOrEmpty() &&
                (response2?.errors?.firstOrNull().isNullOrEmpty() && response2?.error.isNullOrEmpty()) &&
                (response3?.errors?.firstOrNull().isNullOrEmpty() && response3?.error.isNullOrEmpty())
            ) {
                requestHandler.postValue(RequestState.SUCCESS)
                t.set(Triple(response1?.data, response2?.data, response3?.data))
            } else {
                // the first response carrying an error is reported, falling back to the third response's message
                if (!response1?.errors?.firstOrNull().isNullOrEmpty() || !response1?.error.isNullOrEmpty()) {
                    // The error field is preferred over the errors list when both are set; for
                    // example, error = "x" with errors = ["y"] posts error("x").
                    val errorMessage =
                        if (response1?.error.isNullOrEmpty()) response1?.errors?.firstOrNull() else response1?.error
                    requestHandler.postValue(RequestState.error(errorMessage ?: response3?.message))
                } else if (!response2?.errors?.firstOrNull().isNullOrEmpty() || !response2?.error.isNullOrEmpty()) {
                    val errorMessage =
                        if (response2?.error.isNullOrEmpty()) response2?.errors?.firstOrNull() else response2?.error
                    requestHandler.postValue(RequestState.error(errorMessage ?: response3?.message))
                } else {
                    val errorMessage =
                        if (response3?.error.isNullOrEmpty()) response3?.errors?.firstOrNull() else response3?.error
                    requestHandler.postValue(RequestState.error(errorMessage ?: response3?.message))
                }
            }

        }
    }
}
