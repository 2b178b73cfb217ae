/*
 * A FrameLayout hosts an inflated button plus a progress indicator and switches between a normal
 * state and a loading state. The init block reads XML attributes into fields, then
 * `setButtonStyle` applies them and adds the binding root. Each setter updates a field and calls
 * `invalidateInternal`, which removes the views and restyles them. Loading is driven either
 * directly by `isLoading` or by a `MutableLiveData<RequestState>` observed forever. Any value
 * other than LOADING restores the button, detaches the observer and resets the data to LOADING.
 * Clicks land on the layout itself and are forwarded to one stored listener.
 */
package io.melteto.kiosk.shared.widgets.loadingButton

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.BindingAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import io.melteto.kiosk.R
import io.melteto.kiosk.databinding.KioskLayoutLoadingButtonBinding
import io.melteto.kiosk.shared.utils.AppConstants
import io.melteto.models.extensions.getScreenWidth
import io.melteto.models.models.RequestState

class LoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener  {
    private var _text: CharSequence 
    private val _binding: KioskLayoutLoadingButtonBinding
    private var _progressText: CharSequence
    private var _isProgressEnabled: Boolean
    private var _textColor: Int
    private var _textSize: Float
    private var _loadingColor: Int

    /**
     * Stays null until `setStateHandler` is called. Its observer is removed on hide or when
     * another LiveData replaces it.
     */
    private var _stateLiveData: MutableLiveData<RequestState>? = null

    private var _onClickListener: OnClickListener? = null

    private var _stateChangingListener: ((Boolean) -> Unit)? = null

    init {
        // In landscape the width is 75% of the screen width, for example 1920 px gives 1440.
        // Otherwise the button fills the parent's width.
        layoutParams = if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LayoutParams((context.getScreenWidth() * 0.75).toInt(), LayoutParams.WRAP_CONTENT)
        } else {
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        }

        // The binding is not attached at inflation. `setButtonStyle` adds its root, which lets the
        // same views be re-added after `removeAllViews`.
        _binding = KioskLayoutLoadingButtonBinding.inflate(
            LayoutInflater.from(context),
            this,
            false
        )

        // Defaults when attributes are absent: white text and loading colour, the
        // `text_size_small` dimension, and progress enabled.
        context.obtainStyledAttributes(
            attrs,
            R.styleable.LoadingButton,
        ).let {
            _text = it.getText(R.styleable.LoadingButton_text) ?: ""
            _progressText = it.getText(R.styleable.LoadingButton_progressText) ?: ""
            _isProgressEnabled = it.getBoolean(R.styleable.LoadingButton_isProgressEnabled, true)
            _textColor = it.getColor(
                R.styleable.LoadingButton_textColor,
                ContextCompat.getColor(this.context, android.R.color.white)
            )
            _textSize = it.getDimension(
                R.styleable.LoadingButton_textSize,
                this.context.resources.getDimension(R.dimen.text_size_small)
            )
            _loadingColor = it.getColor(
                R.styleable.LoadingButton_loadingColor,
                ContextCompat.getColor(this.context, android.R.color.white)
            )

            it.recycle()
        }

