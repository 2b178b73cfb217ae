/*
 * Holds the store and filter arguments of the category products screen and converts them to and
 * from a Bundle. fromBundle requires both keys and throws if either is missing; toBundle writes
 * them back under the same keys, choosing between Parcelable and Serializable on the same rule the
 * departments actions use. Builder starts either from two values or from an existing instance,
 * lets values be replaced, and build copies its map into a new instance. equals and hashCode
 * compare the two stored values.
 */
package com.galtadex.melteto.ui.activities.home.ui.departments.ui.categoryProducts;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import io.melteto.models.models.homePageModels.FilterModel;
import io.melteto.models.models.storeModels.StoreModel;

import java.io.Serializable;
import java.util.HashMap;

public class CategoryProductsFragmentArgs implements NavArgs {
  /**
   * Raw map read by the getters; it is filled only by fromBundle or by the copying constructor
   * that Builder uses.
   */
  private final HashMap arguments = new HashMap();

  private CategoryProductsFragmentArgs() {
  }

  private CategoryProductsFragmentArgs(HashMap argumentsMap) {
    // putAll copies the map entries, so setters called later on the Builder do not change this
    // instance; the model objects themselves are shared.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static CategoryProductsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CategoryProductsFragmentArgs __result = new CategoryProductsFragmentArgs();
    // Sets the class loader before any get, so the app's model classes can be resolved when the
    // Bundle contents are unparcelled.
    bundle.setClassLoader(CategoryProductsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("storeModel")) {
      StoreModel storeModel;
      // Checks the declared class only; if the key holds an object of another type, the cast on
      // the next line throws ClassCastException.
      if (Parcelable.class.isAssignableFrom(StoreModel.class) || Serializable.class.isAssignableFrom(StoreModel.class)) {
        storeModel = (StoreModel) bundle.get("storeModel");
      } else {
        throw new UnsupportedOperationException(StoreModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("storeModel", storeModel);
    } else {
      // Neither argument has a default value, so an absent key is an error and not a null.
      throw new IllegalArgumentException("Required argument \"storeModel\" is missing and does not have an android:defaultValue");
    }
    // The store is checked first, so a Bundle missing both keys reports the missing store.
    if (bundle.containsKey("filterModel")) {
      FilterModel filterModel;
      if (Parcelable.class.isAssignableFrom(FilterModel.class) || Serializable.class.isAssignableFrom(FilterModel.class)) {
        filterModel = (FilterModel) bundle.get("filterModel");
      } else {
        throw new UnsupportedOperationException(FilterModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("filterModel", filterModel);
    } else {
      throw new IllegalArgumentException("Required argument \"filterModel\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public StoreModel getStoreModel() {
    return (StoreModel) arguments.get("storeModel");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public FilterModel getFilterModel() {
    return (FilterModel) arguments.get("filterModel");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("storeModel")) {
      StoreModel storeModel = (StoreModel) arguments.get("storeModel");
      // A null value takes the Parcelable branch and is written as a null entry, so it can be read
      // back by fromBundle as null.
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
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    CategoryProductsFragmentArgs that = (CategoryProductsFragmentArgs) object;
    // As with the actions, a key present on one side only makes the args unequal.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For example, a store hash of 5 and a filter hash of 2 give (31 + 5) * 31 + 2 = 1118; no
    // action id is folded in here.
    result = 31 * result + (getStoreModel() != null ? getStoreModel().hashCode() : 0);
    result = 31 * result + (getFilterModel() != null ? getFilterModel().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists both values for logging, using their own toString methods.
    return "CategoryProductsFragmentArgs{"
        + "storeModel=" + getStoreModel()
        + ", filterModel=" + getFilterModel()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the entries of the original, so edits on this Builder leave the original unchanged.
     */
    public Builder(CategoryProductsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull StoreModel storeModel, @NonNull FilterModel filterModel) {
      this.arguments.put("storeModel", storeModel);
      this.arguments.put("filterModel", filterModel);
    }

    @NonNull
    public CategoryProductsFragmentArgs build() {
      // Each call makes a separate instance with its own copy of the map, so build can be called
      // several times with edits in between.
      CategoryProductsFragmentArgs result = new CategoryProductsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setStoreModel(@NonNull StoreModel storeModel) {
      // Replaces the stored store; the filter entry is left as it was.
      this.arguments.put("storeModel", storeModel);
      return this;
    }

    @NonNull
    public Builder setFilterModel(@NonNull FilterModel filterModel) {
      this.arguments.put("filterModel", filterModel);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public StoreModel getStoreModel() {
      return (StoreModel) arguments.get("storeModel");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FilterModel getFilterModel() {
      return (FilterModel) arguments.get("filterModel");
    }
  }
}
