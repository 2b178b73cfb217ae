package com.galtadex.melteto.ui.adapters.savedCardAdapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.DiffUtil
import com.galtadex.melteto.R
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.databinding.ItemSavedCardBinding
import com.galtadex.melteto.model.cardModels.UserSavedCardModel
import com.galtadex.melteto.shared.dialogs.DialogBuilder
import com.galtadex.melteto.shared.utils.DateTimeUtils
import io.melteto.models.base.adapters.BaseListAdapter
import io.melteto.models.base.viewHolder.BaseViewHolder
import io.melteto.models.utils.DifItem
import java.util.Date

class SavedCardsAdapter : BaseListAdapter<UserSavedCardModel, ItemSavedCardBinding>(
    callback = object : DiffUtil.ItemCallback<UserSavedCardModel>() {
        override fun areItemsTheSame(
            oldItem: UserSavedCardModel,
            newItem: UserSavedCardModel,
        ): Boolean =
            try {
                if (oldItem is DifItem<*> && newItem is DifItem<*>) oldItem.areItemsTheSame(newItem)
                else true
            } catch (e: Exception) {
                false
            }

        override fun areContentsTheSame(
            oldItem: UserSavedCardModel,
            newItem: UserSavedCardModel,
        ): Boolean =
            try {
                if (oldItem is DifItem<*> && newItem is DifItem<*>) oldItem.areContentsTheSame(newItem)
                else oldItem == newItem
            } catch (e: Exception) {
                false
            }
    }
) {
    private var _onItemClick: ((UserSavedCardModel) -> Unit)? = null
    private var _onItemDeleteClick: ((String, Int) -> Unit)? = null

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) =
        ItemSavedCardBinding.inflate(inflater, container, attachToRoot)

    override fun BaseViewHolder<ItemSavedCardBinding, UserSavedCardModel>.bindActionTo(
        data: UserSavedCardModel,
    ) {
        with(binding) {
            val cardImage = this.cardNumber.compoundDrawables.firstOrNull()
            cardImage?.colorFilter = BlendModeColorFilterCompat
                .createBlendModeColorFilterCompat(
                    DynamicResources.appBaseColor,
                    BlendModeCompat.SRC_ATOP
                )
            cardNumber.text =
                String.format("%s %s", holderContext.getString(R.string.card_number_prefix), data.lastFour)
            cardDate.text =
                String.format(
                    "%s %s/%s",
                    holderContext.getString(R.string.expires),
                    data.expirationMonth,
                    data.expirationYear
                )
            // Short years get the "20" century prefix before parsing
            val cardDateStr =
                "${if ((data.expirationYear?.length ?: 0) < 4) "20" else ""}${data.expirationYear.toString()}-${data.expirationMonth.toString()}-01"

            val cardDateForCheck =
                DateTimeUtils.convertStringToDate(
                    cardDateStr,
                    DateTimeUtils.DATE_PATTERN_YEAR_MONTH_DAY
                )
            cardDateForCheck?.let {
                if (Date().after(it))
                    cardDate.setTextColor(Color.RED)
            }


            delete.setOnClickListener {
                DialogBuilder.Builder(holderContext)
                    .image(null)
                    .title(holderContext.getString(R.string.delete_card))
                    .description(holderContext.getString(R.string.sure_delete_card))
                    .negativeButtonText(holderContext.getString(R.string.cancel))
                    .positiveButtonText(holderContext.getString(R.string.ok))
                    .positiveButtonClick {
                        _onItemDeleteClick?.invoke(data.id.orEmpty(), absoluteAdapterPosition)
                    }
                    .build()
            }
            root.setOnClickListener {
                _onItemClick?.invoke(data)
            }
        }
    }

    fun setOnItemDeleteItemListener(onClick: (String, Int) -> Unit) {
        _onItemDeleteClick = onClick
    }

    fun setOnItemClickListener(onClick: (UserSavedCardModel) -> Unit) {
        _onItemClick = onClick
    }
}