        setButtonStyle()
        // The public `setOnClickListener` is overridden to only store a listener, so `super` is
        // the only way to register this view as its own click handler.
        super.setOnClickListener(this)
    }

    private fun setButtonStyle() =_binding.run {
        button.text = _text
        button.setTextColor(_textColor)
        // Pixel units match `getDimension`, which already returns pixels.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, _textSize)
        val buttonBackgroundDrawable = AppCompatResources.getDrawable(button.context, R.drawable.background_button)!!
        val newBisBackgroundDrawable = DrawableCompat.wrap(buttonBackgroundDrawable)
        // `Color.parseColor` throws IllegalArgumentException if `MAIN_COLOR` is not a valid colour
        // string.
        DrawableCompat.setTint(newBisBackgroundDrawable, Color.parseColor(AppConstants.MAIN_COLOR))
        button.background = buttonBackgroundDrawable

        progress.indeterminateTintList = ColorStateList.valueOf(_loadingColor)
        // This adds the root on every call, so callers other than init must remove all views first
        // or the root would be added twice.
        addView(root)

        Unit
    }

    private fun showLoading() {
        // Disabling the layout blocks clicks while loading. The progress indicator appears only
        // when the enabled-progress flag is set, but the text always switches.
        isEnabled = false
        
        _binding.run {
            if (_isProgressEnabled) {
                progress.visibility = View.VISIBLE
            }
            button.text = _progressText
        }

        // The listener receives true on entering loading and false on leaving it.
        _stateChangingListener?.invoke(true)
    }

    private fun hideLoading() {
        isEnabled = true
        
        _binding.run {
            progress.visibility = View.GONE
            button.text = _text
        }

        // The observer is removed before resetting the value, so writing LOADING here does not
        // re-enter `showLoading`.
        _stateLiveData?.removeObserver(_stateObserver)
        _stateLiveData?.value = RequestState.LOADING
        _stateChangingListener?.invoke(false)
    }

    /**
     * Unlike the loading states, this also dims the inner button to half opacity when disabled.
     */
    fun setEnable(newValue: Boolean) {
        this.isEnabled = newValue

        if (this.isEnabled) {
            this._binding.button.alpha = 1f
        } else {
            this._binding.button.alpha = 0.5f
        }
    }

    fun setText(text: String) {
        this._text = text
        invalidateInternal()
    }

    fun setProgressText(text: String) {
        this._progressText = text
        invalidateInternal()
    }

    fun setTextSize(size: Float) {
        this._textSize = size
        invalidateInternal()
    }

    fun setTextSize(resId: Int) {
        this._textSize = context.resources.getDimension(resId)

        invalidateInternal()
    }

    fun setTextColor(color: Int) {
        this._textColor = color
        invalidateInternal()
    }

    fun setLoadingColor(color: Int) {
        this._loadingColor = color
        invalidateInternal()
    }

    private fun setBackgroundDrawable(@DrawableRes resId: Int) {
        invalidateInternal()
    }

    /**
     * The drawable goes on the outer layout. The inner button keeps the tinted background that the
     * rebuild reapplies.
     */
    fun setButtonBackgroundDrawable(drawable: Drawable?) {
        this.background = drawable
        invalidateInternal()
    }

    fun isLoading(isLoading: Boolean) {
        if (isLoading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    private fun invalidateInternal() {
        // The same binding views are detached and re-added, so state such as the progress
        // visibility set on them is kept.
        this.removeAllViews()

        setButtonStyle()
    }

    override fun setOnClickListener(l: OnClickListener?) {
        _onClickListener = l
    }

    /**
     * The previous LiveData loses the observer first. The new one is set to LOADING before
     * `observeForever`, which dispatches the current value at once, so attaching puts the button
     * into loading immediately. `setValue` must run on the main thread.
     */
    fun setStateHandler(liveData: MutableLiveData<RequestState>) {
        this._stateLiveData?.removeObserver(_stateObserver)
        liveData.value = RequestState.LOADING
        this._stateLiveData = liveData



        _stateLiveData?.observeForever(_stateObserver)
    }

    fun getStateHandler(): MutableLiveData<RequestState>? {
        return _stateLiveData
    }

    /**
     * This initializer runs after the init block, so the observer must not be used during
     * construction.
     */
    private val _stateObserver = Observer<RequestState> {
        if (it == RequestState.LOADING) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    fun setStateChangingListener(listener: ((Boolean) -> Unit)?) {
        _stateChangingListener = listener
    }

    override fun onClick(v: View?) {
        // The listener receives this layout as the source, not the view passed to `onClick`.
        _onClickListener?.onClick(this)
    }

    companion object {
        /**
         * Lets data-binding layouts attach a state LiveData through a `stateHandler` attribute,
         * which routes to the instance method.
         */
        @BindingAdapter("stateHandler")
        @JvmStatic
        fun setStateHandler(button: LoadingButton, stateHandler: MutableLiveData<RequestState>) {
            button.setStateHandler(stateHandler)
        }
    }
}
