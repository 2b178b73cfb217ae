/*
 * Wraps the view tree of the activity_new_order_delivery layout and holds references to 26 of its
 * descendant views, two of which are themselves bindings for nested layouts. Instances come from
 * bind, either directly or through the inflate methods, which build the tree and then call bind.
 * bind looks up each id in a fixed order and throws on the first one that is absent. For
 * layout_loading_order_delivery and toolbar_1 it takes the found view as a plain View and wraps it
 * with LayoutLoadingBinding.bind or ToolbarLayoutBackBinding.bind, so required views inside those
 * layouts are checked as part of the same call. The root must be a ConstraintLayout.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;

/**
 * getRoot's return type is narrowed to ConstraintLayout, matching the cast applied to rootView in
 * bind.
 */
public final class ActivityNewOrderDeliveryBinding implements ViewBinding {
    /**
     * Top of the tree handed to bind, reached from outside only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText address2Edittext;

    /**
     * Typed as TextView, not EditText like the other fields ending in Edittext, so only TextView
     * methods are available on it without a cast.
     */
    @NonNull
    public final TextView addressEdittext;

    @NonNull
    public final ImageView addressImageView;

    @NonNull
    public final Button applyThisOptionForAllMarketButton;

    @NonNull
    public final EditText deliveryInstructionsEdittext;

    @NonNull
    public final TextView deliveryNoDate;

    @NonNull
    public final LinearLayout deliveryTimeLayout;

    @NonNull
    public final TextView deliveryTimeTextView;

    @NonNull
    public final CheckBox emailCheckBox;

    @NonNull
    public final EditText emailEdittext;

    @NonNull
    public final EditText firstNameEdittext;

    @NonNull
    public final TextView groupPriceTextView;

    @NonNull
    public final LinearLayout groupTitleLayout;

    @NonNull
    public final TextView groupTitleTextView;

    @NonNull
    public final ImageView infoImageView;

    @NonNull
    public final EditText lastNameEdittext;

    /**
     * Not a view but a binding over the view found under layout_loading_order_delivery. Its own
     * fields give access to the views inside that nested layout.
     */
    @NonNull
    public final LayoutLoadingBinding layoutLoadingOrderDelivery;

    @NonNull
    public final RecyclerView orderDeliveryRecyclerView;

    @NonNull
    public final Spinner orderDeliveryTimeSpinner;

    @NonNull
    public final CheckBox phoneCallCheckBox;

    @NonNull
    public final EditText phoneEdittext;

    @NonNull
    public final Button pickReplacementButton;

    /**
     * Typed as the platform Switch despite its name, so the view under rushDeliveryCheckBox must
     * be a Switch or a subclass of it.
     */
    @NonNull
    public final Switch rushDeliveryCheckBox;

    @NonNull
    public final LinearLayout rushDeliveryLayout;

    @NonNull
    public final CheckBox smsCheckBox;

    /**
     * Binding over the view found under toolbar_1. The field name drops the underscore and
     * camel-cases the id, as do the other underscore ids in this class.
     */
    @NonNull
    public final ToolbarLayoutBackBinding toolbar1;

