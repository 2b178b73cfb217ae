/*
 * A compound back button for headers that inflates header_back_button_layout into itself and keeps
 * references to its title text, icon and background view. Setters change the icon drawable, title
 * visibility and the color of each part. The String overloads parse a color string and fall back
 * to a fixed resource color when parsing throws, while the Int overloads apply the value as given.
 * setDarkMode gives icon and title one shared color.
 */
package com.galtadex.melteto.presentation.custom_view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.galtadex.melteto.R

class HeaderBackButton @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyle: Int = 0,
                                                 defStyleRes: Int = 0) : ConstraintLayout(context, attrs, defStyle, defStyleRes) {

    private val textView: TextView
    private val imageView: ImageView
    private val backgroundLayout: View

    init {

        inflate(context, R.layout.header_back_button_layout, this)

        textView = findViewById(R.id.back_button_item_textview)
        imageView = findViewById(R.id.back_button_view_image)
        backgroundLayout = findViewById(R.id.back_button_view_background)
    }

    /**
     * A null drawable clears the icon.
     */
    fun setIcon(drawable: Drawable?) {
        imageView.setImageDrawable(drawable)
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden title gives up its space in the layout.
     */
    fun setBackTitleVisibility(isVisible: Boolean) {
        if (isVisible) {
            textView.visibility = View.VISIBLE
        } else {
            textView.visibility = View.GONE
        }
    }

    /**
     * An unparsable string such as "blue-ish" tints the icon black instead.
     */
    fun setIconColor(colorHex: String) {
        try {
            imageView.setColorFilter(Color.parseColor(colorHex), android.graphics.PorterDuff.Mode.SRC_IN)
        } catch (e: Exception) {
            imageView.setColorFilter(ContextCompat.getColor(context, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN)
        }
    }

    fun setIconColor(colorHex: Int) {
        imageView.setColorFilter(colorHex, android.graphics.PorterDuff.Mode.SRC_IN)
    }

    /**
     * Same fallback as the icon: the title goes black when the string cannot be parsed.
     */
    fun setTextColor(colorHex: String) {
        try {
            textView.setTextColor(Color.parseColor(colorHex))
        } catch (e: Exception) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.black))
        }
    }

    /**
     * Black by default, white when isDarkMode is true, and both icon and title get that color. Any
     * exception resets both to black.
     */
    fun setDarkMode(isDarkMode: Boolean = false) {
        var color = ContextCompat.getColor(context, R.color.black)
        if (isDarkMode) {
            color = ContextCompat.getColor(context, R.color.white)
        }

        try {
            imageView.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN)
            textView.setTextColor(color)
        } catch (e: Exception) {
            imageView.setColorFilter(ContextCompat.getColor(context, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN)
            textView.setTextColor(ContextCompat.getColor(context, R.color.black))
        }
    }

    /**
     * An unparsable string leaves the inner background colorPrimary, not black like the icon and
     * title.
     */
    fun setViewBackgroundColor(colorHex: String) {
        try {
            backgroundLayout.setBackgroundColor(Color.parseColor(colorHex))
        } catch (e: Exception) {
            backgroundLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
        }
    }

    /**
     * Colors backgroundLayout, whereas the inherited setBackgroundColor(Int) would color the root
     * view instead.
     */
    fun setViewBackgroundColor(colorHex: Int) {
        backgroundLayout.setBackgroundColor(colorHex)
    }
}
