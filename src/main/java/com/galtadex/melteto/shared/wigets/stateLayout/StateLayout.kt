/*
 * Shows one child at a time inside a FrameLayout: the original content view, or a prebuilt
 * loading, server-error, network-error or empty view, picked from a RequestState. The state comes
 * either from a LiveData observed through one shared observer or from a PagingDataAdapter's
 * load-state listener. Both paths lazily capture the first child as the content, then use the last
 * applied state to skip needless rebuilds. The LiveData observer is removed on detach and added
 * again on attach. Companion binding adapters let layouts set the state source and the empty-view
 * model from XML.
 */
package com.galtadex.melteto.shared.wigets.stateLayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter

import com.galtadex.melteto.R
import com.galtadex.melteto.databinding.LayoutErrorViewBinding
import com.galtadex.melteto.databinding.LayoutLoadingBinding
import com.galtadex.melteto.shared.wigets.loadingButton.LoadingButton

import io.melteto.models.models.RequestState

class StateLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Taken from child 0 on the first state update, before removeAllViews runs, so the content
     * must be the layout's only child when the first state arrives.
     */
    private var _content: View? = null
    private val _loadingBinding: LayoutLoadingBinding
    private val _errorBinding: LayoutErrorViewBinding
    private val _networkErrorBinding: LayoutErrorViewBinding
    private val _emptyBinding: LayoutErrorViewBinding
    /**
     * The last state shown, used so that a repeated value does not remove and re-add the same
     * view.
     */
    private var _currentState: RequestState? = null
    private var _stateLiveData: LiveData<RequestState>? = null
    private val _stateObserver: Observer<RequestState>
    private var _listener: ((RequestState) -> Unit)? = null

    init {

        _loadingBinding = LayoutLoadingBinding.inflate(LayoutInflater.from(context), this, false)

        _errorBinding = LayoutErrorViewBinding.inflate(LayoutInflater.from(context), this, false)
            .apply {
                title.text = context.getString(R.string.error)
                title.visibility = View.VISIBLE
                subtitle.text = context.resources.getString(R.string.error_while_processing)
                subtitle.visibility = View.VISIBLE
            }

        _networkErrorBinding = LayoutErrorViewBinding.inflate(LayoutInflater.from(context), this, false)
            .apply {
                title.text = context.getString(R.string.error)
                title.visibility = View.VISIBLE
                subtitle.text = context.resources.getString(R.string.no_internet_connection)
                subtitle.visibility = View.VISIBLE
            }

        _emptyBinding = LayoutErrorViewBinding.inflate(LayoutInflater.from(context), this, false)

        // Each change removes every child and adds the one view for the new state, because a view
        // can only have one parent at a time.
        _stateObserver = Observer<RequestState> {
            if (_content == null) {
                _content = getChildAt(0)
            }
            // For example, LOADING followed by LOADING stops here, so the listener is not called
            // again.
            if (it == _currentState) return@Observer
            _currentState = it
            removeAllViews()
            // A null value leaves the layout with no children and does not call the listener.
            it?.let { state ->
                val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                // The listener runs before the new view is added, and only when the state actually
                // changes.
                _listener?.invoke(state)
                when (state) {
                    RequestState.LOADING -> addView(_loadingBinding.root, params)
                    RequestState.SERVER_ERROR -> addView(_errorBinding.root, params)
                    RequestState.NETWORK_ERROR -> addView(_networkErrorBinding.root, params)
                    RequestState.EMPTY -> addView(_emptyBinding.root, params)
                    RequestState.SUCCESS -> addView(_content, params)
                    else ->
                        when (state.status) {
                            // States not matched above fall back to their status: API_ERROR reuses
                            // the generic error view, and any other status leaves the layout
                            // empty.
                            RequestState.Status.API_ERROR -> addView(_errorBinding.root, params)
                            else -> {}
                        }
                }
            }
        }
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        requestLayout()
    }

    /**
     * Detaches the observer from any previous source first, so only one LiveData drives the
     * layout. observeForever is not tied to a lifecycle, which is why onDetachedFromWindow removes
     * it.
     */
    fun setStateHandler(liveData: LiveData<RequestState>) {
        _stateLiveData?.removeObserver(_stateObserver)
        _stateLiveData = liveData
        liveData.observeForever(_stateObserver)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Adding the same forever observer again is ignored by LiveData. On registration, LiveData
        // delivers its current value, which the equality check drops if it is unchanged.
        _stateLiveData?.observeForever(_stateObserver)
    }

    override fun onDetachedFromWindow() {
        _stateLiveData?.removeObserver(_stateObserver)
        super.onDetachedFromWindow()
    }

    fun setStateHandler(adapter: PagingDataAdapter<*, *>){
        // Swaps the shown child to match the adapter's load state
        adapter.addLoadStateListener {state->
            if (_content == null) {
                _content = getChildAt(0)
            }
            // The views are rebuilt unless the list start is reached, items exist and SUCCESS is
            // already shown. For example, with 20 items already shown, later appends leave the
            // content in place instead of re-adding it on every load.
            if (!state.prepend.endOfPaginationReached || adapter.itemCount==0 || _currentState != RequestState.SUCCESS) {

                val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

                removeAllViews()


                when {
                    // A refresh error wins over every other load state. This path never calls the
                    // state-change listener.
                    state.refresh is LoadState.Error -> {
                        _currentState = RequestState.SERVER_ERROR
                        addView(_errorBinding.root, params)
                    }
                    // Reaching the end of prepend is treated as a finished load, and the item
                    // count then picks between the empty view and the content.
                    state.prepend.endOfPaginationReached -> {
                        if(adapter.itemCount == 0) {
                            _currentState = RequestState.EMPTY
                            addView(_emptyBinding.root, params)
                        }
                        else {
                            _currentState = RequestState.SUCCESS
                            addView(_content, params)
                        }
                    }
                    else -> {
                        _currentState = RequestState.LOADING
                        addView(_loadingBinding.root, params)
                    }
                }
            }
        }
    }


    /**
     * A null model changes nothing. Each non-null field is shown, but fields are never hidden
     * again, so values from an earlier model stay visible.
     */
    fun setEmpty(emptyModel: EmptyModel?){
        emptyModel?.let { emptyModel->

            emptyModel.emptyDescription?.let{
                _emptyBinding.subtitle.text = it
                _emptyBinding.subtitle.visibility = View.VISIBLE
            }

            emptyModel.emptyTitle?.let{
                _emptyBinding.title.text = it
                _emptyBinding.title.visibility = View.VISIBLE
            }

            emptyModel.imageRes?.let {
                _emptyBinding.viewImage.setImageResource(it)
                _emptyBinding.viewImage.visibility = View.VISIBLE
            }

            emptyModel.actionButtonText?.let {
                _emptyBinding.action.setText(it)
                _emptyBinding.action.visibility = View.VISIBLE
                // The action receives the button itself, which lets it act on that button.
                _emptyBinding.action.setOnClickListener {
                    emptyModel.action?.invoke(_emptyBinding.action)
                }
            }

        }

    }

    data class EmptyModel(
        @DrawableRes val imageRes: Int? = null,
        val emptyTitle: String? = null,
        val emptyDescription: String? = null,
        val actionButtonText: String? = null,
        val action: ((LoadingButton)-> Unit)? = null
    )

    /**
     * Holds a single listener, so each call replaces the previous one.
     */
    fun setOnStateChangeListener(listener: ((RequestState) -> Unit)) {
        _listener = listener
    }

    companion object {
        /**
         * Exposed as XML attributes for data binding.
         */
        @BindingAdapter("stateHandler")
        @JvmStatic
        fun setStateHandler(view: StateLayout, stateHandler: LiveData<RequestState>) {
            view.setStateHandler(stateHandler)
        }

        @BindingAdapter("setEmpty")
        @JvmStatic
        fun setEmpty(view: StateLayout, emptyModel: EmptyModel?){
            view.setEmpty(emptyModel)
        }


    }
}
