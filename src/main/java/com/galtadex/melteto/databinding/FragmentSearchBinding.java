/*
 * Binds the search screen layout. inflate loads R.layout.fragment_search and hands the root to
 * bind. bind resolves three RecyclerViews, a CoordinatorLayout, an EditText, a CustomEditText, a
 * cancel TextView, a StateLayout and an included toolbar, which it wraps in
 * LayoutStoreDetailsToolbarBinding. The root LinearLayout is also exposed as parentLayout. Every
 * lookup must succeed before the immutable holder is built; otherwise bind throws a
 * NullPointerException naming the first missing id in the order checked.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;
import com.galtadex.melteto.shared.wigets.CustomEditText;
import com.galtadex.melteto.shared.wigets.stateLayout.StateLayout;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView categoryRecyclerView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EditText focusedView;

  @NonNull
  public final RecyclerView historyRecyclerView;

  /**
   * This field is the same object as the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The field is typed as the project's CustomEditText, so the lookup in bind throws
   * ClassCastException if the view with this id is of another class.
   */
  @NonNull
  public final CustomEditText search;

  @NonNull
  public final TextView searchCancel;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final LayoutStoreDetailsToolbarBinding toolbarSearch;

  /**
   * The three RecyclerView parameters sit in different positions, so bind must pass them in
   * exactly this order. Swapping any two of them would still compile.
   */
  private FragmentSearchBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView categoryRecyclerView, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull EditText focusedView, @NonNull RecyclerView historyRecyclerView,
      @NonNull LinearLayout parentLayout, @NonNull RecyclerView recyclerView,
      @NonNull CustomEditText search, @NonNull TextView searchCancel,
      @NonNull StateLayout stateLayout, @NonNull LayoutStoreDetailsToolbarBinding toolbarSearch) {
    this.rootView = rootView;
    this.categoryRecyclerView = categoryRecyclerView;
    this.coordinatorLayout = coordinatorLayout;
    this.focusedView = focusedView;
    this.historyRecyclerView = historyRecyclerView;
    this.parentLayout = parentLayout;
    this.recyclerView = recyclerView;
    this.search = search;
    this.searchCancel = searchCancel;
    this.stateLayout = stateLayout;
    this.toolbarSearch = toolbarSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is the layout's own root. If attachToParent is true
    // with a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each step sets id before searching, so a break leaves id naming the view that failed. For
    // example, suppose only history_recycler_view is missing: the first three lookups pass, id
    // becomes R.id.history_recycler_view, and that name goes into the message.
    missingId: {
      id = R.id.category_recycler_view;
      RecyclerView categoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.focused_view;
      EditText focusedView = ViewBindings.findChildViewById(rootView, id);
      if (focusedView == null) {
        break missingId;
      }

      id = R.id.history_recycler_view;
      RecyclerView historyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (historyRecyclerView == null) {
        break missingId;
      }

      // The root cast sits between lookups. A root that is not a LinearLayout throws
      // ClassCastException only once the first four views are found; if one of those is missing,
      // the NullPointerException comes first.
      LinearLayout parentLayout = (LinearLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search;
      CustomEditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_cancel;
      TextView searchCancel = ViewBindings.findChildViewById(rootView, id);
      if (searchCancel == null) {
        break missingId;
      }

      id = R.id.state_layout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_search;
      // The toolbar is fetched as a plain View because it only serves as the subtree handed to the
      // toolbar binding.
      View toolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }
      // The nested bind resolves the toolbar's views inside this subtree only.
      LayoutStoreDetailsToolbarBinding binding_toolbarSearch = LayoutStoreDetailsToolbarBinding.bind(toolbarSearch);

      return new FragmentSearchBinding((LinearLayout) rootView, categoryRecyclerView,
          coordinatorLayout, focusedView, historyRecyclerView, parentLayout, recyclerView, search,
          searchCancel, stateLayout, binding_toolbarSearch);
    }
    // The numeric id is turned into its resource name, so the message identifies which required
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
