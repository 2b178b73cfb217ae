package io.melteto.models.models.homePageModels

import com.google.gson.annotations.SerializedName

import io.melteto.models.models.productModels.ProductModel

/** The products of one widget: [key] is the key of the FilterBaseModel that asked for them. */
data class WidgetBaseProductsModel(
    @SerializedName("key")
    val key: String,
    @SerializedName("products")
    val products: MutableList<ProductModel> = mutableListOf(),
    @SerializedName("total")
    val total: Int = 0
) {
    /**
     * Gson skips transient fields, so this flag is never read from or sent to the server.
     */
    @Transient
    var requesting: Boolean = false
}
