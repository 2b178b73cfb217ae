/*
 * Builds the navigation directions for the destinations reachable from the main fragment, pairing
 * each action id with a Bundle of its arguments. Callers use only the companion factories. These
 * return the NavDirections interface and hide the private data classes that hold the arguments.
 * The arguments are serialized only when getArguments is called, and each field is written under a
 * fixed string key that the receiving screen must read back with the same name and type. The
 * basket action has no arguments, so it uses ActionOnlyNavDirections with the action id alone.
 */
package io.melteto.kiosk.ui.activities.home.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.melteto.kiosk.R
import io.melteto.models.models.departmentModels.DepartmentModel
import io.melteto.models.models.homePageModels.FilterModel
import io.melteto.models.models.productModels.ProductModel
import java.io.Serializable

class HomeFragmentDirections private constructor() {
  /**
   * Holds the four arguments for the department categories screen; the key names in getArguments
   * must match what that screen reads.
   */
  private data class ActionMainFragmentToDepartmentCategoriesFragment(
    val departmentId: String,
    val departmentsList: Array<DepartmentModel>,
    val searchText: String?,
    val isFromWidgets: Boolean,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_mainFragment_to_departmentCategoriesFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("departmentId", this.departmentId)
      // The array is stored as a Parcelable array, so its runtime element type must be Parcelable
      // for this cast and the bundle write to succeed.
      result.putParcelableArray("departmentsList", this.departmentsList as
          Array<Parcelable>)
      // A null searchText is stored as a null value, so the key is present either way.
      result.putString("searchText", this.searchText)
      result.putBoolean("isFromWidgets", this.isFromWidgets)
      return result
    }
  }

  private data class ActionMainFragmentToProductsListFragment(
    val filterModel: FilterModel?,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_mainFragment_to_productsListFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // The model class is checked at run time. Parcelable is tried first and Serializable second;
      // a class that is neither makes every getArguments call throw UnsupportedOperationException.
      if (Parcelable::class.java.isAssignableFrom(FilterModel::class.java)) {
        // A null filterModel casts to null and is stored as a null value under the key.
        result.putParcelable("filterModel", this.filterModel as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(FilterModel::class.java)) {
        result.putSerializable("filterModel", this.filterModel as Serializable?)
      } else {
        throw UnsupportedOperationException(FilterModel::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  private data class ActionMainFragmentToProductModificationFragment(
    val productModel: ProductModel?,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_mainFragment_to_productModificationFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // This is the same Parcelable-then-Serializable choice, applied to ProductModel; the product
      // fragment's directions below repeat it with the same key.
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

  private data class ActionMainFragmentToProductFragment(
    val productModel: ProductModel?,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_mainFragment_to_productFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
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

  companion object {
    fun actionMainFragmentToBasketFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_basketFragment)

    /**
     * Each factory keeps its arguments by reference, so later changes to the passed array show up
     * if getArguments runs afterwards.
     */
    fun actionMainFragmentToDepartmentCategoriesFragment(
      departmentId: String,
      departmentsList: Array<DepartmentModel>,
      searchText: String?,
      isFromWidgets: Boolean,
    ): NavDirections =
        ActionMainFragmentToDepartmentCategoriesFragment(departmentId, departmentsList,
            searchText, isFromWidgets)

    fun actionMainFragmentToProductsListFragment(filterModel: FilterModel?): NavDirections =
        ActionMainFragmentToProductsListFragment(filterModel)

    /**
     * The modification and product screens take the same nullable ProductModel and differ only in
     * their action id.
     */
    fun actionMainFragmentToProductModificationFragment(productModel: ProductModel?): NavDirections
        = ActionMainFragmentToProductModificationFragment(productModel)

    fun actionMainFragmentToProductFragment(productModel: ProductModel?): NavDirections =
        ActionMainFragmentToProductFragment(productModel)
  }
}
