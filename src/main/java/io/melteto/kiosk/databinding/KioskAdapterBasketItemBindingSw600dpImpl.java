/*
 * Adds no views or logic of its own. All view lookup and binding happen in
 * KioskAdapterBasketItemBindingImpl through the inherited constructor.
 */
package io.melteto.kiosk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The layout-sw600dp variant: the same views and bindings. */
public class KioskAdapterBasketItemBindingSw600dpImpl extends KioskAdapterBasketItemBindingImpl {

    public KioskAdapterBasketItemBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
