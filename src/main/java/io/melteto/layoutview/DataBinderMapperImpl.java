/*
 * Matches this module's layouts to their generated data binding classes, and converts between
 * tags, layout ids and property ids. getDataBinder turns a resource layout id into a small local
 * constant through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the exact
 * expected string before it constructs the binding. getLayoutId maps a tag string back to a
 * resource id, and convertBrIdToString maps a numeric property id to a name. collectDependencies
 * lists other modules' mappers alongside this one.
 */
package io.melteto.layoutview;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.melteto.layoutview.databinding.AdapterBannerSlideItemBindingImpl;
import io.melteto.layoutview.databinding.AdapterShimmerDepartmentProductsItemBindingImpl;
import io.melteto.layoutview.databinding.AdapterWidgetItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * mean "not a layout of this module".
   */
  private static final int LAYOUT_ADAPTERBANNERSLIDEITEM = 1;

  private static final int LAYOUT_ADAPTERSHIMMERDEPARTMENTPRODUCTSITEM = 2;

  private static final int LAYOUT_ADAPTERWIDGETITEM = 3;

  /**
   * The initial capacity of 3 matches the three entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_banner_slide_item, LAYOUT_ADAPTERBANNERSLIDEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_shimmer_department_products_item, LAYOUT_ADAPTERSHIMMERDEPARTMENTPRODUCTSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_widget_item, LAYOUT_ADAPTERWIDGETITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.adapter_widget_item yields 3, while any other resource id yields 0 and
    // skips straight to returning null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose view has no tag is treated as an error rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ADAPTERBANNERSLIDEITEM: {
          // Only the exact tag string is accepted; any other non-null tag throws instead of
          // binding.
          if ("layout/adapter_banner_slide_item_0".equals(tag)) {
            return new AdapterBannerSlideItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_banner_slide_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSHIMMERDEPARTMENTPRODUCTSITEM: {
          if ("layout/adapter_shimmer_department_products_item_0".equals(tag)) {
            return new AdapterShimmerDepartmentProductsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_shimmer_department_products_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERWIDGETITEM: {
          if ("layout/adapter_widget_item_0".equals(tag)) {
            return new AdapterWidgetItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_widget_item is invalid. Received: " + tag);
        }
      }
    }
    // Null here means the layout id is not one of the three layouts in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup; otherwise only the first view's tag is
    // read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so even a known layout with a tag falls through to return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value an unknown tag gets below.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/adapter_widget_item_0" returns R.layout.adapter_widget_item.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null when localId has no entry, so an unmapped id comes back as
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds fresh mapper instances, added in a fixed order: base adapters, then models,
    // then product.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new io.melteto.models.DataBinderMapperImpl());
    result.add(new io.melteto.product.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder class, its map is only filled on the first call to convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "item");
      sKeys.put(3, "requesting");
      sKeys.put(4, "slide");
    }
  }

  /**
   * This map is filled the first time getLayoutId looks up a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/adapter_banner_slide_item_0", R.layout.adapter_banner_slide_item);
      sKeys.put("layout/adapter_shimmer_department_products_item_0", R.layout.adapter_shimmer_department_products_item);
      sKeys.put("layout/adapter_widget_item_0", R.layout.adapter_widget_item);
    }
  }
}
