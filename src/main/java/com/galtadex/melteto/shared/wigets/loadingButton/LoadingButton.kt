/*
 * A FrameLayout that inflates a layout holding a button and a progress indicator, styles them from
 * XML attributes and switches between a normal and a loading look. Each setter stores a value in a
 * field and calls invalidateInternal, which re-applies every field to the same inflated views and
 * re-adds their root. Loading is driven either directly through isLoading or by a MutableLiveData
 * observed forever. LOADING shows progress; any other value hides it, detaches the observer and
 * writes LOADING back. Clicks on the container reach the listener given to setOnClickListener,
 * with this view as the source.
 */
package com.galtadex.melteto.shared.wigets.loadingButton

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.galtadex.melteto.R
import com.galtadex.melteto.databinding.LayoutLoadingButtonBinding
import io.melteto.models.extensions.convertDpToPixel
import io.melteto.models.extensions.getScreenWidth
import io.melteto.models.models.RequestState

class LoadingButton @JvmOverloads constructor(context: Context, set: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, set, defStyle), View.OnClickListener {
    private var _drawable: Drawable? = null
    private var _text: CharSequence = ""
    private var _progressText: CharSequence = ""
    private var _isProgressEnabled: Boolean = false
    private var _paddingStart: Float = 0f
    private var _paddingEnd: Float = 0f
    private var _paddingTop: Float = 0f
    private var _paddingBottom: Float = 0f
    private var _textColor: Int = 0
    private var _textSize: Float = 0f
    private var _loadingColor: Int = 0
    private var _backgroundDrawable: Int = 0

    private val _binding: LayoutLoadingButtonBinding
    private var _onClickListener: OnClickListener? = null

    private var _stateLiveData: MutableLiveData<RequestState>? = null
    private var _stateChangingListener: ((Boolean) -> Unit)? = null

    /**
     * Held as one instance so that setStateHandler and hideLoading can remove the exact observer
     * they added.
     */
    private val _stateObserver = Observer<RequestState> {
        when (it) {
            RequestState.LOADING -> showLoading()
            else -> hideLoading()
        }
    }

    init {
        // In landscape the width is 75% of the screen width, e.g. a 2000px screen gives 1500px; in
        // portrait the view fills its parent.
        val params = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LayoutParams((context.getScreenWidth()* 0.75).toInt(), LayoutParams.WRAP_CONTENT)
        } else {
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        }

        layoutParams = params

        // Not attached here because makeButton adds the root itself, and invalidateInternal
        // removes and re-adds it.
        _binding = LayoutLoadingButtonBinding.inflate(LayoutInflater.from(context), this, false)
        val styledAttrs = context.obtainStyledAttributes(set, R.styleable.LoadingButton)

        //region Initialize from attrs

        _text = styledAttrs.getText(R.styleable.LoadingButton_text) ?: ""
        _progressText = styledAttrs.getText(R.styleable.LoadingButton_progressText) ?: ""
        // The progress indicator is enabled unless the attribute says otherwise.
        _isProgressEnabled = styledAttrs.getBoolean(R.styleable.LoadingButton_isProgressEnabled, true)

        // Defaults are 30dp horizontal and 14dp vertical padding; getDimension yields pixels,
        // which makeButton truncates to Int.
        _paddingStart =
            styledAttrs.getDimension(R.styleable.LoadingButton_paddingStart, convertDpToPixel(context, 30f))
        _paddingEnd =
            styledAttrs.getDimension(R.styleable.LoadingButton_paddingEnd, convertDpToPixel(context, 30f))

        _paddingTop =
            styledAttrs.getDimension(R.styleable.LoadingButton_paddingTop, convertDpToPixel(context, 14f))
        _paddingBottom =
            styledAttrs.getDimension(R.styleable.LoadingButton_paddingBottom, convertDpToPixel(context, 14f))

        _textColor =
            styledAttrs.getColor(R.styleable.LoadingButton_textColor, ContextCompat.getColor(context, android.R.color.white))
        _textSize = styledAttrs.getDimension(
            R.styleable.LoadingButton_textSize,
            context.resources.getDimension(R.dimen.text_size_small)
        )

        _loadingColor =
            styledAttrs.getColor(R.styleable.LoadingButton_loadingColor, ContextCompat.getColor(context, android.R.color.white))

        _backgroundDrawable = styledAttrs.getResourceId(R.styleable.LoadingButton_backgroundDrawable,
            R.drawable.background_button)

