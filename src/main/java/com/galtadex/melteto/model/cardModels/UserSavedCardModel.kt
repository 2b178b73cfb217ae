/*
 * Describes a saved payment card and supplies identity and content checks for list diffing.
 */
package com.galtadex.melteto.model.cardModels

import android.os.Parcelable

import io.melteto.models.utils.DifItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserSavedCardModel(
    val id: String?,
    val lastFour: String?,
    val expirationMonth: String?,
    val expirationYear: String?,
    val cvvRequired: Boolean?
) :
    Parcelable, DifItem<UserSavedCardModel> {
    /**
     * Identity rests on id alone, so two cards whose ids are both null count as the same item.
     */
    override fun areItemsTheSame(second: UserSavedCardModel): Boolean {
        return this.id == second.id
    }

    /**
     * Data-class equality compares all five fields, so any change, such as a new expiration month,
     * counts as changed content.
     */
    override fun areContentsTheSame(second: UserSavedCardModel): Boolean {
        return this == second
    }
}
