/*
 * Parcelable paging request defaulting to page 1 with 100 items per page.
 */
package io.melteto.kiosk.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ConfinesModel(
    var page: Int? = 1,
    var perPage: Int? = 100
): Parcelable
