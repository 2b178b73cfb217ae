/*
 * Wraps suspend retrofit calls and reports their progress through a caller-supplied
 * MutableLiveData of RequestState. Each method posts LOADING, then runs its request lambdas one
 * after another on the caller's dispatcher. It then switches to Dispatchers.Main and passes the
 * responses, the state holder and an AtomicReference to a closure object. The call returns
 * whatever that closure stored in the reference, which starts as null. Any Throwable is caught: an
 * error state is posted if the coroutine is still active, and null is returned.
 */
package com.galtadex.melteto.shared.data.services.baseService

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.galtadex.melteto.model.baseModel.ResponseModel
import com.galtadex.melteto.shared.data.networking.NetworkAvailable

import io.melteto.models.models.RequestState

import java.util.concurrent.atomic.AtomicReference

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

import retrofit2.Response

/**
 * Has no fields, so one instance can serve concurrent calls; all state lives in each call's
 * locals.
 */
open class BaseService {

    suspend fun <T> callAsyncReturnResponseModel(requestHandler: MutableLiveData<RequestState>, method: suspend () -> Response<ResponseModel<T>>) = try{
        // postValue is used because this may run off the main thread; the value reaches observers
        // later, on the main thread.
        requestHandler.postValue(RequestState.LOADING)
        val response = method()
        val returnItem = AtomicReference<ResponseModel<T>?>()
            // The unchecked cast to AtomicReference<Any?> keeps the same object under erasure, so
            // get() below reads what the closure stored.
            withContext(Dispatchers.Main ,BaseServiceCallAsyncReturnResponseModelClosure2(response, returnItem as AtomicReference<Any?>, requestHandler) )
        returnItem.get()

    }catch (ex : Throwable){
        // Skips posting when the coroutine was cancelled, so a cancelled call leaves no error
        // state behind.
        if(coroutineContext.isActive) {
            // With a connection the failure is counted as a server error, without one as a network
            // error.
            requestHandler.postValue(
                if(NetworkAvailable.isNetworkAvailable())RequestState.SERVER_ERROR else
                    RequestState.NETWORK_ERROR
            )
        }
        // Callers get null both here and when the closure stored nothing, so null alone does not
        // tell them which happened.
        null
    }

    suspend fun <T> callAsyncReturnFullResponse(requestHandler: MutableLiveData<RequestState>, method: suspend () -> Response<T>) = try{
        requestHandler.postValue(RequestState.LOADING)
        val response = method()
        val returnItem = AtomicReference<T?>()
        withContext(Dispatchers.Main ,BaseServiceCallAsyncReturnFullResponseClosure2(response, returnItem as AtomicReference<Any?>, requestHandler) )
        returnItem.get()

    } catch (ex : Throwable){
        if(coroutineContext.isActive) {
            requestHandler.postValue(
                if(NetworkAvailable.isNetworkAvailable())RequestState.SERVER_ERROR else
                    RequestState.NETWORK_ERROR
            )
        }
        null
    }

    suspend fun <T> callAsync(requestHandler: MutableLiveData<RequestState>, method: suspend () -> Response<ResponseModel<T>>) = try{
        requestHandler.postValue(RequestState.LOADING)
        val response = method()
        val returnItem = AtomicReference<T?>()
        withContext(Dispatchers.Main ,BaseServiceCallAsyncClosure2(response, requestHandler, returnItem as AtomicReference<Any?>) )
        returnItem.get()

    } catch (ex : Throwable){
        // Only this variant logs the caught exception, under the tag "ParsError".
        Log.e("ParsError", ex.toString())
        if(coroutineContext.isActive) {
            requestHandler.postValue(
                if(NetworkAvailable.isNetworkAvailable())RequestState.SERVER_ERROR else
                            RequestState.NETWORK_ERROR
                    )
        }
        null
    }

    suspend fun <T,E> callAsyncTwoRequest(
        requestHandler: MutableLiveData<RequestState>,
        method1: suspend () -> Response<ResponseModel<T>>?,
        method2: suspend () -> Response<ResponseModel<E>>?
        ) = try{
        requestHandler.postValue(RequestState.LOADING)
        // The second request starts only after the first has finished.
        val response1 = method1()
        val response2 = method2()
        val returnItem = AtomicReference<Pair<T,E>?>()
            // If either lambda returned null, the !! throws a NullPointerException. That lands in
            // the catch, so the result is an error state and null.
            withContext(Dispatchers.Main ,BaseServiceCallAsyncTwoRequestClosure2(response1!!, response2!!, requestHandler, returnItem as AtomicReference<Any?>) )
        returnItem.get()

    } catch (ex : Throwable){
        if(coroutineContext.isActive) {
            requestHandler.postValue(
                if(NetworkAvailable.isNetworkAvailable())RequestState.SERVER_ERROR else
                            RequestState.NETWORK_ERROR
            )
        }
        null
    }

    suspend fun <T,E,F> callAsyncTreeRequest(
        requestHandler: MutableLiveData<RequestState>,
        method1: suspend () -> Response<ResponseModel<T>>?,
        method2: suspend () -> Response<ResponseModel<E>>?,
        method3: suspend () -> Response<ResponseModel<F>>?
        ) = try{
        requestHandler.postValue(RequestState.LOADING)
        // All three requests run in order, so the total time is the sum of the three.
        val response1 = method1()
        val response2 = method2()
        val response3 = method3()
        val returnItem = AtomicReference<Triple<T,E,F>?>()
        // A null from any of the three lambdas is handled like one in the two-request variant: the
        // catch posts an error state and null is returned.
        withContext(Dispatchers.Main ,BaseServiceCallAsyncTreeRequestClosure2(response1!!, response2!!, response3!!, requestHandler, returnItem as AtomicReference<Any?>) )
        returnItem.get()

    } catch (ex : Throwable){
        if(coroutineContext.isActive) {
            requestHandler.postValue(
                if(NetworkAvailable.isNetworkAvailable())RequestState.SERVER_ERROR else
                            RequestState.NETWORK_ERROR
                    )
        }
        null
    }

}
