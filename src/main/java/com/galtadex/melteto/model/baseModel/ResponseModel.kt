/*
 * Wraps a response payload of type T with result code, sequence, message and error details.
 */
package com.galtadex.melteto.model.baseModel

import com.google.gson.annotations.Expose

class ResponseModel<T>(
    val sequence: String?,
    @Expose
    val data: T,
    val result: Int?,
    val message: String?,
    val error: String?,
    val errors: ArrayList<String>?
)
