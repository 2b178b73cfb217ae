/*
 * Describes a titled list of frequently ordered products whose enabled and total fields arrive as
 * untyped values. Both default to null and are parcelled as raw values.
 */
package com.galtadex.melteto.model.cartModels

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.galtadex.melteto.shared.utils.ModelConverter

import io.melteto.models.models.productModels.RecognizeProductModel
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class FrequentlyOrderedResponseModel(
    val title: String,
    @SerializedName("enabled")
    val enabled: @RawValue Any?=null,
    @SerializedName("total")
    val total: @RawValue Any?=null,
    val products: List<RecognizeProductModel>
): Parcelable {
    /**
     * Turns the untyped enabled value into a non-null Boolean through ModelConverter.
     */
    fun getEnabled() : Boolean{
        return ModelConverter.getBoolean(enabled)
    }
    /**
     * Turns the untyped total into an Int, which may be null.
     */
    fun getTotal() : Int?{
        return ModelConverter.getInt(total)
    }
}
