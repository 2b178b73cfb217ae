/*
 * Carries the two navigation arguments of the department products screen, a StoreModel and a
 * FilterModel, in a HashMap keyed by "storeModel" and "filterModel". fromBundle rebuilds an
 * instance from a Bundle and rejects one that lacks either key. toBundle writes the map back out,
 * so the key strings must match in both directions. Builder fills or copies a map, and build hands
 * it to the private map constructor, which copies it again. equals, hashCode and toString all read
 * through the getters.
 */
package com.galtadex.melteto.ui.activities.home.ui.departments.ui.departmentProducts;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import io.melteto.models.models.homePageModels.FilterModel;
import io.melteto.models.models.storeModels.StoreModel;

import java.io.Serializable;
import java.util.HashMap;

public class DepartmentProductsFragmentArgs implements NavArgs {
    /**
     * Every instance made here holds both keys, because fromBundle either puts both or throws and
     * each Builder constructor fills both; either value may still be null.
     */
    private final HashMap arguments = new HashMap();

    private DepartmentProductsFragmentArgs() {
    }

    /**
     * Copies the entries, so changes made to a Builder after build do not reach this instance; the
     * model objects themselves are shared, not copied.
     */
    private DepartmentProductsFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static DepartmentProductsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        DepartmentProductsFragmentArgs __result = new DepartmentProductsFragmentArgs();
        // Sets the class loader so the bundle can resolve the app's own model classes when
        // bundle.get unparcels or deserializes them.
        bundle.setClassLoader(DepartmentProductsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("storeModel")) {
            // Checks at run time that StoreModel can travel in a Bundle; if it implements neither
            // interface, an UnsupportedOperationException is thrown here instead of a cast failing
            // later.
            if (Parcelable.class.isAssignableFrom(StoreModel.class) || Serializable.class.isAssignableFrom(StoreModel.class)) {
                // A key stored with a null value passes containsKey and yields null here, which is
                // why the getter is @Nullable.
                StoreModel storeModel = (StoreModel) bundle.get("storeModel");
                __result.arguments.put("storeModel", storeModel);
            } else {
                throw new UnsupportedOperationException(StoreModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // Both arguments are required: a bundle lacking "storeModel" fails here before
            // "filterModel" is even looked at.
            throw new IllegalArgumentException("Required argument \"storeModel\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("filterModel")) {
            if (Parcelable.class.isAssignableFrom(FilterModel.class) || Serializable.class.isAssignableFrom(FilterModel.class)) {
                FilterModel filterModel = (FilterModel) bundle.get("filterModel");
                __result.arguments.put("filterModel", filterModel);
            } else {
                throw new UnsupportedOperationException(FilterModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"filterModel\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public StoreModel getStoreModel() {
        return (StoreModel) arguments.get("storeModel");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public FilterModel getFilterModel() {
        return (FilterModel) arguments.get("filterModel");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        // Builds a new Bundle on each call; a key absent from the map would simply be left out.
        Bundle __result = new Bundle();
        if (arguments.containsKey("storeModel")) {
            StoreModel storeModel = (StoreModel) arguments.get("storeModel");
            // A null model goes through putParcelable whatever its type, so the key is stored with
            // a null value and fromBundle still finds it. A non-null model uses putParcelable if
            // StoreModel is Parcelable, otherwise putSerializable.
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
        DepartmentProductsFragmentArgs that = (DepartmentProductsFragmentArgs) object;
        // Key presence is compared before the values, so a missing key and a key mapped to null
        // count as different.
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
        // Uses a 31-based fold over both values; with both null the result is 31 * (31 * 1 + 0) +
        // 0 = 961. It agrees with equals because both read the same two getters.
        result = 31 * result + (getStoreModel() != null ? getStoreModel().hashCode() : 0);
        result = 31 * result + (getFilterModel() != null ? getFilterModel().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DepartmentProductsFragmentArgs{"
                + "storeModel=" + getStoreModel()
                + ", filterModel=" + getFilterModel()
                + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Starts from an existing instance's map, so one argument can be replaced with a setter
         * while the other is kept.
         */
        public Builder(DepartmentProductsFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        /**
         * Both models are put even when null, so the built instance always contains both keys.
         */
        public Builder(StoreModel storeModel, FilterModel filterModel) {
            this.arguments.put("storeModel", storeModel);
            this.arguments.put("filterModel", filterModel);
        }

        @NonNull
        public DepartmentProductsFragmentArgs build() {
            // The constructor copies the map, so this Builder can be changed and built again
            // without altering earlier results.
            DepartmentProductsFragmentArgs result = new DepartmentProductsFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setStoreModel(StoreModel storeModel) {
            this.arguments.put("storeModel", storeModel);
            return this;
        }

        @NonNull
        public Builder setFilterModel(FilterModel filterModel) {
            this.arguments.put("filterModel", filterModel);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public StoreModel getStoreModel() {
            return (StoreModel) arguments.get("storeModel");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public FilterModel getFilterModel() {
            return (FilterModel) arguments.get("filterModel");
        }
    }
}
