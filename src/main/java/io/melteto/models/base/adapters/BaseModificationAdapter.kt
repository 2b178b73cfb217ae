/*
 * Extends the multi-type list adapter with selection state for one modification. It works out a
 * choice type from the model's min and max limits. When it is built, it fills selectedItemsIds
 * with the ids of default items. Subclasses read choseType, choiceMax and the selected ids to
 * decide how items can be picked.
 */
package io.melteto.models.base.adapters

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import io.melteto.models.enum_.ChoiceTypeEnum
import io.melteto.models.models.productModels.ChoiceModel
import io.melteto.models.models.productModels.ModificationModel

abstract class BaseModificationAdapter<T: Any, VB: ViewBinding>(
    val modificationModel: ModificationModel?,
    val parentView: View,
    callback: DiffUtil.ItemCallback<in T>
): BaseMultiTypeListAdapter<T, VB>(callback) {

    val choseType = detectModificationCheckType(modificationModel?.choice)
    val selectedItemsIds = arrayListOf<String?>()
    /**
     * Zero when there is no model, no choice or no max.
     */
    protected val choiceMax = modificationModel?.choice?.max ?: 0

    /**
     * Runs after the property initializers above, so selectedItemsIds already exists when defaults
     * are added.
     */
    init {
        initDefaultSelections()
    }

    fun initDefaultSelections() {
        // Clearing first lets this be called again to reset to the defaults without adding
        // duplicate ids.
        selectedItemsIds.clear()

        modificationModel?.items?.forEach {
            if (it.getIsDefault())
                selectedItemsIds.add(it.id)
        }
    }

    private fun detectModificationCheckType(choice: ChoiceModel?): ChoiceTypeEnum {

        // Examples: min 1 and max 1 give SINGLE_REQUIRED, and min 2 gives MULTIPLE_REQUIRED. If
        // min is null or 0, max 1 gives SINGLE_OPTIONAL. Anything else, including a null choice,
        // gives MULTIPLE_OPTIONAL.
        return when {
            (choice?.min != null && choice.min != 0)
                -> if (choice.min == 1 && choice.max == 1) ChoiceTypeEnum.SINGLE_REQUIRED else ChoiceTypeEnum.MULTIPLE_REQUIRED
            (choice?.max != null && choice.max == 1) -> ChoiceTypeEnum.SINGLE_OPTIONAL
            else -> ChoiceTypeEnum.MULTIPLE_OPTIONAL
        }
    }

    companion object {
        const val RADIO_BUTTON_ITEM = 1
        const val CHECK_BOX_ITEM = 2
    }
}
