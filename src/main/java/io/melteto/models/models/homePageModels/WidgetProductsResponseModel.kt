/*
 * Wraps the server's per-widget product results; results is null when absent.
 */
package io.melteto.models.models.homePageModels

import com.google.gson.annotations.SerializedName

data class WidgetProductsResponseModel(
    @SerializedName("results")
    val results: List<WidgetBaseProductsModel>? = null
)
