/*
 * Holds a fee title and amount as nullable strings, Java-serializable.
 */
package com.galtadex.melteto.model.orderModels

import java.io.Serializable

data class CollectingFee(
    val title: String?,
    val amount: String?
) : Serializable
