/*
 * Maps raw alignment strings to alignment values and to Android Gravity flags for laying out text.
 */
package io.melteto.models.enum_

import android.view.Gravity

enum class TextAlignmentType(val value: String) {
    LEFT("left"),
    RIGHT("right"),
    TOP("top"),
    BOTTOM("bottom");

    companion object {
        fun findByValue(value: String?): TextAlignmentType? {
            return values().find { it.value == value }
        }

        /**
         * Unlike findByValue it never returns null: a match gives one flag, while null or
         * unmatched input such as "center" falls back to START combined with CENTER_VERTICAL.
         */
        fun findGravityByValue(value: String?): Int {
            val type = values().find { it.value == value } ?: return Gravity.START or Gravity.CENTER_VERTICAL
            return when (type) {
                LEFT -> Gravity.START
                RIGHT -> Gravity.END
                TOP -> Gravity.TOP
                BOTTOM -> Gravity.BOTTOM
            }
        }
    }
}
