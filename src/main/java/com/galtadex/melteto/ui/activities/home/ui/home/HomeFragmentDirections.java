/*
 * Builds navigation requests that leave the store home screen for three destinations, each pairing
 * a fixed action id with the argument objects that destination expects. Every constructor is
 * private, so the static factories are the only way to create the request objects; callers may
 * then replace values through the chained setters before handing the object to a navigation
 * controller. Each request keeps its arguments in a private map keyed by argument name. It
 * converts that map into a Bundle only when getArguments is called, so a value that cannot be
 * stored in a Bundle fails at that point and not at construction.
 */
package com.galtadex.melteto.ui.activities.home.ui.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.galtadex.melteto.R;

import io.melteto.models.models.homePageModels.FilterModel;
import io.melteto.models.models.storeModels.StoreModel;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds only static factories; the private constructor blocks instances.
 */
public class HomeFragmentDirections {
  private HomeFragmentDirections() {
  }

  /**
   * Starts a request for the department products destination; both values are stored as given,
   * null included, and nothing checks them until getArguments runs.
   */
  public static ActionNavStoreHomeToNavDepartmentProducts actionNavStoreHomeToNavDepartmentProducts(
      StoreModel storeModel, FilterModel filterModel) {
    return new ActionNavStoreHomeToNavDepartmentProducts(storeModel, filterModel);
  }

  /**
   * Starts a request for the sale destination, which takes a store and no filter.
   */
  public static ActionNavStoreHomeToNavSale actionNavStoreHomeToNavSale(StoreModel storeModel) {
    return new ActionNavStoreHomeToNavSale(storeModel);
  }

  /**
   * Takes the same argument pair as the department factory but yields a different request class
   * with a different action id, so the two never compare equal.
   */
  public static ActionNavStoreHomeToNavCategoryProducts actionNavStoreHomeToNavCategoryProducts(
      StoreModel storeModel, FilterModel filterModel) {
    return new ActionNavStoreHomeToNavCategoryProducts(storeModel, filterModel);
  }

  /**
   * Navigation request to department products carrying a store and a filter.
   */
  public static class ActionNavStoreHomeToNavDepartmentProducts implements NavDirections {
    /**
     * Maps argument name to value; these key strings must match the ones getArguments writes into
     * the Bundle and the receiving screen reads back.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Putting both keys up front means containsKey is true for each on every instance, so
     * getArguments always emits both entries even when a value is null.
     */
    @SuppressLint("UnknownNullness")
    private ActionNavStoreHomeToNavDepartmentProducts(StoreModel storeModel,
        FilterModel filterModel) {
      this.arguments.put("storeModel", storeModel);
      this.arguments.put("filterModel", filterModel);
    }

    /**
     * Replaces the stored store in place and returns this instance for chaining; since the request
     * is mutable, this also changes what equals and hashCode report.
     */
    @SuppressLint("UnknownNullness")
    public ActionNavStoreHomeToNavDepartmentProducts setStoreModel(StoreModel storeModel) {
      this.arguments.put("storeModel", storeModel);
      return this;
    }

    @SuppressLint("UnknownNullness")
    public ActionNavStoreHomeToNavDepartmentProducts setFilterModel(FilterModel filterModel) {
      this.arguments.put("filterModel", filterModel);
      return this;
    }

