/*
 * Builds NavDirections for leaving this screen: two private data classes carry a nullable
 * ProductModel to the product modification and product destinations, and the checkout action
 * carries no arguments. The private constructor means callers obtain directions only through the
 * companion factory functions.
 */
package io.melteto.kiosk.ui.activities.home.basket

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.melteto.kiosk.R
import io.melteto.models.models.productModels.ProductModel
import java.io.Serializable

class BasketFragmentDirections private constructor() {
  /**
   * As a data class, two instances with equal productModel values compare equal.
   */
  private data class ActionMainFragmentToProductModificationFragment(
    public val productModel: ProductModel?
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_mainFragment_to_productModificationFragment

    public override fun getArguments(): Bundle =
      @SuppressWarnings("CheckResult")
      run {
        val result = Bundle()
        // The type check runs on every call but its answer is fixed for ProductModel; Parcelable
        // wins if both apply, and the key productModel must match the destination's argument name.
        // A null model passes either cast and is stored as null.
        if (Parcelable::class.java.isAssignableFrom(ProductModel::class.java)) {
          result.putParcelable("productModel", this.productModel as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ProductModel::class.java)) {
          result.putSerializable("productModel", this.productModel as Serializable?)
        } else {
          // Reached only if ProductModel is neither Parcelable nor Serializable, so argument
          // building fails at navigation time.
          throw UnsupportedOperationException(ProductModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Same argument packing as above, differing only in the action id it targets.
   */
  private data class ActionMainFragmentToProductFragment(
    public val productModel: ProductModel?
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_mainFragment_to_productFragment

    public override fun getArguments(): Bundle =
      @SuppressWarnings("CheckResult")
      run {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ProductModel::class.java)) {
          result.putParcelable("productModel", this.productModel as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ProductModel::class.java)) {
          result.putSerializable("productModel", this.productModel as Serializable?)
        } else {
          throw UnsupportedOperationException(ProductModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun actionMainFragmentToProductModificationFragment(productModel: ProductModel?):
        NavDirections = ActionMainFragmentToProductModificationFragment(productModel)

    public fun actionMainFragmentToProductFragment(productModel: ProductModel?): NavDirections =
            ActionMainFragmentToProductFragment(productModel)

    /**
     * With no arguments, the stock ActionOnlyNavDirections suffices.
     */
    public fun actionBasketFragmentToCheckoutFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_basketFragment_to_checkoutFragment)
  }
}
