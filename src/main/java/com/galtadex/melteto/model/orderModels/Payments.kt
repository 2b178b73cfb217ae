/*
 * Parcelable group of optional EnabledModel entries for card, paypal, ebt and cash payments.
 */
package com.galtadex.melteto.model.orderModels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Payments(
    val card: EnabledModel?,
    val paypal: EnabledModel?,
    val ebt: EnabledModel?,
    val cash: EnabledModel?
) : Parcelable
