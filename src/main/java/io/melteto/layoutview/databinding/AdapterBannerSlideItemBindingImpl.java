/*
 * Concrete binding for the banner slide layout. It maps the layout's six views into slots, tracks
 * changed variables in a bit mask and on rebind loads the slide's image into the ImageView that
 * has no ID. Setting a variable marks its bit, notifies listeners and requests a rebind.
 * executeBindings then reads and clears the mask under the lock before touching views, and only
 * the slide changes any view.
 */
package io.melteto.layoutview.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.melteto.layoutview.BR;
import io.melteto.layoutview.R;

public class AdapterBannerSlideItemBindingImpl extends AdapterBannerSlideItemBinding {

    @NonNull
    private final android.widget.ImageView mboundView1;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 5 are the views with IDs. Slot 0 is the root and slot 1 the ImageView without
        // an ID.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 2);
        sViewsWithIds.put(R.id.foreground, 3);
        sViewsWithIds.put(R.id.text, 4);
        sViewsWithIds.put(R.id.title, 5);
    }

    public AdapterBannerSlideItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the slot count: the root plus five child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdapterBannerSlideItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        ((android.view.View) bindings[0]).setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        // setRootTag stores this binding on the root for DataBindingUtil.getBinding. invalidateAll
        // then forces a first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means rebind everything, 0x1 marks the slide and 0x2 the adapter.
                mDirtyFlags = 0x4L;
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
        if (BR.slide == variableId) {
            setSlide((io.melteto.models.models.bannerModels.SlideModel) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((io.melteto.layoutview.BannerSlideAdapter) variable);
        }
        else {
            variableSet = false;
        }
            // Returns false for any ID other than slide or adapter, so the caller knows nothing
            // was set.
            return variableSet;
    }

    public void setSlide(@Nullable io.melteto.models.models.bannerModels.SlideModel Slide) {
        this.mSlide = Slide;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.slide);
        super.requestRebind();
    }

    public void setAdapter(@Nullable io.melteto.layoutview.BannerSlideAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is taken and cleared under the lock, so a setter running meanwhile sets a
            // fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.melteto.models.models.bannerModels.SlideModel slide = mSlide;
        java.lang.String slideImage = null;

        // 0x5 covers the slide and full invalidation. Setting only the adapter gives 0x2, and 0x2
        // & 0x5 is 0, so no view changes. A null slide sends a null image to loadImage.
        if ((dirtyFlags & 0x5L) != 0) {

                if (slide != null) {
                    // read slide.image
                    slideImage = slide.getImage();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            io.melteto.product.ImageBindingAdapterKt.loadImage(this.mboundView1, slideImage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