    /**
     * Copies each present argument into a fresh Bundle, choosing the storage call by declared
     * type: Parcelable types go through putParcelable, otherwise Serializable types through
     * putSerializable, and any other type throws UnsupportedOperationException. A new Bundle is
     * built on every call, so edits to the returned Bundle do not reach this request.
     */
    @Override
    @SuppressLint("UnknownNullness")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("storeModel")) {
        StoreModel storeModel = (StoreModel) arguments.get("storeModel");
        // The test is on the declared class, not the runtime object; a null value takes the
        // Parcelable branch whatever the type, so the Bundle holds the key mapped to null instead
        // of the call failing.
        if (Parcelable.class.isAssignableFrom(StoreModel.class) || storeModel == null) {
          __result.putParcelable("storeModel", (Parcelable) Parcelable.class.cast(storeModel));
        } else if (Serializable.class.isAssignableFrom(StoreModel.class)) {
          __result.putSerializable("storeModel", (Serializable) Serializable.class.cast(storeModel));
        } else {
          throw new UnsupportedOperationException(StoreModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // The filter goes through the same three-way choice as the store, under its own key.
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

    /**
     * Identifies the navigation graph action this request follows; it is a resource id fixed at
     * build time.
     */
    @Override
    public int getActionId() {
      return R.id.action_nav_store_home_to_nav_department_products;
    }

    /**
     * Returns the stored value as is, or null if null was passed to the factory or setter.
     */
    @SuppressWarnings("unchecked")
    @SuppressLint("UnknownNullness")
    public StoreModel getStoreModel() {
      return (StoreModel) arguments.get("storeModel");
    }

    @SuppressWarnings("unchecked")
    @SuppressLint("UnknownNullness")
    public FilterModel getFilterModel() {
      return (FilterModel) arguments.get("filterModel");
    }

    /**
     * Two requests are equal when they are the same class, hold the same keys, have equal store
     * and filter values (two nulls count as equal), and share an action id.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavStoreHomeToNavDepartmentProducts that = (ActionNavStoreHomeToNavDepartmentProducts) object;
      // Key presence is compared before values, so a missing key and a key mapped to null are told
      // apart even though both read back as null.
      if (arguments.containsKey("storeModel") != that.arguments.containsKey("storeModel")) {
        return false;
      }
      if (getStoreModel() != null ? !getStoreModel().equals(that.getStoreModel()) : that.getStoreModel() != null) {
        return false;
      }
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

    /**
     * Folds the store hash, filter hash and action id with multiplier 31, using 0 for null; with
     * both values null the result is 31*(31*(31*1+0)+0)+actionId = 29791 + actionId, and larger
     * sums wrap around in int arithmetic.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getStoreModel() != null ? getStoreModel().hashCode() : 0);
      result = 31 * result + (getFilterModel() != null ? getFilterModel().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Relies on the toString of the argument types for the store and filter parts.
     */
    @Override
    public String toString() {
      return "ActionNavStoreHomeToNavDepartmentProducts(actionId=" + getActionId() + "){"
          + "storeModel=" + getStoreModel()
          + ", filterModel=" + getFilterModel()
          + "}";
    }
  }

  /**
   * Request to the sale destination carrying only a store; its methods follow the department
   * request with the filter dropped.
   */
  public static class ActionNavStoreHomeToNavSale implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressLint("UnknownNullness")
    private ActionNavStoreHomeToNavSale(StoreModel storeModel) {
      this.arguments.put("storeModel", storeModel);
    }

    @SuppressLint("UnknownNullness")
    public ActionNavStoreHomeToNavSale setStoreModel(StoreModel storeModel) {
      this.arguments.put("storeModel", storeModel);
      return this;
    }

    /**
     * Produces a Bundle with just the store key, using the same Parcelable-then-Serializable
     * choice and the same null handling.
     */
    @Override
    @SuppressLint("UnknownNullness")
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
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_nav_store_home_to_nav_sale;
    }

    @SuppressWarnings("unchecked")
    @SuppressLint("UnknownNullness")
    public StoreModel getStoreModel() {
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
      ActionNavStoreHomeToNavSale that = (ActionNavStoreHomeToNavSale) object;
      if (arguments.containsKey("storeModel") != that.arguments.containsKey("storeModel")) {
        return false;
      }
      if (getStoreModel() != null ? !getStoreModel().equals(that.getStoreModel()) : that.getStoreModel() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Same fold as above with one value: with a null store the result is 31*(31*1+0)+actionId =
     * 961 + actionId.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getStoreModel() != null ? getStoreModel().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavStoreHomeToNavSale(actionId=" + getActionId() + "){"
          + "storeModel=" + getStoreModel()
          + "}";
    }
  }

  /**
   * Request to category products; it holds the same two arguments as the department request and
   * differs in its action id and in the name shown by toString.
   */
  public static class ActionNavStoreHomeToNavCategoryProducts implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressLint("UnknownNullness")
    private ActionNavStoreHomeToNavCategoryProducts(StoreModel storeModel,
        FilterModel filterModel) {
      this.arguments.put("storeModel", storeModel);
      this.arguments.put("filterModel", filterModel);
    }

    @SuppressLint("UnknownNullness")
    public ActionNavStoreHomeToNavCategoryProducts setStoreModel(StoreModel storeModel) {
      this.arguments.put("storeModel", storeModel);
      return this;
    }

    @SuppressLint("UnknownNullness")
    public ActionNavStoreHomeToNavCategoryProducts setFilterModel(FilterModel filterModel) {
      this.arguments.put("filterModel", filterModel);
      return this;
    }

    /**
     * Writes the store and then the filter into a fresh Bundle, using the same type choice as the
     * other requests.
     */
    @Override
    @SuppressLint("UnknownNullness")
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
    public int getActionId() {
      return R.id.action_nav_store_home_to_nav_category_products;
    }

    @SuppressWarnings("unchecked")
    @SuppressLint("UnknownNullness")
    public StoreModel getStoreModel() {
      return (StoreModel) arguments.get("storeModel");
    }

    @SuppressWarnings("unchecked")
    @SuppressLint("UnknownNullness")
    public FilterModel getFilterModel() {
      return (FilterModel) arguments.get("filterModel");
    }

    /**
     * Checks class, key presence, values and action id in that order, returning false at the first
     * mismatch.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavStoreHomeToNavCategoryProducts that = (ActionNavStoreHomeToNavCategoryProducts) object;
      if (arguments.containsKey("storeModel") != that.arguments.containsKey("storeModel")) {
        return false;
      }
      if (getStoreModel() != null ? !getStoreModel().equals(that.getStoreModel()) : that.getStoreModel() != null) {
        return false;
      }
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
      result = 31 * result + (getFilterModel() != null ? getFilterModel().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavStoreHomeToNavCategoryProducts(actionId=" + getActionId() + "){"
          + "storeModel=" + getStoreModel()
          + ", filterModel=" + getFilterModel()
          + "}";
    }
  }
}