        //endregion
        makeButton()
        // Registering with super makes this object the real listener, since the override below
        // only stores the caller's listener.
        super.setOnClickListener(this)
        styledAttrs.recycle()
    }

    private fun makeButton() {
        _binding.apply {
            button.apply {
                text = _text
                setTextColor(_textColor)
                // Pixel units are used because _textSize already holds pixels from getDimension.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, _textSize)
                setPadding(
                    _paddingStart.toInt(),
                    _paddingTop.toInt(),
                    _paddingEnd.toInt(),
                    _paddingBottom.toInt()
                )

                this.backgroundTintList = this@LoadingButton.backgroundTintList
                // A drawable set through setButtonBackgroundDrawable takes priority over the
                // resource id.
                this.background = _drawable ?: ContextCompat.getDrawable(context, _backgroundDrawable)

            }

            progress.indeterminateTintList = ColorStateList.valueOf(_loadingColor)

        }
        addView(_binding.root)

    }
    private fun showLoading() {
        isEnabled = false
        if (_isProgressEnabled) {
            _binding.progress.visibility = View.VISIBLE
        }

        // The progress text replaces the label even when the indicator is disabled.
        _binding.button.text = _progressText
        _stateChangingListener?.invoke(true)
    }

    private fun hideLoading() {
        isEnabled = true
        _binding.progress.visibility = View.GONE
        _binding.button.text = _text

        // The observer is detached and the LiveData reset to LOADING, so one handler covers a
        // single loading cycle. Because the reset happens after removal, it does not trigger
        // showLoading again, and setStateHandler must be called again for the next cycle.
        _stateLiveData?.removeObserver(_stateObserver)
        _stateLiveData?.let { it.value = RequestState.LOADING }
        _stateChangingListener?.invoke(false)
    }

    fun setEnable(b: Boolean) {
        isEnabled = b

        // Switching between two background resources goes through setBackgroundDrawable and
        // therefore rebuilds the content.
        val backgroundDrawable = if(b) {
            R.drawable.background_button
        } else R.drawable.background_disable_button
        setBackgroundDrawable(backgroundDrawable)
    }

    fun setText(text: String) {
        _text = text
        invalidateInternal()
    }

    fun setProgressText(text: String) {
        _progressText = text
        invalidateInternal()
    }

    /**
     * Size is in pixels. A call with an Int argument selects the resource-id overload instead.
     */
    fun setTextSize(size: Float) {
        _textSize = size
        invalidateInternal()
    }

    fun setTextSize(resId: Int) {
        _textSize = context.resources.getDimension(resId)
        invalidateInternal()
    }

    fun setTextColor(color: Int) {
        _textColor = color
        invalidateInternal()
    }

    fun setLoadingColor(color: Int) {
        _loadingColor = color
        invalidateInternal()
    }


    /**
     * This resource is used only while no Drawable has been set through
     * setButtonBackgroundDrawable.
     */
    fun setBackgroundDrawable(resId: Int) {
        _backgroundDrawable = resId
        invalidateInternal()
    }

    fun setButtonBackgroundDrawable(drawable: Drawable?) {
        _drawable = drawable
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
        // The same root view is re-added, so it must first be removed from this parent; addView
        // rejects a child that still has a parent.
        removeAllViews()
        makeButton()
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Only stores the listener; the view's own listener stays this object, which forwards
        // clicks in onClick.
        _onClickListener = l
    }

    fun setStateHandler(liveData: MutableLiveData<RequestState>) {
        _stateLiveData?.removeObserver(_stateObserver)
        // LOADING is set before observing, and observeForever delivers the current value at once,
        // so loading shows immediately. The observer has no lifecycle and is removed only in
        // hideLoading or by a later call.
        liveData.value = RequestState.LOADING
        _stateLiveData = liveData
        _stateLiveData?.observeForever(_stateObserver)
    }

    fun getStateHandler(): MutableLiveData<RequestState>? {
        return _stateLiveData
    }

    fun setStateChangingListener(listener: ((Boolean) -> Unit)?) {
        _stateChangingListener = listener
    }

    override fun onClick(p0: View?) {
        _onClickListener?.let {
            it.onClick(this)
        }
    }

    companion object {
        /**
         * Lets data-binding layouts pass a MutableLiveData through a stateHandler attribute.
         */
        @BindingAdapter("stateHandler")
        @JvmStatic fun setStateHandler(button: LoadingButton, stateHandler: MutableLiveData<RequestState>) {
            button.setStateHandler(stateHandler)
        }
    }
}
