package io.melteto.models.extensions

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.RecyclerView

val Context.screenWidth: Int
    /**
     * Renamed on the JVM: this getter would compile to getScreenWidth(Context) and clash with the
     * function below.
     */
    @JvmName("screenWidthOf")
    get() = resources.displayMetrics.widthPixels

val Context.screenHeight: Int
    /**
     * Same rename, to avoid clashing with getScreenHeight().
     */
    @JvmName("screenHeightOf")
    get() = resources.displayMetrics.heightPixels

fun Context.getScreenWidth(): Int = screenWidth

fun Context.getScreenHeight(): Int = screenHeight

/** The display width (used for full-width dialogs and banners). */
fun Context.getDisplayWeight(): Int = screenWidth

/** The width of a dialog: 60% of the display on a tablet, 90% on a phone. */
@JvmName("getDialogDisplayWeight")
fun getDisplayWeight(context: Context, isTablet: Boolean): Int =
    (context.screenWidth * if (isTablet) 0.6 else 0.9).toInt()

/**
 * Example: 3 dp at density 2.625 gives 7.875 px.
 */
fun Context.convertDpToPixel(dp: Float): Float = dp * resources.displayMetrics.density

/**
 * Truncates rather than rounds, so 7.875 px becomes 7, and 1 dp at density 0.75 becomes 0.
 */
fun Context.convertDpToPixel(dp: Int): Int = convertDpToPixel(dp.toFloat()).toInt()

/**
 * Renamed because this top-level function has the same JVM signature as the
 * Context.convertDpToPixel extension.
 */
@JvmName("convertDpToPixelOf")
fun convertDpToPixel(context: Context, dp: Float): Float = context.convertDpToPixel(dp)

@JvmName("convertDpToPixelOf")
fun convertDpToPixel(context: Context, dp: Int): Int = context.convertDpToPixel(dp)

/** A size given by the server in points (dp) as pixels. */
fun Context.convertToPoint(value: Int): Int = convertDpToPixel(value)

fun Activity.getActionBarHeight(): Int {
    val value = TypedValue()
    // Returns 0 when the theme defines no action bar size.
    return if (theme.resolveAttribute(android.R.attr.actionBarSize, value, true))
        TypedValue.complexToDimensionPixelSize(value.data, resources.displayMetrics)
    else 0
}

/**
 * mutate() gives this drawable its own state, so tint or alpha changes do not reach other
 * drawables loaded from the same resource.
 */
fun Context.getDrawableRes(resId: Int): Drawable? = ContextCompat.getDrawable(this, resId)?.mutate()

/** A count such as a modification's minimum choice that is set and above zero. */
fun Int?.hasValue(): Boolean = this != null && this > 0

/**
 * Colours the status bar for a light or dark screen; a transparent status bar (and navigation bar)
 * lets the content draw behind it.
 */
fun Window.handleWindowState(
    context: Context,
    isDarkTheme: Boolean = false,
    isTransparentStatusBar: Boolean = false,
    isTransparentStatusBarAndNavigationBar: Boolean = false
) {
    // Either transparent option lets the layout extend under the system bars.
    if (isTransparentStatusBar || isTransparentStatusBarAndNavigationBar) {
        statusBarColor = Color.TRANSPARENT
        if (isTransparentStatusBarAndNavigationBar) navigationBarColor = Color.TRANSPARENT
        WindowCompat.setDecorFitsSystemWindows(this, false)
    } else {
        statusBarColor = ContextCompat.getColor(
            context, if (isDarkTheme) android.R.color.black else android.R.color.white
        )
    }
    // Keeps only the three layout flags and clears all others. It then asks for dark status bar
    // icons unless the theme is dark.
    @Suppress("DEPRECATION")
    decorView.systemUiVisibility = (decorView.systemUiVisibility and (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)) or
        if (isDarkTheme) 0 else View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
}

fun View.hideSoftInput() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}

/**
 * With nothing focused, the decor view's window token still identifies the window.
 */
fun Activity.hideSoftInput() {
    (currentFocus ?: window.decorView).hideSoftInput()
}

@JvmName("hideSoftInputOf")
fun hideSoftInput(activity: Activity) = activity.hideSoftInput()

/** The cursor of [editText] shows while it is touched or typed in and hides when the rest of the screen is touched. */
fun View.setCursorVisible(editText: EditText) {
    // Both listeners return false, so the touch still reaches focus and click handling. Setting a
    // listener replaces any earlier one on either view.
    editText.setOnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_DOWN) editText.isCursorVisible = true
        false
    }
    setOnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_DOWN) editText.isCursorVisible = false
        false
    }
}

@JvmName("setCursorVisibleOf")
fun setCursorVisible(root: View, editText: EditText) = root.setCursorVisible(editText)

/** Scrolls [recyclerView] back to the top whenever this adapter's items are replaced. */
fun RecyclerView.Adapter<*>.addOnItemChangeScrollToTop(recyclerView: RecyclerView) {
    // Only insertions at position 0 scroll to the top; changes elsewhere keep the scroll position.
    registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            if (positionStart == 0) recyclerView.scrollToPosition(0)
        }
    })
}
