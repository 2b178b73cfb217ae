/*
 * Callback that receives which side's compound drawable was tapped.
 */
package com.galtadex.melteto.shared.wigets

interface DrawableClickListener {
    fun onClick(target: DrawablePosition)

    enum class DrawablePosition {
        TOP, BOTTOM, LEFT, RIGHT
    }
}
