/*
 * Concrete binding for the widget row. The constructor maps the tree into eight slots, where slot
 * 1 is the nested placeholder binding, and passes each slot, cast, to the base class. It keeps the
 * nested binding in step with this one. Invalidation, pending checks, lifecycle owner and
 * execution all go to the nested binding as well. Changes reported by the nested binding mark this
 * one dirty. mDirtyFlags, accessed under this object's lock, records whether a rebind is due.
 */
package io.melteto.layoutview.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.melteto.layoutview.R;

public class AdapterWidgetItemBindingImpl extends AdapterWidgetItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: root 0, include 1, ID-mapped views 2 to 5 and 7, and the shimmer container
        // 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Declares that the view in slot 6 holds an include, tagged by that layout name, whose
        // binding goes into slot 1.
        sIncludes.setIncludes(6,
            new String[] {"adapter_shimmer_department_products_item"},
            new int[] {1},
            new int[] {io.melteto.layoutview.R.layout.adapter_shimmer_department_products_item});
        // Only views found by ID are listed here; slots 0, 1 and 6 are filled through tags and the
        // include table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.loading, 3);
        sViewsWithIds.put(R.id.name, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.snapLayout, 7);
    }

    public AdapterWidgetItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills all eight slots from both tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AdapterWidgetItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves field 0 for observing the nested binding.
        super(bindingComponent, root, 1
            , (io.melteto.layoutview.databinding.AdapterShimmerDepartmentProductsItemBinding) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            );
        setContainedBinding(this.adapterShimmerProductsItem);
        ((android.view.View) bindings[0]).setTag(null);
        // The shimmer container was found through its tag, which is cleared here once mapping is
        // done.
        this.shimmerLayoutFacebook.setTag(null);
        // Records this binding on the root so a later bind of the same view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L marks this binding's own state dirty, separate from 0x1L, which
                // onChangeAdapterShimmerProductsItem sets when the nested binding changes.
                mDirtyFlags = 0x2L;
        }
        // Invalidating the nested binding too means both layers rebind together.
        adapterShimmerProductsItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the nested binding counts as pending here, so a caller checking only
        // this binding sees it.
        if (adapterShimmerProductsItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variables belong to this layout, so every variable ID reports false.
        variableSet = false;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same owner, so both observe under one lifecycle.
        adapterShimmerProductsItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Field 0 is the nested binding, the only field reserved by the local field count of
            // 1.
            case 0 :
                return onChangeAdapterShimmerProductsItem((io.melteto.layoutview.databinding.AdapterShimmerDepartmentProductsItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAdapterShimmerProductsItem(io.melteto.layoutview.databinding.AdapterShimmerDepartmentProductsItemBinding adapterShimmerProductsItem, int fieldId) {
        // Only _all, meaning the whole nested binding changed, marks this one dirty; any other
        // field ID is ignored.
        if (fieldId == io.melteto.layoutview.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the nested binding runs, so a change it reports during
            // execution marks a fresh pass.
            mDirtyFlags = 0;
        }
        // This layout has no expressions of its own; executing means running the nested binding's
        // pending work.
        executeBindingsOn(adapterShimmerProductsItem);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
