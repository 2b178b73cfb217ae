/*
 * Describes one transaction row with amount, icon, description lines, type, currency and nested
 * related transactions. isRefund has no JSON name. It is Serializable and implements DifItem's two
 * comparisons.
 */
package com.galtadex.melteto.model.createOrderModels

import com.google.gson.annotations.SerializedName

import io.melteto.models.utils.DifItem

import java.io.Serializable

data class TransactionsItem(
    @SerializedName("amount")
    val amount: String? = null,

    @SerializedName("icon")
    val icon: String? = null,

    @SerializedName("description")
    val description: List<String?>? = null,

    @SerializedName("relatedTransactions")
    val relatedTransactions: List<TransactionsItem?>? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("currencySymbol")
    var currencySymbol: String? = null,

    @SerializedName("currency")
    var currency: String? = null,
    var isRefund: Boolean = false,
) : Serializable, DifItem<TransactionsItem> {
    /**
     * Only type is compared, so two rows of the same type match even when the amounts differ.
     */
    override fun areItemsTheSame(second: TransactionsItem): Boolean = type == second.type

    /**
     * Uses data-class equality over all constructor properties, including isRefund and the nested
     * lists.
     */
    override fun areContentsTheSame(second: TransactionsItem): Boolean = this == second

}
