/*
 * Builds the navigation actions that lead from the departments screen to a sale screen, which
 * takes a store, and to a department-products screen, which takes a store and a filter. The two
 * static factories create action objects that hold their arguments in a map keyed by argument
 * name. Setters replace entries in that map and return the same object, so calls can be chained.
 * When the navigation library navigates, it reads getActionId to find the destination and
 * getArguments to get a Bundle built from the map at that moment, so any setter call made before
 * navigating is included.
 */
package com.galtadex.melteto.ui.activities.home.ui.departments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.galtadex.melteto.R;

import io.melteto.models.models.homePageModels.FilterModel;
import io.melteto.models.models.storeModels.StoreModel;

import java.io.Serializable;
import java.util.HashMap;

public class DepartmentsFragmentDirections {
  /**
   * Private, so the nested action types are reached only through the static factory methods below.
   */
  private DepartmentsFragmentDirections() {
  }

  @NonNull
  public static ActionNavDepartmentsToNavSale actionNavDepartmentsToNavSale(
      @NonNull StoreModel storeModel) {
    // The store is required, so it is passed straight to the constructor instead of being left for
    // a setter.
    return new ActionNavDepartmentsToNavSale(storeModel);
  }

  @NonNull
  public static ActionNavDepartmentsToNavDepartmentProducts actionNavDepartmentsToNavDepartmentProducts(
      @NonNull StoreModel storeModel, @NonNull FilterModel filterModel) {
    return new ActionNavDepartmentsToNavDepartmentProducts(storeModel, filterModel);
  }

  public static class ActionNavDepartmentsToNavSale implements NavDirections {
    /**
     * Raw map from argument name to value; the keys written here must match the names the
     * destination reads from its Bundle.
     */
    private final HashMap arguments = new HashMap();

    private ActionNavDepartmentsToNavSale(@NonNull StoreModel storeModel) {
      this.arguments.put("storeModel", storeModel);
    }

    @NonNull
    public ActionNavDepartmentsToNavSale setStoreModel(@NonNull StoreModel storeModel) {
      // put overwrites the existing entry, so calling this twice keeps only the last store.
      this.arguments.put("storeModel", storeModel);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // A new Bundle is built on every call, so changes made later through setters do not reach a
      // Bundle already returned.
      Bundle __result = new Bundle();
      if (arguments.containsKey("storeModel")) {
        StoreModel storeModel = (StoreModel) arguments.get("storeModel");
        // The check is on the declared class, not the runtime object, and Parcelable is tried
        // before Serializable; a null value takes this branch and is stored as a null Parcelable
        // entry rather than failing.
        if (Parcelable.class.isAssignableFrom(StoreModel.class) || storeModel == null) {
          __result.putParcelable("storeModel", (Parcelable) Parcelable.class.cast(storeModel));
        } else if (Serializable.class.isAssignableFrom(StoreModel.class)) {
          __result.putSerializable("storeModel", (Serializable) Serializable.class.cast(storeModel));
        } else {
          // Reached only when StoreModel implements neither interface, and then it fails when
          // navigation asks for the arguments, not when the action is created.
          throw new UnsupportedOperationException(StoreModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_nav_departments_to_nav_sale;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public StoreModel getStoreModel() {
      // Returns whatever was stored under the key, cast from the raw map; nothing here checks for
      // null.
      return (StoreModel) arguments.get("storeModel");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavDepartmentsToNavSale that = (ActionNavDepartmentsToNavSale) object;
      // A key missing on one side and present on the other makes the actions unequal, even before
      // the values are compared.
      if (arguments.containsKey("storeModel") != that.arguments.containsKey("storeModel")) {
        return false;
      }
      if (getStoreModel() != null ? !getStoreModel().equals(that.getStoreModel()) : that.getStoreModel() != null) {
        return false;
      }
      // The action id is compared last, after the stored values.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // The hash starts at 1 and folds in each part with multiplier 31; for example, a store hash
      // of 5 and an action id of 7 give (31 + 5) * 31 + 7 = 1123.
      result = 31 * result + (getStoreModel() != null ? getStoreModel().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Shows the action id and the store for logging; it relies on StoreModel's own toString.
      return "ActionNavDepartmentsToNavSale(actionId=" + getActionId() + "){"
          + "storeModel=" + getStoreModel()
          + "}";
    }
  }

  public static class ActionNavDepartmentsToNavDepartmentProducts implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNavDepartmentsToNavDepartmentProducts(@NonNull StoreModel storeModel,
        @NonNull FilterModel filterModel) {
      this.arguments.put("storeModel", storeModel);
      // Both arguments are required, so both are placed in the map up front and a new action never
      // lacks either key.
      this.arguments.put("filterModel", filterModel);
    }

    @NonNull
    public ActionNavDepartmentsToNavDepartmentProducts setStoreModel(
        @NonNull StoreModel storeModel) {
      this.arguments.put("storeModel", storeModel);
      return this;
    }

    @NonNull
    public ActionNavDepartmentsToNavDepartmentProducts setFilterModel(
        @NonNull FilterModel filterModel) {
      this.arguments.put("filterModel", filterModel);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("storeModel")) {
        StoreModel storeModel = (StoreModel) arguments.get("storeModel");
        if (Parcelable.class.isAssignableFrom(StoreModel.class) || storeModel == null) {
          __result.putParcelable("storeModel", (Parcelable) Parcelable.class.cast(storeModel));
        } else if (Serializable.class.isAssignableFrom(StoreModel.class)) {
          __result.putSerializable("storeModel", (Serializable) Serializable.class.cast(storeModel));
        } else {
          throw new UnsupportedOperationException(StoreModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // StoreModel is handled first, so a StoreModel that cannot be stored throws before
      // filterModel is looked at.
      if (arguments.containsKey("filterModel")) {
        FilterModel filterModel = (FilterModel) arguments.get("filterModel");
        if (Parcelable.class.isAssignableFrom(FilterModel.class) || filterModel == null) {
          __result.putParcelable("filterModel", (Parcelable) Parcelable.class.cast(filterModel));
        } else if (Serializable.class.isAssignableFrom(FilterModel.class)) {
          __result.putSerializable("filterModel", (Serializable) Serializable.class.cast(filterModel));
        } else {
          throw new UnsupportedOperationException(FilterModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_nav_departments_to_nav_department_products;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public StoreModel getStoreModel() {
      return (StoreModel) arguments.get("storeModel");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public FilterModel getFilterModel() {
      return (FilterModel) arguments.get("filterModel");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavDepartmentsToNavDepartmentProducts that = (ActionNavDepartmentsToNavDepartmentProducts) object;
      if (arguments.containsKey("storeModel") != that.arguments.containsKey("storeModel")) {
        return false;
      }
      if (getStoreModel() != null ? !getStoreModel().equals(that.getStoreModel()) : that.getStoreModel() != null) {
        return false;
      }
      // The filter is compared with the same presence-then-value rule as the store.
      if (arguments.containsKey("filterModel") != that.arguments.containsKey("filterModel")) {
        return false;
      }
      if (getFilterModel() != null ? !getFilterModel().equals(that.getFilterModel()) : that.getFilterModel() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getStoreModel() != null ? getStoreModel().hashCode() : 0);
      // Folds in the store hash, then the filter hash, then the action id, in that order.
      result = 31 * result + (getFilterModel() != null ? getFilterModel().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavDepartmentsToNavDepartmentProducts(actionId=" + getActionId() + "){"
          + "storeModel=" + getStoreModel()
          + ", filterModel=" + getFilterModel()
          + "}";
    }
  }
}
