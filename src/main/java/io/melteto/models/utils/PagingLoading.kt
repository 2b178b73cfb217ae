package io.melteto.models.utils

import androidx.lifecycle.MutableLiveData
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import io.melteto.models.models.RequestState
import java.io.IOException

/**
 * Reports the adapter's first-page loading to [requestLiveData] (loading, success, empty or error)
 * and tells [callback] whether that loading is going on. Returns the listener, for removeLoadStateListener.
 */
fun PagingDataAdapter<*, *>.registerMainLoading(
    requestLiveData: MutableLiveData<RequestState>,
    callback: ((Boolean) -> Unit)? = null
): (CombinedLoadStates) -> Unit {
    // Only the refresh state counts, so loading further pages never turns the screen back to
    // loading.
    val listener: (CombinedLoadStates) -> Unit = { states ->
        when (val refresh = states.refresh) {
            is LoadState.Loading -> requestLiveData.value = RequestState.LOADING
            is LoadState.NotLoading ->
                requestLiveData.value = if (itemCount == 0) RequestState.EMPTY else RequestState.SUCCESS
            is LoadState.Error -> requestLiveData.value =
                if (refresh.error is IOException) RequestState.NETWORK_ERROR
                else RequestState.error(refresh.error.message)
        }
        callback?.invoke(states.refresh is LoadState.Loading)
    }
    addLoadStateListener(listener)
    return listener
}
