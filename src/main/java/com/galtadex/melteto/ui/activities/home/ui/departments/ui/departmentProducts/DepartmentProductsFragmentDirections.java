/*
 * Builds the NavDirections objects for the two navigation actions offered by the department
 * products screen, each carrying a StoreModel and a FilterModel. A static factory method
 * constructs an action whose HashMap holds both values, and chained setters may replace either
 * value before the action is used. When the Navigation library navigates with one of these
 * objects, it takes the action resource from getActionId and a Bundle from getArguments. That
 * Bundle uses the "storeModel" and "filterModel" keys, the same keys
 * DepartmentProductsFragmentArgs.fromBundle requires. The two action classes differ only in their
 * action ID and their toString label.
 */
package com.galtadex.melteto.ui.activities.home.ui.departments.ui.departmentProducts;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.galtadex.melteto.R;

import io.melteto.models.models.homePageModels.FilterModel;
import io.melteto.models.models.storeModels.StoreModel;

import java.io.Serializable;
import java.util.HashMap;

public class DepartmentProductsFragmentDirections {
    private DepartmentProductsFragmentDirections() {
    }

    @NonNull
    public static ActionNavDepartmentProductsToNavCategoryProducts actionNavDepartmentProductsToNavCategoryProducts(StoreModel storeModel, FilterModel filterModel) {
        return new ActionNavDepartmentProductsToNavCategoryProducts(storeModel, filterModel);
    }

    @NonNull
    public static ActionNavDepartmentProductsSelf actionNavDepartmentProductsSelf(StoreModel storeModel, FilterModel filterModel) {
        return new ActionNavDepartmentProductsSelf(storeModel, filterModel);
    }

    /**
     * Mutable action object: each setter changes the map in place and returns this, so calls can
     * be chained before the action is passed to navigation.
     */
    public static class ActionNavDepartmentProductsToNavCategoryProducts implements NavDirections {
        /**
         * Always holds both keys from the constructor; the setters only overwrite their values.
         */
        private final HashMap arguments = new HashMap();

        private ActionNavDepartmentProductsToNavCategoryProducts(StoreModel storeModel, FilterModel filterModel) {
            this.arguments.put("storeModel", storeModel);
            this.arguments.put("filterModel", filterModel);
        }

        @NonNull
        public ActionNavDepartmentProductsToNavCategoryProducts setStoreModel(StoreModel storeModel) {
            this.arguments.put("storeModel", storeModel);
            return this;
        }

        @NonNull
        public ActionNavDepartmentProductsToNavCategoryProducts setFilterModel(FilterModel filterModel) {
            this.arguments.put("filterModel", filterModel);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // Builds a fresh Bundle on each call, so setters applied after an earlier call affect
            // only later bundles.
            Bundle __result = new Bundle();
            if (arguments.containsKey("storeModel")) {
                StoreModel storeModel = (StoreModel) arguments.get("storeModel");
                // A null value goes to putParcelable regardless of type, keeping the key with a
                // null value. A non-null value is written as Parcelable when StoreModel implements
                // it, otherwise as Serializable. A type implementing neither throws
                // UnsupportedOperationException here rather than at construction.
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
            // This action resource ID from R also takes part in equals and hashCode.
            return R.id.action_nav_department_products_to_nav_category_products;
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

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionNavDepartmentProductsToNavCategoryProducts that = (ActionNavDepartmentProductsToNavCategoryProducts) object;
            // Compares key presence, then both models by equals, then the action ID; every check
            // must pass for the actions to be equal.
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
            // With both models null this gives 31 * (31 * (31 * 1 + 0) + 0) + actionId = 29791 +
            // actionId, consistent with equals, which checks the same three values.
            result = 31 * result + (getStoreModel() != null ? getStoreModel().hashCode() : 0);
            result = 31 * result + (getFilterModel() != null ? getFilterModel().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Prints the action ID and both models through their own toString, showing null as
            // "null".
            return "ActionNavDepartmentProductsToNavCategoryProducts(actionId=" + getActionId() + "){"
                + "storeModel=" + getStoreModel()
                + ", filterModel=" + getFilterModel()
                + "}";
        }
    }

    /**
     * Same structure as the category action; only getActionId and the toString label differ, so
     * any change to argument handling has to be made in both classes.
     */
    public static class ActionNavDepartmentProductsSelf implements NavDirections {
        /**
         * The constructor fills both keys; the setters only replace their values.
         */
        private final HashMap arguments = new HashMap();

        private ActionNavDepartmentProductsSelf(StoreModel storeModel, FilterModel filterModel) {
            this.arguments.put("storeModel", storeModel);
            this.arguments.put("filterModel", filterModel);
        }

        @NonNull
        public ActionNavDepartmentProductsSelf setStoreModel(StoreModel storeModel) {
            this.arguments.put("storeModel", storeModel);
            return this;
        }

        @NonNull
        public ActionNavDepartmentProductsSelf setFilterModel(FilterModel filterModel) {
            this.arguments.put("filterModel", filterModel);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // Builds a new Bundle per call, keyed the same way as
            // DepartmentProductsFragmentArgs.toBundle, whose fromBundle requires both entries.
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
                // Null and Parcelable values use putParcelable; other values fall through to
                // putSerializable, or throw if FilterModel implements neither interface.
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
            // Action resource ID for this action; it is also compared in equals and folded into
            // hashCode.
            return R.id.action_nav_department_products_self;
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

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionNavDepartmentProductsSelf that = (ActionNavDepartmentProductsSelf) object;
            // The presence of each key is checked before its value, and the action ID is checked
            // last.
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
            // Uses the same fold as the category action, so equal objects of this class give equal
            // hashes.
            result = 31 * result + (getStoreModel() != null ? getStoreModel().hashCode() : 0);
            result = 31 * result + (getFilterModel() != null ? getFilterModel().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The label names this class, so the two actions can be told apart in logs.
            return "ActionNavDepartmentProductsSelf(actionId=" + getActionId() + "){"
                + "storeModel=" + getStoreModel()
                + ", filterModel=" + getFilterModel()
                + "}";
        }
    }
}
