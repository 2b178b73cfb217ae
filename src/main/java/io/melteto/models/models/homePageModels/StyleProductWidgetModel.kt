package io.melteto.models.models.homePageModels

/** How product tiles look, gathered from the store's appearance theme. */
data class StyleProductWidgetModel(
    val aspectRatio: String?,
    val corners: String?,
    val imageProportions: String?,
    val theme: String?,
    val background: String?,
    val hasBackground: String?
)
