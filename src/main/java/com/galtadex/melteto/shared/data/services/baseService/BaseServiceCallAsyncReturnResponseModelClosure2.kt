/*
 * Posts a RequestState for one Retrofit response and passes the whole ResponseModel back through
 * the shared AtomicReference, or null when the call is treated as failed. HTTP failures post the
 * error body's message. A body whose result reads "0" is checked for errors, and any other
 * successful body is accepted as it is.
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
 * Posts the request state for a response and stores its response model in [t] unless it reports errors.
 */
internal class BaseServiceCallAsyncReturnResponseModelClosure2(
    private val result: Response<*>,
    private val t: AtomicReference<Any?>,
    private val requestHandler: MutableLiveData<RequestState>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val response = result.body() as ResponseModel<*>?
        if (!result.isSuccessful) {  //return error message from response
            try {
                val jObjError = JSONObject(result.errorBody()?.string())
                requestHandler.postValue(RequestState.error(jObjError.getString("message")))
            } catch (e: Exception) {
                requestHandler.postValue(RequestState.SERVER_ERROR)
            }
            t.set(null)
        }  else if (response != null && response.result.toString() == "0") {
            // With result "0", a null errors list and a non-empty one both post an error and clear
            // t; that error is the first entry, or null when the list is null. Only an empty list
            // counts as success. For example, errors = ["bad"] posts error("bad").
            if (response.errors == null || response.errors?.isNotEmpty() == true) {
                //get first error
                requestHandler.postValue(RequestState.error(response.errors?.firstOrNull()))
                t.set(null)
            } else {
                //is success
                requestHandler.postValue(RequestState.SUCCESS)
                t.set(response)
            }
        } else {
            //is success
            requestHandler.postValue(RequestState.SUCCESS)
            t.set(response)
        }
    }
}
