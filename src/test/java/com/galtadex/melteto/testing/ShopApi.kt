package com.galtadex.melteto.testing

import android.os.Looper
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.base.model.ProfileModel
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.model.cartModels.CartInfo
import com.google.gson.Gson
import io.melteto.models.models.authenticationModels.LoginResponseModel
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import java.net.URL
import java.net.URLEncoder
import java.time.Duration

/** Sets up the shop server's state the way other devices would, and waits for the app's answers. */
object ShopApi {
    /**
     * Each key becomes params[key]: "email" is sent as params[email], "a[b]" as params[a][b]. The
     * action and applicationKey are sent unwrapped. Throws with the server's message unless result
     * is 1.
     */
    fun call(action: String, params: Map<String, String> = emptyMap()): JSONObject {
        // "a[b]" is sent as params[a][b]
        // the signed-in customer's token unless the call names one
        val form = ((MelteToPrefs.accessToken?.let { mapOf("token" to it) }.orEmpty() + params).map { (key, value) -> "params[" + key.replaceFirst("[", "][").let { if ('[' in key) it else "$it]" } to value } +
            listOf("action" to action, "applicationKey" to "melteto-local"))
            .joinToString("&") { URLEncoder.encode(it.first, "UTF-8") + "=" + URLEncoder.encode(it.second, "UTF-8") }
        val envelope = JSONObject(ShopServer.post("api", form))
        // IllegalStateException carrying the server's message, or an empty one.
        check(envelope.getInt("result") == 1) { envelope.optString("message") }
        return envelope
    }

    /**
     * Reads a GET answer from the same port as ShopServer and returns only its data.
     */
    fun get(path: String): JSONObject = JSONObject(URL("http://127.0.0.1:8089/$path").readText()).getJSONObject("data")

    /** Signs the app in as the seeded customer, as LoginFragment leaves the preferences. */
    fun signIn(email: String = "jane@example.com", password: String = "secret123"): String {
        val login = call("authorize", mapOf("email" to email, "password" to password)).getJSONObject("data")
        val token = login.getString("token")
        // The token is saved first. Every later call() sends it by default.
        MelteToPrefs.accessToken = token
        MelteToPrefs.guestMode = false
        MelteToPrefs.userSecureData = Gson().fromJson(login.toString(), LoginResponseModel::class.java)
        // The token is passed on its own here as well, though the preferences already hold it.
        MelteToPrefs.profileData = Gson().fromJson(
            call("get-profile", mapOf("token" to token)).getJSONObject("data").toString(), ProfileModel::class.java)
        return token
    }

    /** A cash pickup order of three bananas at the Brooklyn store; answers its id. */
    fun placePickupOrder(token: String): String {
        call("add-product-to-cart", mapOf("token" to token, "storeProductId" to "1021001", "quantity" to "3"))
        // The first day with at least one one-hour slot. Throws NoSuchElementException if no day
        // has one.
        val day = call("get-available-pickup-periods", mapOf("token" to token)).getJSONObject("data")
            .getJSONObject("result").getJSONArray("periods").let { days ->
                (0 until days.length()).map { days.getJSONObject(it) }.first { it.getJSONArray("oneHourPeriods").length() > 0 }
            }
        // The first listed slot of that day.
        val slot = day.getJSONArray("oneHourPeriods").getJSONObject(0)
        call("set-cart-order-pickup-info", mapOf("token" to token, "firstName" to "Jane", "lastName" to "Doe",
            "phone" to "+12125550123", "email" to "jane@example.com", "pickupDate" to day.getString("date"),
            "pickupTimeStart" to slot.getString("startTime"), "pickupTimeEnd" to slot.getString("endTime")))
        // Placing one order returns a list of ids; the first is returned.
        return call("place-order", mapOf("token" to token, "mode" to "pickup"))
            .getJSONObject("data").getJSONArray("ordersIds").getString(0)
    }

    fun addToCart(storeProductId: String, quantity: Int, mode: String): CartInfo {
        // Sends no token, so call() adds the signed-in one.
        call("set-product-to-cart", mapOf("storeProductId" to storeProductId, "quantity" to quantity.toString(), "mode" to mode))
        return cart()
    }

    /** The server's cart, also saved where the app's screens read it. */
    fun cart(): CartInfo = MelteToApplication.gson.fromJson(cartJson().toString(), CartInfo::class.java)
        .also { MelteToPrefs.setCartInfo(it) }

    /**
     * The raw cart JSON; nothing is saved to the preferences.
     */
    fun cartJson(): JSONObject = call("get-cart").getJSONObject("data")

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    fun waitUntil(condition: () -> Boolean) {
        // The 15 s deadline is wall time. A condition that is already true returns at once,
        // without running the looper.
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Sleeping gives the network threads time. Idling then runs the callbacks they posted
            // to the main looper.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }
}
