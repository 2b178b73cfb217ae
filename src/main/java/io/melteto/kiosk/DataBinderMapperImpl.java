/*
 * Turns layout resource ids and root view tags into generated binding objects for the kiosk
 * module's layouts, and converts in the other direction too. getDataBinder maps the resource id to
 * a small local code through INTERNAL_LAYOUT_ID_LOOKUP. It then reads the root view's tag string
 * to choose the default or sw600dp implementation, and throws on a missing or unknown tag.
 * getLayoutId maps a tag back to a resource id, and convertBrIdToString maps a numeric variable id
 * back to its name. collectDependencies returns the mappers of five further modules for layouts
 * not listed here.
 */
package io.melteto.kiosk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.melteto.kiosk.databinding.KioskAdapterBasketItemBindingImpl;
import io.melteto.kiosk.databinding.KioskAdapterBasketItemBindingSw600dpImpl;
import io.melteto.kiosk.databinding.KioskAdapterCategoryTitleItemBindingImpl;
import io.melteto.kiosk.databinding.KioskAdapterCheckoutUserFieldsItemBindingImpl;
import io.melteto.kiosk.databinding.KioskAdapterCheckoutUserFieldsItemBindingSw600dpImpl;
import io.melteto.kiosk.databinding.KioskAdapterDepartmentTitleItemBindingImpl;
import io.melteto.kiosk.databinding.KioskAdapterImageZoomItemBindingImpl;
import io.melteto.kiosk.databinding.KioskAdapterImagesItemBindingImpl;
import io.melteto.kiosk.databinding.KioskAdapterModificationTitleItemBindingImpl;
import io.melteto.kiosk.databinding.KioskAdapterStoreItemBindingImpl;
import io.melteto.kiosk.databinding.KioskLayoutErrorViewBindingImpl;
import io.melteto.kiosk.databinding.KioskLayoutLoadingBindingImpl;
import io.melteto.kiosk.databinding.KioskLayoutStateBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key. So 0 means "not
   * a layout of this mapper" in both getDataBinder overloads, and no code here may be 0.
   */
  private static final int LAYOUT_KIOSKADAPTERBASKETITEM = 1;

  private static final int LAYOUT_KIOSKADAPTERCATEGORYTITLEITEM = 2;

  private static final int LAYOUT_KIOSKADAPTERCHECKOUTUSERFIELDSITEM = 3;

  private static final int LAYOUT_KIOSKADAPTERDEPARTMENTTITLEITEM = 4;

  private static final int LAYOUT_KIOSKADAPTERIMAGEZOOMITEM = 5;

  private static final int LAYOUT_KIOSKADAPTERIMAGESITEM = 6;

  private static final int LAYOUT_KIOSKADAPTERMODIFICATIONTITLEITEM = 7;

  private static final int LAYOUT_KIOSKADAPTERSTOREITEM = 8;

  private static final int LAYOUT_KIOSKLAYOUTERRORVIEW = 9;

  private static final int LAYOUT_KIOSKLAYOUTLOADING = 10;

  private static final int LAYOUT_KIOSKLAYOUTSTATE = 11;

  /**
   * Holds eleven entries, one per resource id. The basket and checkout layouts each have a default
   * and an sw600dp variant that share a single resource id, so the variant is told apart later by
   * tag, not here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kiosk_adapter_basket_item, LAYOUT_KIOSKADAPTERBASKETITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kiosk_adapter_category_title_item, LAYOUT_KIOSKADAPTERCATEGORYTITLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kiosk_adapter_checkout_user_fields_item, LAYOUT_KIOSKADAPTERCHECKOUTUSERFIELDSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kiosk_adapter_department_title_item, LAYOUT_KIOSKADAPTERDEPARTMENTTITLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kiosk_adapter_image_zoom_item, LAYOUT_KIOSKADAPTERIMAGEZOOMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kiosk_adapter_images_item, LAYOUT_KIOSKADAPTERIMAGESITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kiosk_adapter_modification_title_item, LAYOUT_KIOSKADAPTERMODIFICATIONTITLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kiosk_adapter_store_item, LAYOUT_KIOSKADAPTERSTOREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kiosk_layout_error_view, LAYOUT_KIOSKLAYOUTERRORVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kiosk_layout_loading, LAYOUT_KIOSKLAYOUTLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kiosk_layout_state, LAYOUT_KIOSKLAYOUTSTATE);
  }

  /**
   * Single-root path: the result depends on the resource id first, then on the exact tag string
   * set on the inflated root view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A code of 0 means the id is unknown, and the method skips straight to returning null without
    // touching the view.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every known layout needs a tag, because the tag is the only way to pick between variants
      // that share a resource id.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_KIOSKADAPTERBASKETITEM: {
          // The sw600dp tag is checked before the default one. Both variants inflate under
          // R.layout.kiosk_adapter_basket_item, so only the tag tells which folder the view came
          // from.
          if ("layout-sw600dp/kiosk_adapter_basket_item_0".equals(tag)) {
            return new KioskAdapterBasketItemBindingSw600dpImpl(component, view);
          }
          if ("layout/kiosk_adapter_basket_item_0".equals(tag)) {
            return new KioskAdapterBasketItemBindingImpl(component, view);
          }
          // A known layout with an unrecognized tag throws and reports the tag received, instead
          // of returning null as an unknown layout does.
          throw new IllegalArgumentException("The tag for kiosk_adapter_basket_item is invalid. Received: " + tag);
        }
        case  LAYOUT_KIOSKADAPTERCATEGORYTITLEITEM: {
          if ("layout/kiosk_adapter_category_title_item_0".equals(tag)) {
            return new KioskAdapterCategoryTitleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kiosk_adapter_category_title_item is invalid. Received: " + tag);
        }
        case  LAYOUT_KIOSKADAPTERCHECKOUTUSERFIELDSITEM: {
          // Same two-variant choice as the basket item. Each layout below has only the default
          // variant, so only one tag is accepted for it.
          if ("layout-sw600dp/kiosk_adapter_checkout_user_fields_item_0".equals(tag)) {
            return new KioskAdapterCheckoutUserFieldsItemBindingSw600dpImpl(component, view);
          }
          if ("layout/kiosk_adapter_checkout_user_fields_item_0".equals(tag)) {
            return new KioskAdapterCheckoutUserFieldsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kiosk_adapter_checkout_user_fields_item is invalid. Received: " + tag);
        }
        case  LAYOUT_KIOSKADAPTERDEPARTMENTTITLEITEM: {
          if ("layout/kiosk_adapter_department_title_item_0".equals(tag)) {
            return new KioskAdapterDepartmentTitleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kiosk_adapter_department_title_item is invalid. Received: " + tag);
        }
        case  LAYOUT_KIOSKADAPTERIMAGEZOOMITEM: {
          if ("layout/kiosk_adapter_image_zoom_item_0".equals(tag)) {
            return new KioskAdapterImageZoomItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kiosk_adapter_image_zoom_item is invalid. Received: " + tag);
        }
        case  LAYOUT_KIOSKADAPTERIMAGESITEM: {
          if ("layout/kiosk_adapter_images_item_0".equals(tag)) {
            return new KioskAdapterImagesItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kiosk_adapter_images_item is invalid. Received: " + tag);
        }
        case  LAYOUT_KIOSKADAPTERMODIFICATIONTITLEITEM: {
          if ("layout/kiosk_adapter_modification_title_item_0".equals(tag)) {
            return new KioskAdapterModificationTitleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kiosk_adapter_modification_title_item is invalid. Received: " + tag);
        }
        case  LAYOUT_KIOSKADAPTERSTOREITEM: {
          if ("layout/kiosk_adapter_store_item_0".equals(tag)) {
            return new KioskAdapterStoreItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kiosk_adapter_store_item is invalid. Received: " + tag);
        }
        case  LAYOUT_KIOSKLAYOUTERRORVIEW: {
          if ("layout/kiosk_layout_error_view_0".equals(tag)) {
            return new KioskLayoutErrorViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kiosk_layout_error_view is invalid. Received: " + tag);
        }
        case  LAYOUT_KIOSKLAYOUTLOADING: {
          if ("layout/kiosk_layout_loading_0".equals(tag)) {
            return new KioskLayoutLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kiosk_layout_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_KIOSKLAYOUTSTATE: {
          if ("layout/kiosk_layout_state_0".equals(tag)) {
            return new KioskLayoutStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kiosk_layout_state is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for resource ids missing from INTERNAL_LAYOUT_ID_LOOKUP, and tells the caller
    // this mapper does not own the layout.
    return null;
  }

  /**
   * Multi-root overload: after its checks it returns null in every case. The only other outcome is
   * a RuntimeException when a known layout's first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns early, before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag absent from the table.
    if (tag == null) {
      return 0;
    }
    // Both "layout-sw600dp/kiosk_adapter_basket_item_0" and "layout/kiosk_adapter_basket_item_0"
    // give R.layout.kiosk_adapter_basket_item. The null check on tmpVal stops an unknown tag from
    // failing when it is unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id that was never put, so ids outside 0 to 5 give null
    // rather than throwing.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 5 matches the five mappers added below. A new list of new instances
    // is built on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.android.exceptionlibrary.DataBinderMapperImpl());
    result.add(new io.melteto.layoutview.DataBinderMapperImpl());
    result.add(new io.melteto.models.DataBinderMapperImpl());
    result.add(new io.melteto.product.DataBinderMapperImpl());
    return result;
  }

  /**
   * Reverse of the BR constants. The slot for value i holds the field name, e.g. 3 gives "item"
   * and 0 gives "_all". It must change together with BR, or convertBrIdToString will return wrong
   * names.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "imagePath");
      sKeys.put(3, "item");
      sKeys.put(4, "requesting");
      sKeys.put(5, "slide");
    }
  }

  /**
   * Keys are the exact tag strings that getDataBinder compares against. There are thirteen entries
   * for eleven layouts because the basket and checkout layouts each add an sw600dp tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      // The two tags for one layout map to the same resource id, so getLayoutId cannot tell the
      // variants apart; only getDataBinder can.
      sKeys.put("layout-sw600dp/kiosk_adapter_basket_item_0", io.melteto.kiosk.R.layout.kiosk_adapter_basket_item);
      sKeys.put("layout/kiosk_adapter_basket_item_0", io.melteto.kiosk.R.layout.kiosk_adapter_basket_item);
      sKeys.put("layout/kiosk_adapter_category_title_item_0", io.melteto.kiosk.R.layout.kiosk_adapter_category_title_item);
      sKeys.put("layout-sw600dp/kiosk_adapter_checkout_user_fields_item_0", io.melteto.kiosk.R.layout.kiosk_adapter_checkout_user_fields_item);
      sKeys.put("layout/kiosk_adapter_checkout_user_fields_item_0", io.melteto.kiosk.R.layout.kiosk_adapter_checkout_user_fields_item);
      sKeys.put("layout/kiosk_adapter_department_title_item_0", io.melteto.kiosk.R.layout.kiosk_adapter_department_title_item);
      sKeys.put("layout/kiosk_adapter_image_zoom_item_0", io.melteto.kiosk.R.layout.kiosk_adapter_image_zoom_item);
      sKeys.put("layout/kiosk_adapter_images_item_0", io.melteto.kiosk.R.layout.kiosk_adapter_images_item);
      sKeys.put("layout/kiosk_adapter_modification_title_item_0", io.melteto.kiosk.R.layout.kiosk_adapter_modification_title_item);
      sKeys.put("layout/kiosk_adapter_store_item_0", io.melteto.kiosk.R.layout.kiosk_adapter_store_item);
      sKeys.put("layout/kiosk_layout_error_view_0", io.melteto.kiosk.R.layout.kiosk_layout_error_view);
      sKeys.put("layout/kiosk_layout_loading_0", io.melteto.kiosk.R.layout.kiosk_layout_loading);
      sKeys.put("layout/kiosk_layout_state_0", io.melteto.kiosk.R.layout.kiosk_layout_state);
    }
  }
}
