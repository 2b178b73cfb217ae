package com.galtadex.melteto.testing

import android.os.Looper
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.model.cartModels.CartInfo
import java.net.URLEncoder
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Prepares a signed-in customer and a cart on the shop's stand-in server through its own API, as the app does. */
object ShopApi {
    fun call(action: String, vararg params: Pair<String, Any>): JSONObject {
        val pairs = listOf("applicationKey" to "melteto-local", "action" to action) +
            listOfNotNull(MelteToPrefs.getAccessToken()?.let { "params[token]" to it }) +
            params.map { it.first to it.second.toString() }
        return JSONObject(ShopServer.post("api", pairs.joinToString("&") { "${it.first}=${URLEncoder.encode(it.second, "UTF-8")}" }))
    }

    /** Signs Jane in and keeps her token where the app reads it. */
    fun signIn() {
        ShopServer.start()
        MelteToPrefs.setAccessToken(null)
        val token = call("authorize", "params[email]" to "jane@example.com", "params[password]" to "secret123")
            .getJSONObject("data").getString("token")
        MelteToPrefs.setAccessToken(token)
    }

    fun addToCart(storeProductId: String, quantity: Int, mode: String): CartInfo {
        call("set-product-to-cart", "params[storeProductId]" to storeProductId, "params[quantity]" to quantity, "params[mode]" to mode)
        return cart()
    }

    /** The server's cart, also saved where the app's screens read it. */
    fun cart(): CartInfo = MelteToApplication.gson.fromJson(call("get-cart").getJSONObject("data").toString(), CartInfo::class.java)
        .also { MelteToPrefs.setCartInfo(it) }

    fun cartJson(): JSONObject = call("get-cart").getJSONObject("data")
}

/** Runs the main looper until the condition holds (network answers arrive on other threads). */
fun waitUntil(timeoutMs: Long = 15000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return
        Thread.sleep(20)
    }
    assertTrue("timed out", condition())
}
