/*
 * Builds the navigation actions available from the department categories screen. Each companion
 * factory wraps its arguments in a private data class that implements NavDirections. A navigation
 * controller then reads getActionId for the route and getArguments for a Bundle keyed by argument
 * name. Model arguments are stored as Parcelable or Serializable, chosen at runtime from the
 * model's class. The self-navigation action stores its string, array and flag values directly.
 */
package io.melteto.kiosk.ui.activities.home.departmentCategories

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.melteto.kiosk.R
import io.melteto.models.models.departmentModels.DepartmentModel
import io.melteto.models.models.homePageModels.FilterModel
import io.melteto.models.models.productModels.ProductModel
import java.io.Serializable

/**
 * The private constructor stops instances from being created, so callers only use the companion
 * factories.
 */
class DepartmentCategoriesFragmentDirections private constructor() {
  companion object {
    fun actionMainFragmentToProductModificationFragment(productModel: ProductModel?):
        NavDirections = ActionMainFragmentToProductModificationFragment(productModel)

    fun actionMainFragmentToProductFragment(productModel: ProductModel?): NavDirections =
        ActionMainFragmentToProductFragment(productModel)

    fun actionDepartmentCategoriesFragmentToProductsListFragment(filterModel: FilterModel?):
        NavDirections = ActionDepartmentCategoriesFragmentToProductsListFragment(filterModel)

    /**
     * Unlike the other factories, this one requires departmentId and departmentsList to be
     * non-null; only searchText is nullable.
     */
    fun actionDepartmentCategoriesFragmentToDepartmentCategoriesFragment(
      departmentId: String,
      departmentsList: Array<DepartmentModel>,
      isFromWidgets: Boolean,
      searchText: String?
    ): NavDirections = ActionDepartmentCategoriesFragmentToDepartmentCategoriesFragment(departmentId,
        departmentsList, isFromWidgets, searchText)
  }

  private data class ActionMainFragmentToProductModificationFragment(
    val productModel: ProductModel?
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      // The check is on the ProductModel class, not the instance, so a null productModel still
      // takes a branch and is stored as null under "productModel". Parcelable wins if the class
      // implements both interfaces.
      if (Parcelable::class.java.isAssignableFrom(ProductModel::class.java)) {
        result.putParcelable("productModel", this.productModel as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(ProductModel::class.java)) {
        result.putSerializable("productModel", this.productModel as Serializable?)
      } else {
        // This is thrown lazily, when getArguments is called, so creating the direction itself
        // never fails.
        throw UnsupportedOperationException(ProductModel::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun getActionId(): Int = R.id.action_mainFragment_to_productModificationFragment
  }

  private data class ActionMainFragmentToProductFragment(
    val productModel: ProductModel?
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      // This makes the same class-level choice as the modification action and uses the same
      // "productModel" key; only the action id differs.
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

    override fun getActionId(): Int = R.id.action_mainFragment_to_productFragment
  }

  private data class ActionDepartmentCategoriesFragmentToProductsListFragment(
    val filterModel: FilterModel?
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      // FilterModel is checked the same way, so a null filterModel is stored as null under
      // "filterModel".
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

    override fun getActionId(): Int = R.id.action_departmentCategoriesFragment_to_productsListFragment
  }

  private data class ActionDepartmentCategoriesFragmentToDepartmentCategoriesFragment(
    val departmentId: String,
    val departmentsList: Array<DepartmentModel>,
    val isFromWidgets: Boolean,
    val searchText: String?
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("departmentId", this.departmentId)
      // putParcelableArray takes an array of Parcelable, so this call only compiles because
      // DepartmentModel is Parcelable.
      result.putParcelableArray("departmentsList", this.departmentsList)
      result.putBoolean("isFromWidgets", this.isFromWidgets)
      // A null searchText is stored as a null string under the key, so the key is always present.
      result.putString("searchText", this.searchText)
      return result
    }

    /**
     * The action id points back to the department categories screen, so that screen is opened
     * again with these new arguments.
     */
    override fun getActionId(): Int = R.id.action_departmentCategoriesFragment_to_departmentCategoriesFragment
  }
}
