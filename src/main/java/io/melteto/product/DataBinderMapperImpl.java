/*
 * Links three product item layouts and their root view tags to the binding classes built for them.
 * A layout id is first turned into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. The
 * view's tag is then compared with the expected tag string before the matching binding is built.
 * getLayoutId goes the other way, from tag to layout, and convertBrIdToString turns property ids
 * into names. collectDependencies supplies the base adapters and models mappers.
 */
package io.melteto.product;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ADAPTERPRODUCTTHEME1ITEM = 1;

  private static final int LAYOUT_ADAPTERPRODUCTTHEME2ITEM = 2;

  private static final int LAYOUT_ADAPTERPRODUCTTHEME3ITEM = 3;

  /**
   * Local constants start at one because get returns 0 for an unmapped key, so zero can only mean
   * an unknown layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.melteto.product.R.layout.adapter_product_theme_1_item, LAYOUT_ADAPTERPRODUCTTHEME1ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.melteto.product.R.layout.adapter_product_theme_2_item, LAYOUT_ADAPTERPRODUCTTHEME2ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.melteto.product.R.layout.adapter_product_theme_3_item, LAYOUT_ADAPTERPRODUCTTHEME3ITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not in the table gets 0 here, skips the switch and returns null rather
    // than throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ADAPTERPRODUCTTHEME1ITEM: {
          // Only the exact _0 tag is accepted; a known layout whose root carries any other tag
          // throws below instead of returning null.
          if("layout/adapter_product_theme_1_item_0".equals(tag)) {
            return new io.melteto.product.databinding.AdapterProductTheme1ItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_product_theme_1_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERPRODUCTTHEME2ITEM: {
          if("layout/adapter_product_theme_2_item_0".equals(tag)) {
            return new io.melteto.product.databinding.AdapterProductTheme2ItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_product_theme_2_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERPRODUCTTHEME3ITEM: {
          if("layout/adapter_product_theme_3_item_0".equals(tag)) {
            return new io.melteto.product.databinding.AdapterProductTheme3ItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_product_theme_3_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first view's tag is checked, and no binding is built here, so even a known layout
    // returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the same not-found value the layout lookup uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids absent from this table, such as 3, give null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new io.melteto.models.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the property-id-to-name table for convertBrIdToString and is filled once, when the class
   * is first used.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "requesting");
    }
  }

  /**
   * Holds the same tag strings that getDataBinder accepts, each mapped back to its layout resource
   * id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/adapter_product_theme_1_item_0", io.melteto.product.R.layout.adapter_product_theme_1_item);
      sKeys.put("layout/adapter_product_theme_2_item_0", io.melteto.product.R.layout.adapter_product_theme_2_item);
      sKeys.put("layout/adapter_product_theme_3_item_0", io.melteto.product.R.layout.adapter_product_theme_3_item);
    }
  }
}
