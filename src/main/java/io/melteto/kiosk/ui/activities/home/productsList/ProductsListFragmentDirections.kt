/*
 * Builds the navigation requests for the two actions that leave the products list, each carrying
 * one nullable ProductModel under the key "productModel". Callers go through the companion
 * factories, which return NavDirections and keep the concrete classes private. Navigation then
 * reads getActionId to choose the destination and getArguments to build its Bundle. Arguments are
 * encoded as Parcelable first, then as Serializable, and any other type throws
 * UnsupportedOperationException.
 */
package io.melteto.kiosk.ui.activities.home.productsList

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.melteto.kiosk.R
import io.melteto.models.models.productModels.ProductModel
import java.io.Serializable

/**
 * The private constructor leaves the companion factories as the only entry point.
 */
class ProductsListFragmentDirections private constructor() {
    /**
     * As a data class, two instances with equal productModel values compare equal.
     */
    private data class ActionMainFragmentToProductModificationFragment(
        val productModel: ProductModel?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_mainFragment_to_productModificationFragment

        /**
         * A new Bundle is built on every call, and the return inside run returns from getArguments
         * itself.
         */
        override fun getArguments(): Bundle =
            run {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ProductModel::class.java)) {
                result.putParcelable("productModel", this.productModel as
                        Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ProductModel::class.java)) {
                result.putSerializable("productModel", this.productModel as Serializable?)
                } else {
                throw UnsupportedOperationException(ProductModel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ActionMainFragmentToProductFragment(
        val productModel: ProductModel?
    ) : NavDirections {
        /**
         * This has the same argument shape as the modification action; only the action id differs.
         */
        override fun getActionId(): Int = R.id.action_mainFragment_to_productFragment

        override fun getArguments(): Bundle =
            run {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ProductModel::class.java)) {
                result.putParcelable("productModel", this.productModel as
                        Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ProductModel::class.java)) {
                result.putSerializable("productModel", this.productModel as Serializable?)
                } else {
                throw UnsupportedOperationException(ProductModel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        /**
         * The declared return type is NavDirections, so callers never depend on the private action
         * classes.
         */
        fun actionMainFragmentToProductModificationFragment(productModel: ProductModel?):
                NavDirections = ActionMainFragmentToProductModificationFragment(productModel)

        fun actionMainFragmentToProductFragment(productModel: ProductModel?):
                NavDirections = ActionMainFragmentToProductFragment(productModel)
    }
}
