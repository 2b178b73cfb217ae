/*
 * Carries the four navigation arguments for the department categories screen and converts them to
 * and from a Bundle or a SavedStateHandle, using the same four string keys in both directions.
 * Both readers require every key to be present and reject null for every field except searchText.
 * Writers and readers must agree on the key names; renaming a key on one side only makes the
 * matching reader throw.
 */
package io.melteto.kiosk.ui.activities.home.departmentCategories

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import io.melteto.models.models.departmentModels.DepartmentModel

/**
 * Because departmentsList is an array, the data-class equals and hashCode compare it by reference
 * and not by its contents.
 */
data class DepartmentCategoriesFragmentArgs(
  val departmentId: String,
  val departmentsList: Array<DepartmentModel>,
  val searchText: String?,
  val isFromWidgets: Boolean
) : NavArgs {
  /**
   * Each field is stored under its own property name, and searchText is put even when it is null
   * so that fromBundle still finds the key.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("departmentId", this.departmentId)
    result.putParcelableArray("departmentsList", this.departmentsList)
    result.putString("searchText", this.searchText)
    result.putBoolean("isFromWidgets", this.isFromWidgets)
    return result
  }

  /**
   * Uses the same keys as toBundle; fromSavedStateHandle reads departmentsList back as
   * Array<Parcelable> and casts each element.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("departmentId", this.departmentId)
    result.set("departmentsList", this.departmentsList)
    result.set("searchText", this.searchText)
    result.set("isFromWidgets", this.isFromWidgets)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DepartmentCategoriesFragmentArgs {
      // Sets the class loader before any read so that the DepartmentModel parcelables in the array
      // can be unmarshalled with this app's classes.
      bundle.classLoader = DepartmentCategoriesFragmentArgs::class.java.classLoader
      val __departmentId : String?
      if (bundle.containsKey("departmentId")) {
        __departmentId = bundle.getString("departmentId")
        if (__departmentId == null) {
          throw IllegalArgumentException("Argument \"departmentId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"departmentId\" is missing and does not have an android:defaultValue")
      }
      val __departmentsList : Array<DepartmentModel>?
      if (bundle.containsKey("departmentsList")) {
        val __array = bundle.getParcelableArray("departmentsList")
        __departmentsList = if (__array != null) {
            // getParcelableArray returns Array<Parcelable>, so each element is cast back to
            // DepartmentModel; an element of any other type throws ClassCastException here.
            __array.map { it as DepartmentModel }.toTypedArray()
        } else {
          null
        }
        if (__departmentsList == null) {
          throw IllegalArgumentException("Argument \"departmentsList\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"departmentsList\" is missing and does not have an android:defaultValue")
      }
      // searchText may be null, but its key must still exist; a missing key throws even though a
      // null value is accepted.
      val __searchText : String?
      if (bundle.containsKey("searchText")) {
        __searchText = bundle.getString("searchText")
      } else {
        throw IllegalArgumentException("Required argument \"searchText\" is missing and does not have an android:defaultValue")
      }
      val __isFromWidgets : Boolean
      if (bundle.containsKey("isFromWidgets")) {
        // A Bundle boolean cannot be null, so only the key's presence is checked.
        __isFromWidgets = bundle.getBoolean("isFromWidgets")
      } else {
        throw IllegalArgumentException("Required argument \"isFromWidgets\" is missing and does not have an android:defaultValue")
      }
      return DepartmentCategoriesFragmentArgs(__departmentId, __departmentsList, __searchText, __isFromWidgets)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        DepartmentCategoriesFragmentArgs {
      val __departmentId : String?
      if (savedStateHandle.contains("departmentId")) {
        __departmentId = savedStateHandle["departmentId"]
        if (__departmentId == null) {
          throw IllegalArgumentException("Argument \"departmentId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"departmentId\" is missing and does not have an android:defaultValue")
      }
      val __departmentsList : Array<DepartmentModel>?
      if (savedStateHandle.contains("departmentsList")) {
        // Maps the stored array into a new typed array, so a three-element stored array yields a
        // new three-element Array<DepartmentModel>.
        val __array = savedStateHandle.get<Array<Parcelable>?>("departmentsList")
        __departmentsList = if (__array != null) {
            __array.map { it as DepartmentModel }.toTypedArray()
        } else {
          null
        }
        if (__departmentsList == null) {
          throw IllegalArgumentException("Argument \"departmentsList\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"departmentsList\" is missing and does not have an android:defaultValue")
      }
      val __searchText : String?
      if (savedStateHandle.contains("searchText")) {
        __searchText = savedStateHandle["searchText"]
      } else {
        throw IllegalArgumentException("Required argument \"searchText\" is missing and does not have an android:defaultValue")
      }
      // This is nullable because the handle can hold an explicit null under the key, and such a
      // null is rejected below.
      val __isFromWidgets : Boolean?
      if (savedStateHandle.contains("isFromWidgets")) {
        __isFromWidgets = savedStateHandle["isFromWidgets"]
        if (__isFromWidgets == null) {
          throw IllegalArgumentException("Argument \"isFromWidgets\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isFromWidgets\" is missing and does not have an android:defaultValue")
      }
      return DepartmentCategoriesFragmentArgs(__departmentId, __departmentsList, __searchText, __isFromWidgets)
    }
  }
}
