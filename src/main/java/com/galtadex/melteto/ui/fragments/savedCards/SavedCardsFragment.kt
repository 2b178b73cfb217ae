package com.galtadex.melteto.ui.fragments.savedCards

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.galtadex.melteto.R
import com.galtadex.melteto.databinding.FragmentSavedCardsBinding
import com.galtadex.melteto.model.cardModels.UserSavedCardModel
import com.galtadex.melteto.shared.wigets.stateLayout.StateLayout
import com.galtadex.melteto.ui.adapters.savedCardAdapters.SavedCardsAdapter
import com.galtadex.melteto.ui.base.BaseBottomSheetDialogRequestFragment
import io.melteto.models.extensions.getActionBarHeight
import io.melteto.models.models.RequestState

class SavedCardsFragment :
    BaseBottomSheetDialogRequestFragment<FragmentSavedCardsBinding, SavedCardsViewModel>() {
    private var _callback: ((item: UserSavedCardModel) -> Unit)? = null
    internal val _adapter: SavedCardsAdapter by lazy {
        SavedCardsAdapter()
    }
    private val _isView: Boolean by lazy {
        arguments?.getBoolean("IsView") ?: false
    }

    override val viewModelType: Class<SavedCardsViewModel>
        get() = SavedCardsViewModel::class.java


    override val stateLayout: StateLayout get() = binding.stateLayout

    override val inflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> FragmentSavedCardsBinding get() = FragmentSavedCardsBinding::inflate

    override val setMinHeight: Boolean get() = true

    override val marginTop: Int
        get() = requireActivity().getActionBarHeight()

    override fun initView(binding: FragmentSavedCardsBinding, viewModel: SavedCardsViewModel) {
        binding.stateLayout.setEmpty(
            StateLayout.EmptyModel(emptyTitle = getString(R.string.you_have_not_saved_any_cards_yet))
        )

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = _adapter?.also {
            it.setOnItemDeleteItemListener { id, index ->
                viewModel.cardsLiveData.value?.also { address ->
                    address.firstOrNull { it.id == id }?.also {
                        (address as MutableCollection<UserSavedCardModel>).remove(it)
                    }
                }
                _adapter?.notifyItemRemoved(index)
                _adapter?.notifyItemRangeChanged(index, _adapter!!.itemCount)
                if (_adapter?.itemCount == 0)
                    binding.stateLayout.setStateHandler(MutableLiveData(RequestState.EMPTY))
                viewModel.deleteCard(id)
            }
            it.setOnItemClickListener { cardModel ->
                _callback?.invoke(cardModel)
                dismiss()
            }
        }

        viewModel.getSavedCards(_isView)
        viewModel.cardsLiveData.observe(viewLifecycleOwner) {
            _adapter?.submitList(it)
        }
    }

    fun callback(callback: (item: UserSavedCardModel) -> Unit) {
        _callback = callback
    }
}
