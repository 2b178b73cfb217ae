/*
 * Keeps the category title TextView in step with the bound CategoryModel through dirty bits. Bit
 * 0x1 marks a new item and bit 0x2 marks a full invalidation; setItem and invalidateAll each set a
 * bit and request a rebind. When the rebind runs, executeBindings takes and clears the flags under
 * the object's lock. If either bit was set, it writes the item's title into the TextView, or null
 * when there is no item.
 */
package io.melteto.kiosk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.melteto.kiosk.BR;
import io.melteto.kiosk.R;

public class KioskAdapterCategoryTitleItemBindingImpl extends KioskAdapterCategoryTitleItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the title view id to slot 1 of the bindings array, which is the slot the private
        // constructor reads.
        sViewsWithIds.put(R.id.title, 1);
    }

    public KioskAdapterCategoryTitleItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the array size: slot 0, whose tag is cleared, and the title in slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private KioskAdapterCategoryTitleItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        ((android.view.View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass writes the title even if no item is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x2 already covers every binding, so a pending
                // 0x1 adds nothing.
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
        // Only the item variable belongs to this layout, and any other id returns false.
        if (BR.item == variableId) {
            setItem((io.melteto.models.models.productModels.CategoryModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable io.melteto.models.models.productModels.CategoryModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // The OR keeps an earlier pending 0x2.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound (local field count 0), so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared together under the lock. A setItem that runs during
            // this pass sets a fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        io.melteto.models.models.productModels.CategoryModel item = mItem;

        // 0x3 covers both bits. For example, after setItem(null) only 0x1 is set and the title
        // text is cleared to null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
