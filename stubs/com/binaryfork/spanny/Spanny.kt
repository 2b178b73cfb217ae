// Stand-in for Spanny (com.binaryfork.spanny, not served by any registry): a SpannableStringBuilder whose append
// sets the given spans over the text it appends.
package com.binaryfork.spanny

import android.text.SpannableStringBuilder
import android.text.Spanned

class Spanny(text: CharSequence) : SpannableStringBuilder(text) {
    override fun append(text: CharSequence?): Spanny {
        super.append(text)
        return this
    }

    fun append(text: CharSequence, vararg spans: Any): Spanny {
        val start = length
        super.append(text)
        spans.forEach { setSpan(it, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        return this
    }
}
