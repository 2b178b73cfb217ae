/*
 * Maps one finished Retrofit response onto a RequestState posted to requestHandler and, on the
 * success path, hands the body's data back through the shared AtomicReference. An HTTP failure is
 * reported through the message field of the error body. A non-empty errors list in the body
 * becomes an error state. Otherwise EMPTY or SUCCESS is posted before the data is stored.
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
 * Posts the request state for a single response and stores its data in [t] on success.
 */
internal class BaseServiceCallAsyncClosure2(
    private val result: Response<*>,
    private val requestHandler: MutableLiveData<RequestState>,
    private val t: AtomicReference<Any?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val response = result.body() as ResponseModel<*>?
        val data: Any? = response?.data
        if (!result.isSuccessful) {  //return error message from response
            try {
                // An absent or unparsable error body, or one without a message key, throws and is
                // caught below as SERVER_ERROR; t is not touched on this path.
                val jObjError = JSONObject(result.errorBody()?.string())
                requestHandler.postValue(RequestState.error(jObjError.getString("message")))
            } catch (ex: Exception) {
                requestHandler.postValue(RequestState.SERVER_ERROR)
            }
        } else {
            if (response?.errors != null && response.errors?.isNotEmpty() == true) {
                //get first error
                requestHandler.postValue(RequestState.error((result.body() as ResponseModel<*>?)?.errors?.firstOrNull()))
            } else {
                //is success
                if (response != null && data is Collection<*> && data.isEmpty()) {
                    requestHandler.postValue(RequestState.EMPTY)
                } else {
                    requestHandler.postValue(RequestState.SUCCESS)
                }
                t.set(data)
            }
        }
    }
}
