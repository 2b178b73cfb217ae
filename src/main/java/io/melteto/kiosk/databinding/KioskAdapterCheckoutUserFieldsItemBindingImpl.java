/*
 * Binds one CheckoutUserFieldsModel to a row that shows its value twice, in a plain EditText and
 * in the EditText inside a TextInputLayout, and writes user edits in either view back into the
 * model. setItem and invalidateAll only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the lock and pushes the value to the
 * views. Bit 0x1 means the item changed and bit 0x2 means a full rebind, which also attaches the
 * two text watchers.
 */
package io.melteto.kiosk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.melteto.kiosk.BR;
import io.melteto.kiosk.R;

public class KioskAdapterCheckoutUserFieldsItemBindingImpl extends KioskAdapterCheckoutUserFieldsItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view ID to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so the four IDs take slots 1 to 4 and the array size passed is 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.editView, 1);
        sViewsWithIds.put(R.id.phoneTextField, 2);
        sViewsWithIds.put(R.id.requirement, 3);
        sViewsWithIds.put(R.id.title, 4);
    }

    public KioskAdapterCheckoutUserFieldsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private KioskAdapterCheckoutUserFieldsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields. No model field is observed, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        ((android.view.View) bindings[0]).setTag(null);
        // Stores this binding on the root view so that a later bind on the same view can find it.
        setRootTag(root);
        // Runs last so the first pass has every view in place and sets the full-rebind bit, which
        // also installs the watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x2 passes every test in executeBindings that 0x1
                // passes.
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
        // Only BR.item is accepted; any other id returns false and leaves the binding untouched. A
        // value of the wrong type fails at the cast with ClassCastException.
        if (BR.item == variableId) {
            setItem((io.melteto.kiosk.model.checkoutModels.CheckoutUserFieldsModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable io.melteto.kiosk.model.checkoutModels.CheckoutUserFieldsModel Item) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // the field's text goes back to item.value (two-way binding)
    private androidx.databinding.InverseBindingListener editViewandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads mItem once into a local, so the null check and the write use the same object.
            // Edits made while no item is set are dropped.
            io.melteto.kiosk.model.checkoutModels.CheckoutUserFieldsModel item = mItem;
            if (item != null) {
                item.setValue(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editView));
            }
        }
    };

    // the field's text goes back to item.value (two-way binding)
    private androidx.databinding.InverseBindingListener phoneTextFieldandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            io.melteto.kiosk.model.checkoutModels.CheckoutUserFieldsModel item = mItem;
            if (item != null) {
                item.setValue(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneTextField.getEditText()));
            }
        }
    };

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change that arrives during this pass sets
            // new bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemValue = null;
        io.melteto.kiosk.model.checkoutModels.CheckoutUserFieldsModel item = mItem;

        // After setItem alone, dirtyFlags is 0x1: 0x1 & 0x3 is nonzero, so the text is set, but
        // 0x1 & 0x2 is zero, so the watchers are left alone. After invalidateAll it is 0x2, and
        // both blocks run.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.value
                    itemValue = item.getValue();
                }

            // A null item gives both views null text, and both views always receive the same
            // value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editView, itemValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneTextField.getEditText(), itemValue);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Reached only on a full rebind, which is the first pass after construction or a later
            // invalidateAll.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editView, null, null, null, editViewandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneTextField.getEditText(), null, null, null, phoneTextFieldandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
