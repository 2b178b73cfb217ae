/*
 * Shows a ProductModel in the third-theme item with the same two bindings as the other themes: the
 * image goes into the image view, and "/" with the localized price unit goes into the price unit
 * text. Its bindings array has twelve slots, three located by tags and nine by ids, which the
 * constructor hands to the parent before forcing a first pass. setItem raises the item bit and
 * requests a rebind. executeBindings takes and clears the bits under this object's lock and then
 * writes both views.
 */
package io.melteto.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.melteto.product.BR;
import io.melteto.product.R;

public class AdapterProductTheme3ItemBindingImpl extends AdapterProductTheme3ItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine ids fill slots 3 to 11; the root, image and price unit at slots 0 to 2 are found
        // through binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_layout, 3);
        sViewsWithIds.put(R.id.has_modification, 4);
        sViewsWithIds.put(R.id.has_discount, 5);
        sViewsWithIds.put(R.id.price_layout, 6);
        sViewsWithIds.put(R.id.price, 7);
        sViewsWithIds.put(R.id.old_price, 8);
        sViewsWithIds.put(R.id.name, 9);
        sViewsWithIds.put(R.id.volume_unit, 10);
        sViewsWithIds.put(R.id.each_lb_with_counter, 11);
    }

    public AdapterProductTheme3ItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 is the three tagged slots plus the nine id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private AdapterProductTheme3ItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order: each_lb_with_counter was put at 11, so
        // bindings[11] comes first as eachLbWithCounter.
        super(bindingComponent, root, 0
            , (io.melteto.product.EachLbWithCounterView) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            );
        // Drops the mapping tags from the three tagged views.
        this.image.setTag(null);
        this.parentLayout.setTag(null);
        this.priceUnit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask, so this alone makes the next pass rewrite both
                // views.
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
        // Other ids return false and change nothing; a wrongly typed value throws at the cast.
        if (BR.item == variableId) {
            setItem((io.melteto.models.models.productModels.ProductModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable io.melteto.models.models.productModels.ProductModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Using OR keeps a pending 0x2 set by invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        // The views update on the scheduled pass, or at once through executePendingBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, matching the local field count of 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing while holding the lock means a setItem during this pass raises a fresh bit
            // for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.melteto.models.models.productModels.ProductModel item = mItem;
        java.lang.String itemPriceUnitsLocalize = null;
        java.lang.String stringValueOfSlash = null;
        java.lang.String itemImage = null;

        // A unit of pcs gives "/pcs"; with no item, or with a null unit, the text becomes "/null".
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.priceUnitsLocalize
                    itemPriceUnitsLocalize = item.getPriceUnitsLocalize();
                    // read item.image
                    itemImage = item.getImage();
                }

                // read ("/" + itemPriceUnitsLocalize)
                stringValueOfSlash = ("/" + itemPriceUnitsLocalize);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With no item, null is passed to loadImage.
            io.melteto.product.ImageBindingAdapterKt.loadImage(this.image, itemImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceUnit, stringValueOfSlash);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
