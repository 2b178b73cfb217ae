/*
 * Concrete binding for the six-placeholder layout. The constructor maps the inflated tree into an
 * array of slots, binds each found child as an AdapterShimmerBinding and passes them to the base
 * class. The layout declares no variables and observes no fields, so a rebind only clears the
 * dirty flag. invalidateAll, hasPendingBindings and executeBindings coordinate through
 * mDirtyFlags, always under this object's lock.
 */
package io.melteto.layoutview.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.melteto.layoutview.R;

public class AdapterShimmerDepartmentProductsItemBindingImpl extends AdapterShimmerDepartmentProductsItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child ID to its slot in the bindings array; slot 0 is the root, so six children
     * need seven slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.adapter_shimmer1, 1);
        sViewsWithIds.put(R.id.adapter_shimmer2, 2);
        sViewsWithIds.put(R.id.adapter_shimmer3, 3);
        sViewsWithIds.put(R.id.adapter_shimmer4, 4);
        sViewsWithIds.put(R.id.adapter_shimmer5, 5);
        sViewsWithIds.put(R.id.adapter_shimmer6, 6);
    }

    public AdapterShimmerDepartmentProductsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills seven slots from the ID table; there are no
        // includes to expand.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AdapterShimmerDepartmentProductsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A slot stays null when no view with that ID was found, and is passed on as null instead
        // of being bound; local field count 0 means nothing is observed.
        super(bindingComponent, root, 0
            , (bindings[1] != null) ? io.melteto.layoutview.databinding.AdapterShimmerBinding.bind((android.view.View) bindings[1]) : null
            , (bindings[2] != null) ? io.melteto.layoutview.databinding.AdapterShimmerBinding.bind((android.view.View) bindings[2]) : null
            , (bindings[3] != null) ? io.melteto.layoutview.databinding.AdapterShimmerBinding.bind((android.view.View) bindings[3]) : null
            , (bindings[4] != null) ? io.melteto.layoutview.databinding.AdapterShimmerBinding.bind((android.view.View) bindings[4]) : null
            , (bindings[5] != null) ? io.melteto.layoutview.databinding.AdapterShimmerBinding.bind((android.view.View) bindings[5]) : null
            , (bindings[6] != null) ? io.melteto.layoutview.databinding.AdapterShimmerBinding.bind((android.view.View) bindings[6]) : null
            );
        ((android.view.View) bindings[0]).setTag(null);
        // Records this binding on the root view so a later bind of the same view finds it.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single flag bit suffices because the layout has nothing of its own to rebind;
                // any nonzero value means a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reading the flags under the same lock that writes them keeps the answer consistent
            // with a concurrent invalidateAll or executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variable IDs belong to this layout, so every call reports false.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields there is no change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing is all a rebind does here; the includes hold no expressions to update.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