    /**
     * Private, so instances exist only through bind. Each view argument has been checked against
     * null and each nested binding already built before this runs.
     */
    private ActivityNewOrderDeliveryBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText address2Edittext, @NonNull TextView addressEdittext,
            @NonNull ImageView addressImageView, @NonNull Button applyThisOptionForAllMarketButton,
            @NonNull EditText deliveryInstructionsEdittext, @NonNull TextView deliveryNoDate,
            @NonNull LinearLayout deliveryTimeLayout, @NonNull TextView deliveryTimeTextView,
            @NonNull CheckBox emailCheckBox, @NonNull EditText emailEdittext,
            @NonNull EditText firstNameEdittext, @NonNull TextView groupPriceTextView,
            @NonNull LinearLayout groupTitleLayout, @NonNull TextView groupTitleTextView,
            @NonNull ImageView infoImageView, @NonNull EditText lastNameEdittext,
            @NonNull LayoutLoadingBinding layoutLoadingOrderDelivery,
            @NonNull RecyclerView orderDeliveryRecyclerView, @NonNull Spinner orderDeliveryTimeSpinner,
            @NonNull CheckBox phoneCallCheckBox, @NonNull EditText phoneEdittext,
            @NonNull Button pickReplacementButton, @NonNull Switch rushDeliveryCheckBox,
            @NonNull LinearLayout rushDeliveryLayout, @NonNull CheckBox smsCheckBox,
            @NonNull ToolbarLayoutBackBinding toolbar1) {
        this.rootView = rootView;
        this.address2Edittext = address2Edittext;
        this.addressEdittext = addressEdittext;
        this.addressImageView = addressImageView;
        this.applyThisOptionForAllMarketButton = applyThisOptionForAllMarketButton;
        this.deliveryInstructionsEdittext = deliveryInstructionsEdittext;
        this.deliveryNoDate = deliveryNoDate;
        this.deliveryTimeLayout = deliveryTimeLayout;
        this.deliveryTimeTextView = deliveryTimeTextView;
        this.emailCheckBox = emailCheckBox;
        this.emailEdittext = emailEdittext;
        this.firstNameEdittext = firstNameEdittext;
        this.groupPriceTextView = groupPriceTextView;
        this.groupTitleLayout = groupTitleLayout;
        this.groupTitleTextView = groupTitleTextView;
        this.infoImageView = infoImageView;
        this.lastNameEdittext = lastNameEdittext;
        this.layoutLoadingOrderDelivery = layoutLoadingOrderDelivery;
        this.orderDeliveryRecyclerView = orderDeliveryRecyclerView;
        this.orderDeliveryTimeSpinner = orderDeliveryTimeSpinner;
        this.phoneCallCheckBox = phoneCallCheckBox;
        this.phoneEdittext = phoneEdittext;
        this.pickReplacementButton = pickReplacementButton;
        this.rushDeliveryCheckBox = rushDeliveryCheckBox;
        this.rushDeliveryLayout = rushDeliveryLayout;
        this.smsCheckBox = smsCheckBox;
        this.toolbar1 = toolbar1;
    }

    /**
     * Returns the same root on every call. The fields point into this tree, so a different tree
     * needs a new bind.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent without attaching, so layout_ attributes on the root element are not
     * applied until it is added to a parent.
     */
    @NonNull
    public static ActivityNewOrderDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivityNewOrderDeliveryBinding.inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, because addView is called on it directly.
     */
    @NonNull
    public static ActivityNewOrderDeliveryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when attaching is requested. The parent is still
        // passed so that matching LayoutParams are built, and the explicit addView below then
        // attaches the root.
        View root = inflater.inflate(R.layout.activity_new_order_delivery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after any addView, so a missing id throws with the root already attached to parent.
        return ActivityNewOrderDeliveryBinding.bind(root);
    }

    /**
     * Resolves every required id below rootView, stopping at the first one absent. The nested bind
     * calls inside may throw for ids missing from the included layouts.
     */
    @NonNull
    public static ActivityNewOrderDeliveryBinding bind(@NonNull View rootView) {
        // Keeps the id of the lookup in progress, so the message after a break names the failing
        // view.
        int id;
        // A break anywhere in this block jumps past the return to the throw that follows it.
        // Reaching the return means every lookup succeeded.
        missingId: {
            id = R.id.address2Edittext;
            // The found view is cast to EditText on assignment, so a view of another class under
            // this id raises ClassCastException rather than being treated as missing.
            EditText address2Edittext = ViewBindings.findChildViewById(rootView, id);
            if (address2Edittext == null) {
                break missingId;
            }

            id = R.id.addressEdittext;
            TextView addressEdittext = ViewBindings.findChildViewById(rootView, id);
            if (addressEdittext == null) {
                break missingId;
            }

            id = R.id.addressImageView;
            ImageView addressImageView = ViewBindings.findChildViewById(rootView, id);
            if (addressImageView == null) {
                break missingId;
            }

            id = R.id.applyThisOptionForAllMarketButton;
            Button applyThisOptionForAllMarketButton = ViewBindings.findChildViewById(rootView, id);
            if (applyThisOptionForAllMarketButton == null) {
                break missingId;
            }

            id = R.id.deliveryInstructionsEdittext;
            EditText deliveryInstructionsEdittext = ViewBindings.findChildViewById(rootView, id);
            if (deliveryInstructionsEdittext == null) {
                break missingId;
            }

            id = R.id.deliveryNoDate;
            TextView deliveryNoDate = ViewBindings.findChildViewById(rootView, id);
            if (deliveryNoDate == null) {
                break missingId;
            }

            id = R.id.deliveryTimeLayout;
            LinearLayout deliveryTimeLayout = ViewBindings.findChildViewById(rootView, id);
            if (deliveryTimeLayout == null) {
                break missingId;
            }

            id = R.id.deliveryTimeTextView;
            TextView deliveryTimeTextView = ViewBindings.findChildViewById(rootView, id);
            if (deliveryTimeTextView == null) {
                break missingId;
            }

            id = R.id.emailCheckBox;
            CheckBox emailCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (emailCheckBox == null) {
                break missingId;
            }

            id = R.id.emailEdittext;
            EditText emailEdittext = ViewBindings.findChildViewById(rootView, id);
            if (emailEdittext == null) {
                break missingId;
            }

            id = R.id.firstNameEdittext;
            EditText firstNameEdittext = ViewBindings.findChildViewById(rootView, id);
            if (firstNameEdittext == null) {
                break missingId;
            }

            id = R.id.groupPriceTextView;
            TextView groupPriceTextView = ViewBindings.findChildViewById(rootView, id);
            if (groupPriceTextView == null) {
                break missingId;
            }

            id = R.id.groupTitleLayout;
            LinearLayout groupTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (groupTitleLayout == null) {
                break missingId;
            }

            id = R.id.groupTitleTextView;
            TextView groupTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (groupTitleTextView == null) {
                break missingId;
            }

            id = R.id.infoImageView;
            ImageView infoImageView = ViewBindings.findChildViewById(rootView, id);
            if (infoImageView == null) {
                break missingId;
            }

            id = R.id.lastNameEdittext;
            EditText lastNameEdittext = ViewBindings.findChildViewById(rootView, id);
            if (lastNameEdittext == null) {
                break missingId;
            }

            id = R.id.layout_loading_order_delivery;
            // Looked up as a plain View because it is the root of a nested layout. Only its
            // presence is checked here; its class is checked inside the nested bind.
            View layoutLoadingOrderDelivery = ViewBindings.findChildViewById(rootView, id);
            if (layoutLoadingOrderDelivery == null) {
                break missingId;
            }
            // Delegates to the nested binding, which resolves its own ids inside this view and
            // throws its own exception if one is missing, before the remaining ids here are tried.
            LayoutLoadingBinding binding_layoutLoadingOrderDelivery = LayoutLoadingBinding.bind(layoutLoadingOrderDelivery);

            // The id is order_delivery_recycler_view, with underscores, while the field is
            // orderDeliveryRecyclerView. A layout change must keep the id spelled this way for the
            // lookup to match.
            id = R.id.order_delivery_recycler_view;
            RecyclerView orderDeliveryRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (orderDeliveryRecyclerView == null) {
                break missingId;
            }

            id = R.id.order_delivery_time_spinner;
            Spinner orderDeliveryTimeSpinner = ViewBindings.findChildViewById(rootView, id);
            if (orderDeliveryTimeSpinner == null) {
                break missingId;
            }

            id = R.id.phoneCallCheckBox;
            CheckBox phoneCallCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (phoneCallCheckBox == null) {
                break missingId;
            }

            id = R.id.phoneEdittext;
            EditText phoneEdittext = ViewBindings.findChildViewById(rootView, id);
            if (phoneEdittext == null) {
                break missingId;
            }

            id = R.id.pickReplacementButton;
            Button pickReplacementButton = ViewBindings.findChildViewById(rootView, id);
            if (pickReplacementButton == null) {
                break missingId;
            }

            id = R.id.rushDeliveryCheckBox;
            Switch rushDeliveryCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (rushDeliveryCheckBox == null) {
                break missingId;
            }

            id = R.id.rushDeliveryLayout;
            LinearLayout rushDeliveryLayout = ViewBindings.findChildViewById(rootView, id);
            if (rushDeliveryLayout == null) {
                break missingId;
            }

            id = R.id.smsCheckBox;
            CheckBox smsCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (smsCheckBox == null) {
                break missingId;
            }

            // Example: if toolbar_1 is present but its layout lacks a view that
            // ToolbarLayoutBackBinding requires, the loop here succeeds but the bind call below
            // throws with that inner id instead.
            id = R.id.toolbar_1;
            View toolbar1 = ViewBindings.findChildViewById(rootView, id);
            if (toolbar1 == null) {
                break missingId;
            }
            // The second nested binding, built last. It is constructed only after all 25 earlier
            // lookups have succeeded.
            ToolbarLayoutBackBinding binding_toolbar1 = ToolbarLayoutBackBinding.bind(toolbar1);

            // Casts rootView to ConstraintLayout, which none of the earlier checks verify. A root
            // of another class fails here with ClassCastException.
            return new ActivityNewOrderDeliveryBinding((ConstraintLayout) rootView, address2Edittext,
                    addressEdittext, addressImageView, applyThisOptionForAllMarketButton,
                    deliveryInstructionsEdittext, deliveryNoDate, deliveryTimeLayout,
                    deliveryTimeTextView, emailCheckBox, emailEdittext, firstNameEdittext,
                    groupPriceTextView, groupTitleLayout, groupTitleTextView, infoImageView,
                    lastNameEdittext, binding_layoutLoadingOrderDelivery, orderDeliveryRecyclerView,
                    orderDeliveryTimeSpinner, phoneCallCheckBox, phoneEdittext, pickReplacementButton,
                    rushDeliveryCheckBox, rushDeliveryLayout, smsCheckBox, binding_toolbar1);
        }
        // Converts the int id left in the id variable into its package:type/entry name. Only ids
        // looked up directly in this class can reach here, since nested bindings throw their own
        // exception.
        String missingId = rootView.getResources().getResourceName(id);
        // Signals that the layout and this class disagree about a required view, for example a
        // view removed from the layout or present in only some configuration variants of it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
