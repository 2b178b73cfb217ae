/*
 * A LinearLayout that swaps its single visible child to match a request state: a loading view, a
 * server-error view, a network-error view, an empty view, or the child it held at first (the
 * content). States come either from a LiveData observed forever, whose observer is removed on
 * detach and added again on attach, or from a PagingDataAdapter's load-state listener, which maps
 * paging states onto the same set. Both paths share _content and _currentState. _content is taken
 * from child 0 on the first event, so that child must exist by then.
 */
package io.melteto.kiosk.shared.widgets.stateLayout

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.BindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import io.melteto.kiosk.R
import io.melteto.kiosk.databinding.KioskLayoutErrorViewBinding
import io.melteto.kiosk.databinding.KioskLayoutLoadingBinding
import io.melteto.kiosk.shared.utils.AppConstants
import io.melteto.kiosk.shared.widgets.loadingButton.LoadingButton
import io.melteto.models.models.RequestState

class StateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val _loadingBinding: KioskLayoutLoadingBinding
    /**
     * The server-error, network-error and empty views all inflate the same layout. The empty one
     * gets its texts only from setEmpty.
     */
    private val _errorBinding: KioskLayoutErrorViewBinding
    private val _networkErrorBinding: KioskLayoutErrorViewBinding
    private val _emptyBinding: KioskLayoutErrorViewBinding
    private var _content: View? = null
    /**
     * Holds the last state shown. The LiveData path skips a state equal to it, and the paging path
     * checks it before deciding to rebuild.
     */
    private var _currentState: RequestState? = null
    private var _stateLiveData: LiveData<RequestState>? = null
    /**
     * Called only from the LiveData path, before the views are swapped.
     */
    private var _listener: ((RequestState) -> Unit)? = null
    private val _stateObserver = Observer<RequestState> {

        // The first child is kept as the content shown on success
        if (_content == null)
            _content = getChildAt(0)

        // Equal consecutive states are ignored. So when the observer is re-added on attach and the
        // latest value is replayed, the view is not rebuilt.
        if (it != _currentState) {

            _currentState = it
            // This also detaches the content view. It is added back from the kept reference on
            // SUCCESS.
            removeAllViews()

            if (it != null) {

                val layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                if (_listener != null) {
                    _listener!!.invoke(it)
                }

                if (it == RequestState.LOADING) {
                    addView(_loadingBinding.root, layoutParams)
                } else if (it == RequestState.SERVER_ERROR) {
                    addView(_errorBinding.root, layoutParams)
                } else if (it == RequestState.NETWORK_ERROR) {
                    addView(_networkErrorBinding.root, layoutParams)
                } else if (it == RequestState.EMPTY) {
                    addView(_emptyBinding.root, layoutParams)
                } else if (it == RequestState.SUCCESS) {
                    addView(_content!!, layoutParams)
                } else if (it.status == RequestState.Status.API_ERROR) {
                    addView(_errorBinding.root, layoutParams)
                }
            }
        }
    }

    init {
        _loadingBinding =
            KioskLayoutLoadingBinding.inflate(LayoutInflater.from(context), this, false)

        // Tints the spinner with the app's main color using multiply blending.
        _loadingBinding.progressBar.indeterminateDrawable.setColorFilter(
            Color.parseColor(AppConstants.MAIN_COLOR),
            PorterDuff.Mode.MULTIPLY
        )


        _errorBinding = KioskLayoutErrorViewBinding.inflate(LayoutInflater.from(context), this, false)

        _errorBinding.title.apply {
            text = context.getString(R.string.server_error_title)
            visibility = View.VISIBLE
        }

        _errorBinding.subtitle.apply {
            text = context.resources.getString(R.string.server_error_description)
            visibility = View.VISIBLE
        }

        _networkErrorBinding =
            KioskLayoutErrorViewBinding.inflate(LayoutInflater.from(context), this, false)

        _networkErrorBinding.title.apply {
            text = context.getString(R.string.no_connection_title)
            visibility = View.VISIBLE
        }

        _networkErrorBinding.subtitle.apply {
            text = context.resources.getString(R.string.no_connection_description)
            visibility = View.VISIBLE
        }

        // No texts are set here, so the empty view shows its inflated defaults until setEmpty
        // fills it.
        _emptyBinding = KioskLayoutErrorViewBinding.inflate(LayoutInflater.from(context), this, false)

        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        requestLayout()
    }


    companion object {
        @JvmStatic
        @BindingAdapter("stateHandler")
        fun setStateHandler(view: StateLayout, stateHandler: LiveData<RequestState>) {
            view.setStateHandler(stateHandler)
        }

        @JvmStatic
        @BindingAdapter("setEmpty")
        fun setEmpty(view: StateLayout, emptyModel: EmptyModel?) {
            view.setEmpty(emptyModel)
        }
    }

    fun setStateHandler(liveData: LiveData<RequestState>) {
        // Detaching from the previous LiveData keeps one layout from being driven by two sources.
        _stateLiveData?.removeObserver(_stateObserver)
        _stateLiveData = liveData
        // The observer is not lifecycle-bound. onDetachedFromWindow is what removes it.
        liveData.observeForever(_stateObserver)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        _stateLiveData?.observeForever(_stateObserver)
    }

    override fun onDetachedFromWindow() {
        _stateLiveData?.removeObserver(_stateObserver)
        super.onDetachedFromWindow()
    }

    fun setStateHandler(adapter: PagingDataAdapter<*, *>) {

        // Every load-state change runs this listener, which is never removed.
        adapter.addLoadStateListener {


            if (_content == null)
                _content = getChildAt(0)

            // The layout is rebuilt unless the content is already shown, items exist and the
            // prepend end is reached. For example, after SUCCESS with 20 items, later append
            // events leave the content alone. If the count drops to 0, it rebuilds and shows the
            // empty view.
            if(!it.prepend.endOfPaginationReached || adapter.itemCount == 0 || _currentState != RequestState.SUCCESS) {


                removeAllViews()
                val layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                // A refresh error wins over every other paging state.
                if (it.refresh is LoadState.Error) {
                    _currentState = RequestState.SERVER_ERROR
                    addView(_errorBinding.root, layoutParams)
                } else {
                    // A reached prepend end is taken as the first load having finished. Until then
                    // the loading view is shown.
                    if (it.prepend.endOfPaginationReached) {
                        if (adapter.itemCount == 0) {
                            _currentState = RequestState.EMPTY
                            addView(_emptyBinding.root, layoutParams)
                        } else {
                            _currentState = RequestState.SUCCESS
                            addView(_content!!, layoutParams)
                        }
                    } else {
                        _currentState = RequestState.LOADING
                        addView(_loadingBinding.root, layoutParams)
                    }
                }
            }
        }
    }

    fun setEmpty(emptyModel: EmptyModel?) {


        // A null model leaves the empty view unchanged. Each non-null field fills its view and
        // makes it visible, and null fields keep their current look.
        if (emptyModel != null) {
            emptyModel.emptyDescription?.let {
                _emptyBinding.subtitle.text = context.getString(it)
                _emptyBinding.subtitle.visibility = View.VISIBLE
            }

            emptyModel.emptyTitle?.let {
                _emptyBinding.title.text = context.getString(it)
                _emptyBinding.title.visibility = View.VISIBLE
            }

            emptyModel.imageRes?.let {
                _emptyBinding.viewImage.setImageResource(it)
                _emptyBinding.viewImage.visibility = View.VISIBLE
            }

            emptyModel.actionButtonText?.let {
                _emptyBinding.action.setText(context.getString(it))
                _emptyBinding.action.visibility = View.VISIBLE

                // The click hands the action button itself, a LoadingButton, to the model's
                // action, if any.
                _emptyBinding.action.setOnClickListener {
                    emptyModel.action?.invoke(_emptyBinding.action)
                }
            }
        }
    }

    /**
     * Replaces any earlier listener, so only one is kept.
     */
    fun setOnStateChangeListener(listener: (RequestState) -> Unit) {
        this._listener = listener
    }

    /**
     * Each field is an Android resource id, or null to leave that part of the empty view
     * untouched.
     */
    data class EmptyModel(
        val imageRes: Int? = null,
        val emptyTitle: Int? = null,
        val emptyDescription: Int? = null,
        val actionButtonText: Int? = null,
        val action: ((LoadingButton) -> Unit)? = null
    )
}
