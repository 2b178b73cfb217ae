/*
 * Builds color state lists and drawables tinted with the app's base color, which getAppBaseColor
 * resolves on every call from preferences, falling back to a resource. Checked states get the base
 * or given color, and gradients run from that color fully opaque to the same color at lower alpha.
 * Resource drawables are recolored by reaching into a StateListDrawable's children by index, so
 * those resources must inflate to that type, with GradientDrawable children at the indexes used.
 */
package com.galtadex.melteto.base.views.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable

import androidx.core.content.ContextCompat

import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.Helper

import io.melteto.models.extensions.getDrawableRes

object DynamicResources {

    fun getBottomNavigationBarColor(
        context: Context,
        color: Int = ContextCompat.getColor(context, R.color.app_base_color)
    ): ColorStateList {
        // ColorStateList uses the first state set that matches; the empty set matches every state,
        // so it must stay last or the checked color would never apply.
        return ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()), // States
            intArrayOf(
                color,
                ContextCompat.getColor(context, R.color.InactiveBottomNavIconColor)
            ) // Colors
        )
    }

    fun getFilterRadioButtonTextColor(
        colorHex: String?
    ): ColorStateList {

        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())

        // Checked buttons get white text; otherwise the given hex is used, or a fixed hex when it
        // is null or empty, and Color.parseColor throws IllegalArgumentException on a malformed
        // value.
        val colors = intArrayOf(
            Color.WHITE, Color.parseColor(
                if (colorHex.isNullOrEmpty()) {
                    "#ff6325"
                } else
                    colorHex
            )
        )
        return ColorStateList(states, colors)
    }

    fun getShapeDrawable(resId: Int, context: Context): GradientDrawable {
        // The resource must inflate to a GradientDrawable or the cast throws ClassCastException;
        // the 1 dp stroke uses the current base color.
        return (context.getDrawableRes(resId) as GradientDrawable).apply {
            setStroke(Helper.dpToPx(1), ColorStateList.valueOf(getAppBaseColor()))
        }
    }

    fun getGradientDrawable(resId: Int,context: Context): Drawable {
        val color = getAppBaseColor()
        val gradientColors = getGradientColors(color)
        val first = gradientColors.first
        val second = gradientColors.second

        val drawable = context.getDrawableRes(resId) as StateListDrawable
        // The gradient is written through the container's constant state, which holds the child
        // drawables the StateListDrawable draws.
        val constantState = drawable.constantState as DrawableContainer.DrawableContainerState
        constantState.apply {
            // Only the second state layer carries the gradient
            (children[1] as GradientDrawable).colors = intArrayOf(first, second)
        }
        return drawable
    }

    private fun getGradientColors(
        appAppBaseColor: Int
    ): Pair<Int, Int> {
        // For example, a base of 0xFF336699 gives 0xFF336699 and 0xB0336699, since 176 is 0xB0;
        // the base's own alpha is dropped.
        val red = Color.red(appAppBaseColor)
        val blue = Color.blue(appAppBaseColor)
        val green = Color.green(appAppBaseColor)
        val first = Color.argb(255, red, green, blue)
        val second = Color.argb(176, red, green, blue)
        return Pair(first, second)
    }

    fun createGradientDrawable(
        color: Int,
        radius: Float = 0.0f,
        strokeColor: Int = Color.TRANSPARENT,
        strokeWidth: Int = 0
    ): GradientDrawable {
        val gradientColors = getGradientColors(color)
        val shapeDrawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(gradientColors.first, gradientColors.second)
        )
        // A zero radius or zero stroke width leaves that property unset, so corners stay square
        // and no outline is drawn.
        if (radius != 0.0f) {
            shapeDrawable.cornerRadius = radius
        }
        if (strokeWidth != 0){
            shapeDrawable.setStroke(strokeWidth, strokeColor)
        }
        return shapeDrawable
    }

    fun getGradientDrawableForTwoLayers(resId: Int,context: Context, colorHex: String?): Drawable {
        val color = resId
        val gradientColors = getGradientColors(color)
        val first = gradientColors.first
        val second = gradientColors.second

        val drawable = context.getDrawable(resId) as StateListDrawable
        val constantState = drawable.constantState as DrawableContainer.DrawableContainerState
        val children = constantState.children
        // A null or empty hex falls back to the same fixed hex as getFilterRadioButtonTextColor.
        // The first child becomes a flat fill, with both gradient stops equal, and the second gets
        // a 1 dp stroke of the same color.
        val parseColor = Color.parseColor(
            if (colorHex.isNullOrEmpty()) {
                "#ff6325"
            } else
                colorHex
        )
        (children[0] as GradientDrawable).colors = intArrayOf(parseColor, parseColor)
        (children[1] as GradientDrawable).setStroke(
            Helper.dpToPx(1), Color.parseColor(
                if (colorHex.isNullOrEmpty()) {
                    "#ff6325"
                } else
                    colorHex
            )
        )
        return drawable
    }

    @get:JvmName("appBaseColor")
    val appBaseColor get() = getAppBaseColor()

    fun getAppBaseColor(): Int {
        // The store-specific color wins when it is set; an empty or missing one falls back to the
        // app-wide key. Anything Color.parseColor rejects, including neither key holding a value,
        // falls back to the app_base_color resource.
        val pref_app_base_store_color = Prefs.getString("pref_app_base_store_color", null)
        val colorHex =  if (pref_app_base_store_color.isNullOrEmpty()){
            Prefs.getString("pref_app_base_color", null)
        }else
            Prefs.getString("pref_app_base_store_color", null)
        return try {
            Color.parseColor(colorHex)
        }catch (ex:Exception){
            ContextCompat.getColor(MelteToApplication.appContext, R.color.app_base_color)
        }
    }
}
