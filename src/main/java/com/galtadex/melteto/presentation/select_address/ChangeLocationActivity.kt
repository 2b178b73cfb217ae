/*
 * Picks an address from a search screen and returns it to the caller. onCreate wires up the list
 * and prefills the search box. Then, in one coroutine, it loads the saved and last-used addresses
 * before it starts reacting to typing. Each settled query runs search, which rebuilds the whole
 * list; tapping a row ends the screen through pick.
 */
package com.galtadex.melteto.presentation.select_address

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.ItemAddress
import com.galtadex.melteto.presentation.EditTextExtensions
import com.galtadex.melteto.ui.base.BaseActivityNew
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.coroutines.resume

/**
 * Address search: the typed text itself, what Android's geocoder finds for it, the customer's saved addresses and
 * the last chosen one. Answers RESULT_OK with the picked [ItemAddress] as extra "address".
 */
class ChangeLocationActivity : BaseActivityNew() {

    private val adapter = AddressItemAdapter { pick(it) }
    /**
     * Loaded once before text collection begins, so every search sees it.
     */
    private var knownAddresses: List<ItemAddress> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_location)

        findViewById<View>(R.id.change_location_back).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.change_location_recycler_view).apply {
            layoutManager = LinearLayoutManager(this@ChangeLocationActivity)
            adapter = this@ChangeLocationActivity.adapter
        }
        val searchEditText = findViewById<EditText>(R.id.change_location_search_edit_text)
        searchEditText.setText(intent.getStringExtra(EXTRA_ADDRESS))

        lifecycleScope.launch {
            knownAddresses = loadKnownAddresses()
            // Waits until the text has not changed for 300 ms; collectLatest cancels a search that
            // is still running when newer text arrives. Null text becomes an empty query.
            with(EditTextExtensions) { searchEditText.textChanges() }.debounce(300).collectLatest {
                search(it?.toString()?.trim() ?: "")
            }
        }
    }

    private suspend fun search(text: String) {
        val current = intent.getStringExtra(EXTRA_ADDRESS)
        // Known addresses match by case-insensitive substring, so an empty query lists all of them
        // while geocoding returns nothing.
        val found = geocode(text).mapNotNull { address ->
            address.getAddressLine(0)?.let { ItemAddress(it, null, false, address.latitude, address.longitude) }
        } + knownAddresses.filter { it.addressLine.orEmpty().contains(text, true) }
        // The typed text gets its own row unless it is empty or already present ignoring case:
        // "main st" against a geocoded "Main St" adds no row.
        val typed = if (text.isEmpty() || found.any { it.addressLine.equals(text, true) }) emptyList()
        else listOf(ItemAddress(text, null, false, null, null))
        // The typed row comes first, then geocoder hits, then saved and last-used addresses.
        // distinctBy keeps the first of each lowercased line, so earlier sources win. Selection
        // compares each line with the passed-in address case-sensitively.
        adapter.submitList((typed + found).distinctBy { it.addressLine?.lowercase() }
            .onEach { it.isSelected = it.addressLine == current })
    }

    private suspend fun geocode(text: String): List<Address> {
        // There is no lookup for an empty query or when the device has no geocoder backend.
        if (text.isEmpty() || !Geocoder.isPresent()) return emptyList()
        val geocoder = Geocoder(this, Locale.getDefault())
        return try {
            // API 33 and up adapt the callback form into a suspension; older versions run the
            // blocking call on the IO dispatcher.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                suspendCancellableCoroutine { continuation ->
                    geocoder.getFromLocationName(text, MAX_RESULTS, object : Geocoder.GeocodeListener {
                        override fun onGeocode(addresses: MutableList<Address>) = continuation.resume(addresses)
                        // A geocoder error resumes with no results instead of failing the search.
                        override fun onError(errorMessage: String?) = continuation.resume(emptyList())
                    })
                }
            } else {
                withContext(Dispatchers.IO) { geocoder.getFromLocationName(text, MAX_RESULTS).orEmpty() }
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    private suspend fun loadKnownAddresses(): List<ItemAddress> {
        val last = MelteToPrefs.getLastSelectedAddress()?.let {
            ItemAddress(it.addressLine, null, false, it.latitude, it.longitude)
        }
        val token = MelteToPrefs.getAccessToken()
        // Without an access token there is no network call, and the saved list stays empty.
        val saved = if (token.isNullOrEmpty()) emptyList() else try {
            val response = MelteToApiServices.createGetCustomerSavedAddressesApiSuspend(mapOf("params[token]" to token))
            ((response as Map<*, *>)["data"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map {
                ItemAddress(it["firstLine"]?.toString(), null, false,
                    it["latitude"]?.toString()?.toDoubleOrNull(), it["longitude"]?.toString()?.toDoubleOrNull())
            }
        } catch (e: Exception) {
            emptyList()
        }
        // Entries without a line are dropped; saved ones come before the last-used one, so they
        // win the dedupe.
        return (saved + listOfNotNull(last)).filter { !it.addressLine.isNullOrEmpty() }
    }

    private fun pick(item: ItemAddress) {
        // The result key is lowercase "address", unlike the input key EXTRA_ADDRESS.
        setResult(Activity.RESULT_OK, Intent().putExtra("address", item))
        finish()
    }

    companion object {
        private const val EXTRA_ADDRESS = "Address"
        private const val MAX_RESULTS = 5

        fun startForResult(activity: Activity, requestCode: Int, address: String? = null) {
            activity.startActivityForResult(
                Intent(activity, ChangeLocationActivity::class.java).putExtra(EXTRA_ADDRESS, address), requestCode
            )
        }
    }
}
