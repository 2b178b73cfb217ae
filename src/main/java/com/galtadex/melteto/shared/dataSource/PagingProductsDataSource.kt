/*
 * Pages widget products through Paging 3 using zero-based page keys, which become an offset and
 * limit on the first filter of a shared request model. Each load writes those values into the
 * request, calls the supplied suspend call, and derives the previous and next keys from the page
 * number and the load type. A missing product list becomes an error, and network or HTTP failures
 * are caught and returned as errors.
 */
package com.galtadex.melteto.shared.dataSource

import androidx.paging.PagingSource
import androidx.paging.PagingState

import io.melteto.models.models.homePageModels.GetBulkProductsRequestModel
import io.melteto.models.models.homePageModels.WidgetProductsResponseModel
import io.melteto.models.models.productModels.ProductModel

import java.io.IOException

import retrofit2.HttpException

/**
 * requestModel is shared across loads and changed by each one, so a call sees the offset and limit
 * written just before it.
 */
class PagingProductsDataSource(
    private val requestModel: GetBulkProductsRequestModel,
    private val methodSync: suspend (
        offset: GetBulkProductsRequestModel
    ) -> WidgetProductsResponseModel?
) : PagingSource<Int, ProductModel>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ProductModel> {
        try {
            // The offset is the page number times the load size, so key 2 with a load size of 20
            // asks for items 40 to 59. If filters is empty, neither value is set and the request
            // goes out unchanged.
            requestModel.filters.firstOrNull()?.offset = (params.key ?: 0) * params.loadSize
            requestModel.filters.firstOrNull()?.limit = params.loadSize
            val nextPageNumber = params.key ?: 0
            val response = methodSync(requestModel)
            val loadDataList = response?.results?.firstOrNull()?.products
            // A page shorter than the load size is taken as the last one, so no next key is given.
            // A null list falls to the else branch but still ends as an error below.
            val nextKey =
                if (loadDataList != null && loadDataList.size < params.loadSize) null
                else {
                    when (params) {
                        is LoadParams.Append -> {
                            nextPageNumber + 1
                        }
                        is LoadParams.Prepend -> {
                            nextPageNumber
                        }
                        is LoadParams.Refresh -> {
                            nextPageNumber + 1
                        }
                    }

                }
            // Page 0 is the start of the list, so no previous key is offered there.
            val prevKey = when (nextPageNumber) {
                0 -> null
                else -> {
                    when (params) {
                        is LoadParams.Append -> {
                            nextPageNumber
                        }
                        is LoadParams.Prepend -> {
                            nextPageNumber - 1
                        }
                        is LoadParams.Refresh -> {
                            nextPageNumber - 1
                        }
                    }

                }
            }
            // A null response, a missing first result or missing products gives an error with an
            // empty message instead of an empty page.
            if (loadDataList != null)
                return LoadResult.Page(
                    data = loadDataList,
                    prevKey = prevKey,
                    nextKey = nextKey
                )
            else return LoadResult.Error(Throwable(""))
        } catch (e: IOException) {
            return LoadResult.Error(e)
        } catch (e: HttpException) {
            return LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, ProductModel>): Int? {
        // Uses the nearest page's previous key, or its next key minus one, so a refresh reloads
        // near the visible position. With no anchor position the key is null, which load treats as
        // page 0.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }
}
