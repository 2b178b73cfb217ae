/*
 * Sends product and registration events to a marketing pixel through MelteToApiServices.
 * initPixelId fetches and stores the pixel id in MelteToPrefs.pixelId, and every event method
 * builds a parameter map and passes it to sendEvent. sendEvent drops the event while no id is
 * stored, so events sent before initPixelId finishes are lost, not queued. Network work runs on
 * GlobalScope, so callers never wait and only get printed stack traces on failure.
 */
package com.galtadex.melteto.base.utils

import android.util.Log
import com.galtadex.melteto.base.net.config.MelteToApiServices
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.models.models.storeModels.StoreModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Suppress("MemberVisibilityCanBePrivate")
object FacebookPixel {

    /**
     * Запрашивает идентификатор пикселя, если он ещё не сохранён, и сохраняет последний из полученных.
     */
    fun initPixelId(sendCompleteRegistration: Boolean = false) {
        // An empty stored id counts as missing, so the request is made again.
        if (!MelteToPrefs.pixelId.isNullOrEmpty()) {
            return
        }
        GlobalScope.launch {
            try {
                val response = MelteToApiServices.getPartnerMarketingIds(emptyMap())
                // Any result other than 1 leaves the preference unset, so a later call tries
                // again.
                if (response.result != 1)
                    return@launch
                val pixelIds = response.data["fb_pixel_ids"] as? List<*>
                if (pixelIds != null && pixelIds.isNotEmpty()) {
                    // Only the last id is kept: for a list of a and b, b is stored.
                    MelteToPrefs.pixelId = pixelIds.last() as String?
                    if (sendCompleteRegistration) {
                        // This runs after the id is saved, so sendEvent does not drop the
                        // registration event.
                        completeRegistration()
                    }
                }
            } catch (e: Throwable) {
                // Network errors and failed casts are only printed, and no retry is scheduled.
                e.printStackTrace()
            }
        }
    }
    /**
     * Успешная регистрация
     */
    fun completeRegistration() {
        sendEvent(
            "CompleteRegistration",
            mapOf("status" to "ok")
        )
    }

    /**
     * Пользователь добавил данные оплаты
     */
    fun addedPaymentInfo() {
        sendEvent(
            "AddPaymentInfo",
            emptyMap()
        )
    }

    /**
     * Пользователь перешел на страницу оплаты для покупки(оформления) товаров
     * @param count общее количество товаров
     */
    fun initiatedCheckout(count: Int) {
        sendEvent(
            "InitiateCheckout",
            mapOf("num_items" to count.toString())
        )
    }

    /**
     * Пользователь добавил товар в корзину
     * @param currency валюта
     */
    fun addedToCart(storeName: String?, product: RecognizeProductModel, currency: String?) {
        // Catalog data takes priority over the product's own fields, here and for the prices
        // below.
        val contentName = product.inCatalog?.title ?: product.title
        if (contentName.isNullOrEmpty() || currency.isNullOrEmpty()) {
            return
        }
        val price = (product.inCatalog?.price ?: product.price)?.toBigDecimalOrNull()?.toDouble()
        val salePrice = (product.inCatalog?.salePrice ?: product.salePrice)?.toBigDecimalOrNull()?.toDouble()
        // The sale price wins only when it is above zero. With price "120" and sale "0" the value
        // is 120.0, and with sale "99.5" it is 99.5. If there is no usable sale price and the
        // price is null or does not parse, no event is sent.
        val value = if ((salePrice ?: .0) > .0) salePrice else price ?: return
        sendEvent(
            "AddToCart",
            mapOf(
                "value" to value,
                "currency" to currency,
                "content_name" to contentName,
                "content_category" to (product.category?.title ?: ""),
                "content_ids" to product.id,
                "content_type" to "product",
                "store" to (storeName ?: ""),
                "content_brand" to (product.brandTitle ?: "")
            )
        )
    }

    /**
     * Пользователь просмотрел товар на странице
     * @param currency валюта
     */
    fun viewedContent(store: StoreModel?, product: RecognizeProductModel, currency: String) {
        // The price stays a string and the first non-null one is used, so a sale price of "0" is
        // sent as is, unlike in addedToCart.
        val price =
            product.inCatalog?.salePrice ?:
            product.inCatalog?.price ?:
            product.salePrice ?:
            product.price
        val contentName = product.inCatalog?.title ?: product.title
        val contentCategory = product.category?.title
        val storeTitle = store?.title
        val contentId = product.inCatalog?.id ?: product.id
        // Событие отправляется только при заполненных данных товара и магазина
        if (contentName.isNullOrEmpty() || contentCategory.isNullOrEmpty() || storeTitle.isNullOrEmpty() ||
            contentId.isNullOrEmpty() || price.isNullOrEmpty()
        ) {
            return
        }
        sendEvent(
            "ViewContent",
            mapOf(
                "value" to price,
                "currency" to currency,
                "content_name" to contentName,
                "content_category" to contentCategory,
                "content_ids" to listOf(contentId),
                "content_type" to "product",
                "store" to storeTitle,
                "content_brand" to (product.brandTitle ?: "")
            )
        )
    }

    private fun sendEvent(action: String, params: Map<String, Any?>) {
        // With no stored pixel id the event is silently dropped.
        val id = MelteToPrefs.pixelId ?: return
        val serializedParams = mutableMapOf<String, String>("id" to id, "ev" to action)
        Log.i("{LE Event}", action)
        for (key in params.keys) {
            // Null values are left out, and the rest are sent as text, so a list of one id becomes
            // "[id]".
            params[key]?.let {
                serializedParams["cd[$key]"] = it.toString()
            }
        }
        // The send runs in the background, so the caller returns before the request is made.
        GlobalScope.launch {
            try {
                MelteToApiServices.facebookEventCall(serializedParams)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
