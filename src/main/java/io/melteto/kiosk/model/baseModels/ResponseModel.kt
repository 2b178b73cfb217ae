/*
 * Generic envelope carrying a response's status strings alongside an optional typed data payload.
 */
package io.melteto.kiosk.model.baseModels

class ResponseModel <T>(
    val error: String? = null,

    val code: String? = null,

    val sequence: String? = null,

    val result: String? = null,

    val message: String? = null,

    val data: T? = null

)
