/*
 * Wraps a single Receipt, which is null unless one is set.
 */
package com.galtadex.melteto.model.orderModels

data class ResponseGetCartReceipt(
    var receipt: Receipt? = null
)
