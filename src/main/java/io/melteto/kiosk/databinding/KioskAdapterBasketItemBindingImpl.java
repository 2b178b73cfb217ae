/*
 * Implements the basket row binding. It maps the row's views into a fixed-size array, keeps a
 * two-bit dirty mask, and on each rebind copies the item's product title and image into the title
 * TextView and image view. setItem and invalidateAll set bits and request a rebind, and
 * executeBindings later reads and clears the mask under the object's lock, touching the views only
 * when either bit is set. No observable fields are tracked, so changes inside BasketModel reach
 * the views only when setItem or invalidateAll runs again.
 */
package io.melteto.kiosk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.melteto.kiosk.BR;
import io.melteto.kiosk.R;

public class KioskAdapterBasketItemBindingImpl extends KioskAdapterBasketItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id-only view to its slot in the bindings array; slots 0 to 2 (root, image,
        // title) carry binding tags instead and are filled from those by mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cart_product_unit_price_text_view, 3);
        sViewsWithIds.put(R.id.cart_product_unit_old_price_text_view, 4);
        sViewsWithIds.put(R.id.cart_product_each_price_text_view, 5);
        sViewsWithIds.put(R.id.basket_item_volume, 6);
        sViewsWithIds.put(R.id.basket_price_text, 7);
        sViewsWithIds.put(R.id.product_counting_view, 8);
        sViewsWithIds.put(R.id.each_lb_switch, 9);
        sViewsWithIds.put(R.id.remove_item_image_view, 10);
        sViewsWithIds.put(R.id.add_to_cart_counter_layout_free, 11);
        sViewsWithIds.put(R.id.item_count_text_view_free, 12);
        sViewsWithIds.put(R.id.modifications_layout, 13);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public KioskAdapterBasketItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private KioskAdapterBasketItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (io.melteto.product.EachLbSwitchView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (io.melteto.product.ProductCountingView) bindings[8]
            , (android.widget.LinearLayout) null
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            );
        // The tags on these three views served only to locate them during mapping and are reset to
        // null here.
        this.basketImage.setTag(null);
        this.cartProductTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the invalidate bit so the first binding pass writes the views even before setItem
        // is called, then with null values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 rather than OR-ing it still forces a full pass, because
                // executeBindings tests both bits with the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the item variable is accepted; any other id returns false and changes nothing.
        if (BR.item == variableId) {
            setItem((io.melteto.kiosk.model.basketModels.BasketModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable io.melteto.kiosk.model.basketModels.BasketModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Setting bit 0x1 under the lock makes the next pass rebind; for example, flags of 0x0
            // become 0x1, and 0x1 & 0x3 is non-zero.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the mask in one synchronized step means a setItem arriving during
        // binding sets a fresh bit for the following pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemProductTitle = null;
        io.melteto.kiosk.model.basketModels.BasketModel item = mItem;
        java.lang.String itemProductImage = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves both values null, and those nulls are still passed to the
                // image loader and setText below.
                if (item != null) {
                    // read item.productTitle
                    itemProductTitle = item.getProductTitle();
                    // read item.productImage
                    itemProductImage = item.getProductImage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            io.melteto.kiosk.shared.helpers.bindingAdapters.ProductBindingAdapterKt.loadImage(this.basketImage, itemProductImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cartProductTitle, itemProductTitle);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
