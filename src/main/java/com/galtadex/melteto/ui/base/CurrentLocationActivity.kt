/*
 * Finds the device position for subclasses. onCreate either detects it at once when a permission
 * is held or asks for fine and coarse location, and the permission result leads back to detection
 * or to onLocationUnavailable. Detection tries Helper's last best location first, then the fused
 * provider's last location. A fix goes through reportLocation, which geocodes on the IO dispatcher
 * inside lifecycleScope and then calls onLocationDetected with an empty address when none is
 * found.
 */
package com.galtadex.melteto.ui.base

import android.Manifest
import android.content.pm.PackageManager
import android.location.Geocoder
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.location.LocationServices
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.data.data_source.cart.CartRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/** Asks for the location permission and reports the device's current location (or that there is none). */
abstract class CurrentLocationActivity : BaseActivityNew() {

    /**
     * Gets the fix and its first address line. The line is empty, never null, when geocoding fails
     * or finds nothing.
     */
    abstract fun onLocationDetected(lat: Double, lon: Double, addressLine: String)

    /**
     * Called when permission is refused, no fix is known, the fused lookup fails, or it throws a
     * SecurityException.
     */
    abstract fun onLocationUnavailable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (hasLocationPermission()) {
            detectLocation()
        } else {
            // The answer arrives in onRequestPermissionsResult, and neither callback fires before
            // then.
            ActivityCompat.requestPermissions(this, LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for other request codes are left to super.
        if (requestCode != LOCATION_REQUEST_CODE) return
        // Permission is checked again instead of reading grantResults, so granting either fine or
        // coarse location is enough.
        if (hasLocationPermission()) detectLocation() else onLocationUnavailable()
    }

    /**
     * True if either permission is granted, so coarse alone counts.
     */
    private fun hasLocationPermission() = LOCATION_PERMISSIONS.any {
        ActivityCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
    }

    private fun detectLocation() {
        // A location from Helper is used as it is, and the fused provider is not queried.
        val location = Helper.getLastBestLocation(this)
        if (location != null) {
            reportLocation(location.latitude, location.longitude)
            return
        }
        try {
            // lastLocation can complete with null when no cached fix exists. That case and a
            // failed task both end in onLocationUnavailable.
            LocationServices.getFusedLocationProviderClient(this).lastLocation
                .addOnSuccessListener { if (it != null) reportLocation(it.latitude, it.longitude) else onLocationUnavailable() }
                .addOnFailureListener { onLocationUnavailable() }
        } catch (e: SecurityException) {
            // Thrown when the location permission is missing at call time.
            onLocationUnavailable()
        }
    }

    private fun reportLocation(lat: Double, lon: Double) {
        lifecycleScope.launch {
            // Geocoding blocks, so it runs on IO. lifecycleScope is cancelled when the activity is
            // destroyed, so onLocationDetected does not run after that.
            val addressLine = withContext(Dispatchers.IO) { getAddressLineByLatLng(lat, lon) }
            onLocationDetected(lat, lon, addressLine ?: "")
        }
    }

    /** The first address line Android's geocoder knows for the point; blocking, call it off the main thread. */
    fun getAddressLineByLatLng(lat: Double, lng: Double): String? {
        // Without a geocoder backend the result is null, which reportLocation turns into an empty
        // string.
        if (!Geocoder.isPresent()) return null
        return try {
            // Asks for at most one address. A null or empty list gives null.
            Geocoder(this, Locale.getDefault()).getFromLocation(lat, lng, 1)?.firstOrNull()?.getAddressLine(0)
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * Suspends until CartRepository.getCart() returns; its result is not kept here.
     */
    suspend fun loadCardInfo() {
        CartRepository.getCart()
    }

    companion object {
        /**
         * Any value works as long as it matches the check in onRequestPermissionsResult.
         */
        private const val LOCATION_REQUEST_CODE = 1001
        private val LOCATION_PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }
}
