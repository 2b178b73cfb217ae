/*
 * Holds one page of models with page and total item counts.
 */
package io.melteto.kiosk.model.baseModels

data class PaginationResponseModel<T> (
    val pageCount: Int? = null,

    val totalItemsCount: Int? = null,

    val models: T? = null
)
