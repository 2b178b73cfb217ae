/*
 * Loads product suggestions for Paging 3 one page at a time, numbering pages from 1 and passing
 * the page number through the shared request map to the supplied suspend call. Append and Refresh
 * run the same steps. They request the page, use the reported total to decide whether another page
 * follows, publish a first non-empty page through the LiveData, and stamp each product with the
 * response title. Paging only runs forward, so nothing is loaded before page 1.
 */
package com.galtadex.melteto.shared.dataSource

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.galtadex.melteto.model.cartModels.FrequentlyOrderedResponseModel

import io.melteto.models.models.productModels.RecognizeProductModel

import java.io.IOException

/**
 * requestModel is written on every load, so whatever the caller put in it is sent along with the
 * current page number.
 */
class PagingDataSource(
    private val requestModel: MutableMap<String, Any>,
    private val infoWithPaging: MutableLiveData<FrequentlyOrderedResponseModel>,
    private val methodSync: suspend (
        queryMap: MutableMap<String, Any>
    ) -> FrequentlyOrderedResponseModel?
) : PagingSource<Int, RecognizeProductModel>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, RecognizeProductModel> {
        return try {
            when (params) {
                is LoadParams.Append -> {
                    // A null key means the first load, so paging starts at page 1.
                    val position = params.key ?: 1
                    requestModel["params[page]"] = position
                    val response = methodSync(requestModel)
                        ?: return LoadResult.Error(Throwable(""))
                    val nextKey =
                        if ((response.getTotal() ?: 0) <= position * 20) null else position + 1
                    response.apply {
                        if (position == 1 && products.isNotEmpty()) {
                            // postValue is used because load runs in a coroutine rather than on
                            // the main thread, and only a page-1 response is published.
                            infoWithPaging.postValue(this)
                        }
                    }
                    val recognizeList: List<RecognizeProductModel> =
                        response.products.map {
                            it.suggestTitle = response.title
                            it.suggestTitle = response.title
                            it
                        }
                    return LoadResult.Page(
                        data = recognizeList,
                        prevKey = null,
                        nextKey = nextKey
                    )
                }
                is LoadParams.Refresh -> {
                    // Refresh repeats the Append steps, and because getRefreshKey always returns 1
                    // a refresh starts again from page 1.
                    val position = params.key ?: 1
                    requestModel["params[page]"] = position
                    val response = methodSync(requestModel)
                        ?: return LoadResult.Error(Throwable(""))
                    val nextKey =
                        if ((response.getTotal() ?: 0) <= position * 20) null else position + 1
                    response.apply {
                        if (position == 1 && products.isNotEmpty()) {
                            infoWithPaging.postValue(this)
                        }
                    }
                    val recognizeList: List<RecognizeProductModel> =
                        response.products.map {
                            it.suggestTitle = response.title
                            it.suggestTitle = response.title
                            it
                        }
                    return LoadResult.Page(
                        data = recognizeList,
                        prevKey = null,
                        nextKey = nextKey
                    )
                }
                is LoadParams.Prepend -> {
                    // Nothing is loaded before the current page
                    return LoadResult.Page(
                        data = emptyList(),
                        prevKey = null,
                        nextKey = params.key ?: 1
                    )
                }
            }
        } catch (e: IOException) {
            // Only IOException is turned into an error result, so any other exception thrown by
            // methodSync escapes load.
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, RecognizeProductModel>): Int? {
        // Returning 1 ignores the scroll position, so after invalidation the list is rebuilt from
        // the top.
        return 1
    }
}
