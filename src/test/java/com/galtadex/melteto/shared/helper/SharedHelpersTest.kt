/*
 * Checks three shared helpers under Robolectric: the e-mail validator, the store-currency locale
 * and the search debounce. The debounce test moves the main looper's clock by hand, so pending
 * callbacks run only when the test idles the looper.
 */
package com.galtadex.melteto.shared.helper

import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.NumberFormat
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedHelpersTest {
    @Test
    fun `registration accepts only well-formed e-mail addresses`() {
        assertTrue(EmailAddressValidator.validate("jane@example.com"))
        // A domain with no dot after the "@" is rejected, as is a space in place of the "@" on the
        // next line.
        assertFalse(EmailAddressValidator.validate("jane@example"))
        assertFalse(EmailAddressValidator.validate("jane example.com"))
        assertFalse(EmailAddressValidator.validate(""))
    }

    @Test
    fun `prices use a locale of the store currency`() {
        // After init with a currency code, currencyLocale must format prices in that currency, and
        // getCurrencyLocale must return that same locale.
        CurrencyLocalHelper.initStoreCurrencyLocal("UAH")
        assertEquals("UAH", NumberFormat.getCurrencyInstance(CurrencyLocalHelper.currencyLocale).currency?.currencyCode)
        assertEquals(CurrencyLocalHelper.currencyLocale, CurrencyLocalHelper.getCurrencyLocale())
        // A null code makes the helper fall back to the device's default locale.
        CurrencyLocalHelper.initStoreCurrencyLocal(null)
        assertEquals(Locale.getDefault(), CurrencyLocalHelper.currencyLocale)
    }

    @Test
    fun `search runs only the last request once typing pauses`() {
        val runs = mutableListOf<String>()
        val helper = SearchHelper()
        // Three calls in quick succession stand for typing; each call cancels the callback still
        // pending from the one before.
        listOf("b", "br", "bre").forEach { text -> helper.delayAndCancelOldRequestWithCallback { runs += text } }
        // After 400 ms nothing has run, so the delay is longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertTrue(runs.isEmpty())
        // After 1.4 s of looper time in all, only the last queued callback has run, and it ran
        // exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("bre"), runs)
    }
}
