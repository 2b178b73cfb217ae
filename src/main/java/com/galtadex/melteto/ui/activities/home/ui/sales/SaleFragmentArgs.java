/*
 * Carries the arguments the sale screen receives: it reads a required store out of an incoming
 * Bundle, exposes it through a getter and can write it back to a Bundle. fromBundle handles
 * arguments delivered by navigation, while Builder creates an instance or copies one in code. Both
 * fill the same private name-to-value map that toBundle, equals and hashCode read.
 */
package com.galtadex.melteto.ui.activities.home.ui.sales;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import io.melteto.models.models.storeModels.StoreModel;

import java.io.Serializable;
import java.util.HashMap;

public class SaleFragmentArgs implements NavArgs {
  /**
   * Every path that creates an instance fills the store key, either from the Bundle, from a
   * builder or by throwing first, so the key is present on any instance.
   */
  private final HashMap arguments = new HashMap();

  private SaleFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SaleFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SaleFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SaleFragmentArgs __result = new SaleFragmentArgs();
    bundle.setClassLoader(SaleFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("storeModel")) {
      // The declared type is checked even though the value is read with a plain get, so a store
      // type that is neither Parcelable nor Serializable fails here too.
      if (Parcelable.class.isAssignableFrom(StoreModel.class) || Serializable.class.isAssignableFrom(StoreModel.class)) {
        StoreModel storeModel = (StoreModel) bundle.get("storeModel");
        __result.arguments.put("storeModel", storeModel);
      } else {
        throw new UnsupportedOperationException(StoreModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"storeModel\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @SuppressLint("UnknownNullness")
  public StoreModel getStoreModel() {
    return (StoreModel) arguments.get("storeModel");
  }

  @SuppressWarnings("unchecked")
  @SuppressLint("UnknownNullness")
  public Bundle toBundle() {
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

  /**
   * Equal when both hold the store key and the stores are equal or both null; no action id takes
   * part.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SaleFragmentArgs that = (SaleFragmentArgs) object;
    if (arguments.containsKey("storeModel") != that.arguments.containsKey("storeModel")) {
      return false;
    }
    if (getStoreModel() != null ? !getStoreModel().equals(that.getStoreModel()) : that.getStoreModel() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With a null store the hash is 31*1+0 = 31.
    result = 31 * result + (getStoreModel() != null ? getStoreModel().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SaleFragmentArgs{"
        + "storeModel=" + getStoreModel()
        + "}";
  }

  /**
   * Builds an instance either from a store or by copying an existing instance, so the argument can
   * be changed without touching the original.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(SaleFragmentArgs original) {
      // The entries go into this builder's own map, so later setter calls do not change the
      // instance copied from.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull StoreModel storeModel) {
      this.arguments.put("storeModel", storeModel);
    }

    @NonNull
    public SaleFragmentArgs build() {
      SaleFragmentArgs result = new SaleFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setStoreModel(@NonNull StoreModel storeModel) {
      this.arguments.put("storeModel", storeModel);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public StoreModel getStoreModel() {
      return (StoreModel) arguments.get("storeModel");
    }
  }
}
