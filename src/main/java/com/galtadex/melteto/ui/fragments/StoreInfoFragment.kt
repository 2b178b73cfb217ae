/*
 * Shows a store's details in a full-height bottom sheet, read from the StoreModel parcelable in
 * the arguments. initView fills text fields, tappable phone rows and weekly opening hours.
 * onViewCreated then requests the child map asynchronously. Its ready callback centres on and
 * marks the store. A single hide flag governs both the address rows and the map marker.
 */
package com.galtadex.melteto.ui.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.galtadex.melteto.R
import com.galtadex.melteto.databinding.OpenHoursLayoutBinding
import com.galtadex.melteto.databinding.PhoneNumbersLayoutBinding
import com.galtadex.melteto.databinding.StoreInfoFragmentBinding
import com.galtadex.melteto.ui.base.BaseBottomSheetDialogFragment
import io.melteto.models.extensions.getActionBarHeight
import io.melteto.models.models.storeModels.StoreModel
import java.util.Calendar
import java.util.Locale

class StoreInfoFragment : BaseBottomSheetDialogFragment<StoreInfoFragmentBinding>() {
    override val inflater: (LayoutInflater, ViewGroup?, Boolean)
            -> StoreInfoFragmentBinding get() = StoreInfoFragmentInflater

    override val isMatchParent: Boolean get() = true

    override val marginTop: Int get() = requireActivity().getActionBarHeight()

    override val isLockable: Boolean get() = false

    /**
     * Read lazily on first use; null when arguments or the "storeModel" key are absent, and every
     * use below allows for that.
     */
    private val _storeModel: StoreModel? by lazy { arguments?.getParcelable("storeModel") }
    /**
     * True only when hideStoreAddress is exactly the string "true"; null, "TRUE" or any other
     * value keeps the address shown.
     */
    private val _hideStoreAddress: Boolean by lazy {
        _storeModel?.hideStoreAddress == "true"
    }

    /**
     * If no SupportMapFragment has id map, the callback is never registered and the map stays
     * unconfigured.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?)
            ?.getMapAsync(_callback)
    }

    private val _callback = OnMapReadyCallback { googleMap ->
        googleMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
        googleMap.isTrafficEnabled = true
        googleMap.uiSettings?.isZoomControlsEnabled = true
        googleMap.uiSettings?.setAllGesturesEnabled(true)
        if (!_hideStoreAddress) {
            _storeModel?.let {
                // Coordinates arrive as strings; a missing or unparsable value such as "abc"
                // becomes null and skips both the camera move and the marker.
                val latitude = it.latitude?.toDoubleOrNull()
                val longitude = it.longitude?.toDoubleOrNull()
                if (latitude != null && longitude != null) {
                    val coordinates = LatLng(latitude, longitude)
                    googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinates, 12f))
                    googleMap?.addMarker(MarkerOptions().position(coordinates).title(it.title ?: ""))
                }
            }
        }
    }

    override fun initView(binding: StoreInfoFragmentBinding) {
        binding.title.text = _storeModel?.title
        binding.description.text = _storeModel?.description
        // Label and value follow one rule: visible only when the address is non-empty and not
        // hidden.
        binding.addressTitle.isVisible = _storeModel?.address.isNullOrEmpty().not() && _hideStoreAddress.not()
        binding.address.isVisible = _storeModel?.address.isNullOrEmpty().not() && _hideStoreAddress.not()
        binding.address.text = _storeModel?.address
        binding.email.text = _storeModel?.email
        // Each phone gets its own row, inflated unattached so that addView below adds it exactly
        // once.
        _storeModel?.phones?.let { phones ->
            phones.forEach { phone ->
                val phoneView = PhoneNumbersLayoutBinding.inflate(
                    LayoutInflater.from(requireContext()),
                    binding.root,
                    false
                )
                SpannableString(phone).apply {
                    setSpan(UnderlineSpan(), 0, length, 0)
                    phoneView.phoneNumber.text = this
                    binding.phoneNumbers.addView(phoneView.root)
                    phoneView.root.setOnClickListener {
                        // Opens the dialer with the number filled in; any exception, such as no
                        // app handling ACTION_DIAL, is swallowed and the tap does nothing.
                        try {
                            startActivity(
                                Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
                            )
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }
        binding.workPeriods.removeAllViews()
        _storeModel?.workPeriods?.let { hours ->
            if (hours.isEmpty()) {
                binding.workPeriodsTitle.isVisible = false
                binding.workPeriods.isVisible = false
                // Returns from initView itself because let is inline; nothing follows this block,
                // so only the hours rows are skipped.
                return
            }
            binding.workPeriodsTitle.isVisible = true
            binding.workPeriods.isVisible = true
            // Offset 1 adds one to each weekday before it becomes a Calendar day; a network
            // country code of ca, jp or us sets it to 0.
            var dayOfWeekOffset = 1
            val networkCountryIso = (activity?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
                .networkCountryIso.lowercase(Locale.ROOT)
            when (networkCountryIso) {
                "ca", "jp", "us" -> dayOfWeekOffset = 0
            }
            hours.forEach {
                val view = OpenHoursLayoutBinding.inflate(
                    LayoutInflater.from(requireContext()),
                    binding.root,
                    false
                )
                // This Calendar is set to the wanted day only to obtain the localized day name.
                val dayOfWeek = Calendar.getInstance().apply {
                    set(
                        Calendar.DAY_OF_WEEK, if (dayOfWeekOffset == 0) {
                            // With offset 0, weekday "1" is Calendar.SUNDAY; with offset 1 it
                            // becomes 2, Calendar.MONDAY. A null weekday gives 0, and a
                            // non-numeric one makes toInt throw.
                            it.weekday?.toInt() ?: 0
                        } else {
                            it.weekday?.toInt()?.inc() ?: 0
                        }
                    )
                }
                view.dayOfWeekName.text = dayOfWeek.getDisplayName(
                    Calendar.DAY_OF_WEEK,
                    Calendar.LONG, Locale.getDefault()
                )
                // Times are printed as given, joined by " - "; a null time prints as the text
                // null.
                view.workingHours.text = String.format("%s - %s", it.startTime, it.endTime)
                binding.workPeriods.addView(view.root)
                view.root.setOnClickListener {
                }
            }
        } ?: run {
            binding.workPeriodsTitle.isVisible = false
            binding.workPeriods.isVisible = false
        }
    }
}
