/*
 * Rebuilds the field's text on every edit. The digits and plus signs are fed one by one into a
 * fresh formatter, and the formatted result replaces the whole content.
 */
package com.galtadex.melteto.shared.helper.phoneEdit

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.google.i18n.phonenumbers.PhoneNumberUtil

/** Formats a phone number as it is typed into a field (US numbers), and checks numbers through [phoneNumberUtil]. */
object CallMeMaybe {
    /**
     * A single library instance obtained when the object is first used and shared by all callers.
     */
    val phoneNumberUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()

    fun attachTo(textView: TextView) {
        textView.addTextChangedListener(object : TextWatcher {
            // Set while the watcher rewrites the text, because replace fires afterTextChanged
            // again; the early return stops that nested call.
            private var _formatting = false

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                if (_formatting) return
                // A new formatter per edit, because an AsYouTypeFormatter keeps every digit fed to
                // it, and reusing one would append to old input.
                val formatter = phoneNumberUtil.getAsYouTypeFormatter("US")
                var formatted = ""
                // Only the output for the last digit is kept, since it already covers all the
                // input. Text without digits or '+' leaves formatted empty and clears the field.
                s.filter { it.isDigit() || it == '+' }.forEach { formatted = formatter.inputDigit(it) }
                // Writes only when the text differs, so already formatted text causes no replace.
                if (formatted != s.toString()) {
                    _formatting = true
                    s.replace(0, s.length, formatted)
                    _formatting = false
                }
            }
        })
    }
}
