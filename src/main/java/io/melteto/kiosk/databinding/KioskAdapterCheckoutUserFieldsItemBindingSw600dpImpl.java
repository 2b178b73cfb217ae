/*
 * Keeps every binding behaviour of KioskAdapterCheckoutUserFieldsItemBindingImpl for a second
 * layout. The constructor only forwards the component and the root view.
 */
package io.melteto.kiosk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The layout-sw600dp variant: the same views and bindings. */
public class KioskAdapterCheckoutUserFieldsItemBindingSw600dpImpl extends KioskAdapterCheckoutUserFieldsItemBindingImpl {

    public KioskAdapterCheckoutUserFieldsItemBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
