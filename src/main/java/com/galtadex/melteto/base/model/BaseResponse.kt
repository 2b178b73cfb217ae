/*
 * Holds the generic reply envelope: sequence, payload map, result code and error details.
 */
package com.galtadex.melteto.base.model

data class BaseResponse(
    val sequence: String?,
    val data: Map<String, Any>,
    val result: Int?,
    val message: String?,
    val error: String?,
    val errors: ArrayList<String>?
)
