/*
 * Accepts an address only when the whole string matches Patterns.EMAIL_ADDRESS, so surrounding
 * spaces fail.
 */
package com.galtadex.melteto.shared.helper

import android.util.Patterns

object EmailAddressValidator {
    fun validate(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
