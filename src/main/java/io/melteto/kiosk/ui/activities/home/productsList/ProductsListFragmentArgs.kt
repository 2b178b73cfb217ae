/*
 * Carries the products list screen's single nullable FilterModel argument between a Bundle or a
 * SavedStateHandle and a typed object, always under the key "filterModel". toBundle and
 * toSavedStateHandle write it, and fromBundle and fromSavedStateHandle read it back. Each path
 * checks FilterModel's class at runtime and stores it as Parcelable or Serializable, throwing
 * UnsupportedOperationException if it is neither. When reading, the key must be present even
 * though its value may be null, so a missing key and a stored null are treated differently.
 */
package io.melteto.kiosk.ui.activities.home.productsList

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import io.melteto.models.models.homePageModels.FilterModel
import java.io.Serializable

/**
 * A null filterModel is written as a null value under the key, and fromBundle or
 * fromSavedStateHandle then return null instead of throwing.
 */
data class ProductsListFragmentArgs(
    val filterModel: FilterModel?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a FilterModel that implements both interfaces is always
        // stored with putParcelable.
        if (Parcelable::class.java.isAssignableFrom(FilterModel::class.java)) {
            result.putParcelable("filterModel", this.filterModel as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(FilterModel::class.java)) {
            result.putSerializable("filterModel", this.filterModel as Serializable?)
        } else {
            throw UnsupportedOperationException(FilterModel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // SavedStateHandle.set takes either form, but the same Parcelable-first order is kept so
        // both writers agree.
        if (Parcelable::class.java.isAssignableFrom(FilterModel::class.java)) {
            result.set("filterModel", this.filterModel as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(FilterModel::class.java)) {
            result.set("filterModel", this.filterModel as Serializable?)
        } else {
            throw UnsupportedOperationException(FilterModel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductsListFragmentArgs {
            // Setting the class loader before any read lets the Bundle unmarshal FilterModel from
            // the app's classes instead of the framework loader.
            bundle.classLoader = ProductsListFragmentArgs::class.java.classLoader
            val __filterModel : FilterModel?
            if (bundle.containsKey("filterModel")) {
                if (Parcelable::class.java.isAssignableFrom(FilterModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(FilterModel::class.java)) {
                    // The Bundle returns whatever was stored, and the nullable cast lets a stored
                    // null through as a null filterModel.
                    __filterModel = bundle.get("filterModel") as FilterModel?
                } else {
                    throw UnsupportedOperationException(FilterModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // This is reached only when the key is absent. A key holding null passes the
                // containsKey check above.
                throw IllegalArgumentException("Required argument \"filterModel\" is missing and does not have an android:defaultValue")
            }
            return ProductsListFragmentArgs(__filterModel)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ProductsListFragmentArgs {
            val __filterModel : FilterModel?
            if (savedStateHandle.contains("filterModel")) {
                if (Parcelable::class.java.isAssignableFrom(FilterModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(FilterModel::class.java)) {
                    // The typed lookup casts the stored value to FilterModel?, so a stored null
                    // becomes a null argument here too.
                    __filterModel = savedStateHandle["filterModel"]
                } else {
                    throw UnsupportedOperationException(FilterModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"filterModel\" is missing and does not have an android:defaultValue")
            }
            return ProductsListFragmentArgs(__filterModel)
        }
    }
}
