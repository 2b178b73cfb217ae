/*
 * Wraps the activity_order_payment layout in an object that holds a typed, non-null reference to
 * each required child view, so callers reach the payment screen's widgets through fields instead
 * of repeated lookups. A caller gets an instance from inflate, which builds the view tree from the
 * layout resource, or from bind, when the tree already exists; inflate ends by calling bind. bind
 * resolves each id in turn and passes every result to the private constructor, which stores them
 * in final fields next to the root view. The toolbar entry is kept as its own nested binding built
 * from the included view, not as a plain view. If a required view is absent, no instance is
 * created and a NullPointerException naming that view's resource is thrown.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.tabs.TabLayout;
import com.galtadex.melteto.R;
import com.galtadex.melteto.shared.wigets.loadingButton.LoadingButton;
import com.galtadex.melteto.shared.wigets.stateLayout.StateLayout;

/**
 * Immutable holder for one inflated payment-screen view tree: instances come only from inflate or
 * bind, and each field points into the tree whose root getRoot returns.
 */
public final class ActivityOrderPaymentBinding implements ViewBinding {
  /**
   * Root of the tree the other fields were found in; bind casts the view it is given to
   * LinearLayout, so a layout whose top element is some other view type cannot be bound here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView address;

  @NonNull
  public final LinearLayout addressLayout;

  /**
   * Declared as a plain View, so only generic View operations such as visibility or background are
   * available on it without a cast.
   */
  @NonNull
  public final View backgroundTabLayout;

  @NonNull
  public final TextView billingAddressCountry;

  @NonNull
  public final EditText cardCvv;

  @NonNull
  public final EditText cardExpirationDate;

  @NonNull
  public final LinearLayout cardInfoLayout;

  @NonNull
  public final LinearLayout cardInputLayout;

  /**
   * Plain View like cardLineEbt below; bind checks only that a view with this id exists, not what
   * subclass it is.
   */
  @NonNull
  public final View cardLine;

  /**
   * Same lookup rule as cardLine, resolved from its own id, so the two lines can be shown or
   * hidden separately.
   */
  @NonNull
  public final View cardLineEbt;

  @NonNull
  public final EditText cardNumber;

  @NonNull
  public final EditText cardNumberEbt;

  @NonNull
  public final TextView cardTaxMessage;

  @NonNull
  public final EditText cardholderName;

  @NonNull
  public final EditText changeEbtPrice;

  /**
   * Held as the project's LoadingButton type; bind assigns whatever view carries this id to that
   * type, so the layout must declare a compatible view or the assignment fails at run time.
   */
  @NonNull
  public final LoadingButton checkEbtBalance;

  @NonNull
  public final ImageView chooseAddressButton;

  @NonNull
  public final EditText city;

  @NonNull
  public final LinearLayout collectingFeesLayout;

  @NonNull
  public final LinearLayout collectingGiftCardsLayout;

  @NonNull
  public final LinearLayout couponLayout;

  @NonNull
  public final TextView couponName;

  @NonNull
  public final TextView couponValue;

  @NonNull
  public final LinearLayout couponValueLayout;

  /**
   * A SwitchMaterial, which is a CompoundButton, so its on/off state is read and listened to
   * through the CompoundButton API.
   */
  @NonNull
  public final SwitchMaterial curbsideSelect;

  @NonNull
  public final LinearLayout deliveringInfoLayout;

  @NonNull
  public final TextView deliveryInfo;

  @NonNull
  public final TextView deliveryValue;

  @NonNull
  public final CheckBox ebtCheckBox;

  @NonNull
  public final ConstraintLayout ebtLayout;

  @NonNull
  public final LinearLayout ebtRootLayout;

  @NonNull
  public final TextView ebtTitle;

  @NonNull
  public final LinearLayout editInputLayout;

  @NonNull
  public final CheckBox giftCardCheckBox;

  @NonNull
  public final LinearLayout giftCardLayout;

  /**
   * Only the RecyclerView itself is bound; no adapter or layout manager is set here, so the caller
   * must attach them before the list shows anything.
   */
  @NonNull
  public final RecyclerView giftCardRecyclerView;

  @NonNull
  public final TextView groupPrice;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView isStoreActive;

  @NonNull
  public final TextView membershipId;

  @NonNull
  public final LinearLayout membershipIdLayout;

  @NonNull
  public final TextView newCard;

  @NonNull
  public final TextView newGiftCardButton;

  @NonNull
  public final TextView orderPaymentChangeEbtPriceCurrencyText;

  @NonNull
  public final TextView orderPaymentEbtMaxValueText;

  @NonNull
  public final Button pickReplacementButton;

  @NonNull
  public final LinearLayout pickReplacementButtonLayout;

  @NonNull
  public final LoadingButton placeOrder;

  @NonNull
  public final Button sameAsDeliveryAddress;

  /**
   * Typed as SwitchMaterial despite its name, so code that expects a CheckBox must go through the
   * shared CompoundButton API instead.
   */
  @NonNull
  public final SwitchMaterial saveCardCheckBox;

  @NonNull
  public final TextView scanCard;

  /**
   * Found among the root's children like every other field, so it is a view inside the root and
   * not the root itself.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView selectSavedCards;

  @NonNull
  public final TextView selectedCardDate;

  @NonNull
  public final CardView selectedCardLayout;

  @NonNull
  public final TextView selectedCardNumber;

  @NonNull
  public final EditText state;

  /**
   * Project-specific StateLayout; as with LoadingButton, bind relies on the layout declaring this
   * id with a compatible view type.
   */
  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout taxesOrderLayout;

  @NonNull
  public final LinearLayout tipsLayout;

  @NonNull
  public final TextView tipsValue;

  /**
   * Holds the nested binding for the included toolbar, not the toolbar view; callers reach the
   * toolbar's own children through this object's fields.
   */
  @NonNull
  public final ToolbarLayoutBackBinding toolbarLayout;

  @NonNull
  public final TextView totalAmount;

  @NonNull
  public final EditText zipCode;

  /**
   * Private so that instances come only from bind, which passes a non-null, already type-checked
   * view for every parameter; the parameter order matches the field order and the argument list in
   * bind.
   */
  private ActivityOrderPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView address, @NonNull LinearLayout addressLayout,
      @NonNull View backgroundTabLayout, @NonNull TextView billingAddressCountry,
      @NonNull EditText cardCvv, @NonNull EditText cardExpirationDate,
      @NonNull LinearLayout cardInfoLayout, @NonNull LinearLayout cardInputLayout,
      @NonNull View cardLine, @NonNull View cardLineEbt, @NonNull EditText cardNumber,
      @NonNull EditText cardNumberEbt, @NonNull TextView cardTaxMessage,
      @NonNull EditText cardholderName, @NonNull EditText changeEbtPrice,
      @NonNull LoadingButton checkEbtBalance, @NonNull ImageView chooseAddressButton,
      @NonNull EditText city, @NonNull LinearLayout collectingFeesLayout,
      @NonNull LinearLayout collectingGiftCardsLayout, @NonNull LinearLayout couponLayout,
      @NonNull TextView couponName, @NonNull TextView couponValue,
      @NonNull LinearLayout couponValueLayout, @NonNull SwitchMaterial curbsideSelect,
      @NonNull LinearLayout deliveringInfoLayout, @NonNull TextView deliveryInfo,
      @NonNull TextView deliveryValue, @NonNull CheckBox ebtCheckBox,
      @NonNull ConstraintLayout ebtLayout, @NonNull LinearLayout ebtRootLayout,
      @NonNull TextView ebtTitle, @NonNull LinearLayout editInputLayout,
      @NonNull CheckBox giftCardCheckBox, @NonNull LinearLayout giftCardLayout,
      @NonNull RecyclerView giftCardRecyclerView, @NonNull TextView groupPrice,
      @NonNull TextView groupTitle, @NonNull TextView infoText, @NonNull TextView isStoreActive,
      @NonNull TextView membershipId, @NonNull LinearLayout membershipIdLayout,
      @NonNull TextView newCard, @NonNull TextView newGiftCardButton,
      @NonNull TextView orderPaymentChangeEbtPriceCurrencyText,
      @NonNull TextView orderPaymentEbtMaxValueText, @NonNull Button pickReplacementButton,
      @NonNull LinearLayout pickReplacementButtonLayout, @NonNull LoadingButton placeOrder,
      @NonNull Button sameAsDeliveryAddress, @NonNull SwitchMaterial saveCardCheckBox,
      @NonNull TextView scanCard, @NonNull NestedScrollView scrollView,
      @NonNull TextView selectSavedCards, @NonNull TextView selectedCardDate,
      @NonNull CardView selectedCardLayout, @NonNull TextView selectedCardNumber,
      @NonNull EditText state, @NonNull StateLayout stateLayout, @NonNull TabLayout tabLayout,
      @NonNull LinearLayout taxesOrderLayout, @NonNull LinearLayout tipsLayout,
      @NonNull TextView tipsValue, @NonNull ToolbarLayoutBackBinding toolbarLayout,
      @NonNull TextView totalAmount, @NonNull EditText zipCode) {
    // Every field is final and set exactly once here, so a binding keeps pointing at the same view
    // objects for its whole life; inflating the layout again yields a new binding with new views.
    this.rootView = rootView;
    this.address = address;
    this.addressLayout = addressLayout;
    this.backgroundTabLayout = backgroundTabLayout;
    this.billingAddressCountry = billingAddressCountry;
    this.cardCvv = cardCvv;
    this.cardExpirationDate = cardExpirationDate;
    this.cardInfoLayout = cardInfoLayout;
    this.cardInputLayout = cardInputLayout;
    this.cardLine = cardLine;
    this.cardLineEbt = cardLineEbt;
    this.cardNumber = cardNumber;
    this.cardNumberEbt = cardNumberEbt;
    this.cardTaxMessage = cardTaxMessage;
    this.cardholderName = cardholderName;
    this.changeEbtPrice = changeEbtPrice;
    this.checkEbtBalance = checkEbtBalance;
    this.chooseAddressButton = chooseAddressButton;
    this.city = city;
    this.collectingFeesLayout = collectingFeesLayout;
    this.collectingGiftCardsLayout = collectingGiftCardsLayout;
    this.couponLayout = couponLayout;
    this.couponName = couponName;
    this.couponValue = couponValue;
    this.couponValueLayout = couponValueLayout;
    this.curbsideSelect = curbsideSelect;
    this.deliveringInfoLayout = deliveringInfoLayout;
    this.deliveryInfo = deliveryInfo;
    this.deliveryValue = deliveryValue;
    this.ebtCheckBox = ebtCheckBox;
    this.ebtLayout = ebtLayout;
    this.ebtRootLayout = ebtRootLayout;
    this.ebtTitle = ebtTitle;
    this.editInputLayout = editInputLayout;
    this.giftCardCheckBox = giftCardCheckBox;
    this.giftCardLayout = giftCardLayout;
    this.giftCardRecyclerView = giftCardRecyclerView;
    this.groupPrice = groupPrice;
    this.groupTitle = groupTitle;
    this.infoText = infoText;
    this.isStoreActive = isStoreActive;
    this.membershipId = membershipId;
    this.membershipIdLayout = membershipIdLayout;
    this.newCard = newCard;
    this.newGiftCardButton = newGiftCardButton;
    this.orderPaymentChangeEbtPriceCurrencyText = orderPaymentChangeEbtPriceCurrencyText;
    this.orderPaymentEbtMaxValueText = orderPaymentEbtMaxValueText;
    this.pickReplacementButton = pickReplacementButton;
    this.pickReplacementButtonLayout = pickReplacementButtonLayout;
    this.placeOrder = placeOrder;
    this.sameAsDeliveryAddress = sameAsDeliveryAddress;
    this.saveCardCheckBox = saveCardCheckBox;
    this.scanCard = scanCard;
    this.scrollView = scrollView;
    this.selectSavedCards = selectSavedCards;
    this.selectedCardDate = selectedCardDate;
    this.selectedCardLayout = selectedCardLayout;
    this.selectedCardNumber = selectedCardNumber;
    this.state = state;
    this.stateLayout = stateLayout;
    this.tabLayout = tabLayout;
    this.taxesOrderLayout = taxesOrderLayout;
    this.tipsLayout = tipsLayout;
    this.tipsValue = tipsValue;
    // Receives the nested binding that bind built from the toolbar view, which is why this
    // parameter's type differs from the raw View found for that id.
    this.toolbarLayout = toolbarLayout;
    this.totalAmount = totalAmount;
    this.zipCode = zipCode;
  }

  /**
   * Satisfies ViewBinding with the covariant LinearLayout type, so callers can pass the result
   * straight to setContentView or add it to a parent without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a tree with no parent, for example an activity's content view; layout
   * parameters from a parent are therefore not applied to the root.
   */
  @NonNull
  public static ActivityOrderPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the parent-handling branch below is
    // skipped and cannot hit the null parent.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, because the code calls addView on it
   * directly; when false, parent may be null and is used only to supply layout parameters during
   * inflation.
   */
  @NonNull
  public static ActivityOrderPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater even when the caller wants attachment, because
    // LayoutInflater.inflate with attachToRoot true returns the parent rather than the new root,
    // and bind needs the layout's own root view.
    View root = inflater.inflate(R.layout.activity_order_payment, parent, false);
    // Attaching by hand after inflation gives the same final tree as letting the inflater attach
    // it, while root still refers to the layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    // The tree is attached to the parent before bind runs, so if bind throws for a missing view
    // the inflated root stays in the parent.
    return bind(root);
  }

  /**
   * Works on a tree inflated by any means, for example one already set as content or reused in a
   * list; it never inflates anything itself, so calling it twice on the same root yields two
   * bindings that share the same views.
   */
  @NonNull
  public static ActivityOrderPaymentBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing aborts with its resource name.
    int id;
    // Labeled block: each failed lookup breaks out of it, skipping the return, and id still holds
    // the resource that could not be found; id is declared before the block so it stays in scope
    // for the error message after it.
    missingId: {
      // Lookups run in the same order as the fields are declared, and that order decides which
      // view is reported when several are absent: if both card_cvv and zip_code are missing, the
      // exception names card_cvv because it is checked first.
      id = R.id.address;
      AutoCompleteTextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_layout;
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      // The lookup's result type is inferred from the variable it is assigned to, so declaring
      // View here accepts any view kind, while narrower declarations elsewhere need a matching
      // view in the layout.
      id = R.id.background_tab_layout;
      View backgroundTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundTabLayout == null) {
        break missingId;
      }

      id = R.id.billing_address_country;
      TextView billingAddressCountry = ViewBindings.findChildViewById(rootView, id);
      if (billingAddressCountry == null) {
        break missingId;
      }

      id = R.id.card_cvv;
      EditText cardCvv = ViewBindings.findChildViewById(rootView, id);
      if (cardCvv == null) {
        break missingId;
      }

      id = R.id.card_expiration_date;
      EditText cardExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (cardExpirationDate == null) {
        break missingId;
      }

      id = R.id.card_info_layout;
      LinearLayout cardInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardInfoLayout == null) {
        break missingId;
      }

      id = R.id.card_input_layout;
      LinearLayout cardInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardInputLayout == null) {
        break missingId;
      }

      id = R.id.card_line;
      View cardLine = ViewBindings.findChildViewById(rootView, id);
      if (cardLine == null) {
        break missingId;
      }

      id = R.id.card_line_ebt;
      View cardLineEbt = ViewBindings.findChildViewById(rootView, id);
      if (cardLineEbt == null) {
        break missingId;
      }

      id = R.id.card_number;
      EditText cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.card_number_ebt;
      EditText cardNumberEbt = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberEbt == null) {
        break missingId;
      }

      id = R.id.card_tax_message;
      TextView cardTaxMessage = ViewBindings.findChildViewById(rootView, id);
      if (cardTaxMessage == null) {
        break missingId;
      }

      id = R.id.cardholder_name;
      EditText cardholderName = ViewBindings.findChildViewById(rootView, id);
      if (cardholderName == null) {
        break missingId;
      }

      id = R.id.change_ebt_price;
      EditText changeEbtPrice = ViewBindings.findChildViewById(rootView, id);
      if (changeEbtPrice == null) {
        break missingId;
      }

      id = R.id.check_ebt_balance;
      LoadingButton checkEbtBalance = ViewBindings.findChildViewById(rootView, id);
      if (checkEbtBalance == null) {
        break missingId;
      }

      // This resource id is camelCase, unlike most ids here, and the field name matches it as
      // written; renaming the id in the layout means changing this reference too.
      id = R.id.chooseAddressButton;
      ImageView chooseAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseAddressButton == null) {
        break missingId;
      }

      id = R.id.city;
      EditText city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.collecting_fees_layout;
      LinearLayout collectingFeesLayout = ViewBindings.findChildViewById(rootView, id);
      if (collectingFeesLayout == null) {
        break missingId;
      }

      id = R.id.collecting_gift_cards_layout;
      LinearLayout collectingGiftCardsLayout = ViewBindings.findChildViewById(rootView, id);
      if (collectingGiftCardsLayout == null) {
        break missingId;
      }

      id = R.id.coupon_layout;
      LinearLayout couponLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponLayout == null) {
        break missingId;
      }

      id = R.id.coupon_name;
      TextView couponName = ViewBindings.findChildViewById(rootView, id);
      if (couponName == null) {
        break missingId;
      }

      id = R.id.coupon_value;
      TextView couponValue = ViewBindings.findChildViewById(rootView, id);
      if (couponValue == null) {
        break missingId;
      }

      id = R.id.coupon_value_layout;
      LinearLayout couponValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponValueLayout == null) {
        break missingId;
      }

      id = R.id.curbside_select;
      SwitchMaterial curbsideSelect = ViewBindings.findChildViewById(rootView, id);
      if (curbsideSelect == null) {
        break missingId;
      }

      id = R.id.delivering_info_layout;
      LinearLayout deliveringInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveringInfoLayout == null) {
        break missingId;
      }

      id = R.id.delivery_info;
      TextView deliveryInfo = ViewBindings.findChildViewById(rootView, id);
      if (deliveryInfo == null) {
        break missingId;
      }

      id = R.id.delivery_value;
      TextView deliveryValue = ViewBindings.findChildViewById(rootView, id);
      if (deliveryValue == null) {
        break missingId;
      }

      id = R.id.ebt_check_box;
      CheckBox ebtCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ebtCheckBox == null) {
        break missingId;
      }

      id = R.id.ebt_layout;
      ConstraintLayout ebtLayout = ViewBindings.findChildViewById(rootView, id);
      if (ebtLayout == null) {
        break missingId;
      }

      id = R.id.ebt_root_layout;
      LinearLayout ebtRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (ebtRootLayout == null) {
        break missingId;
      }

      id = R.id.ebt_title;
      TextView ebtTitle = ViewBindings.findChildViewById(rootView, id);
      if (ebtTitle == null) {
        break missingId;
      }

      id = R.id.edit_input_layout;
      LinearLayout editInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (editInputLayout == null) {
        break missingId;
      }

      id = R.id.gift_card_check_box;
      CheckBox giftCardCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (giftCardCheckBox == null) {
        break missingId;
      }

      id = R.id.gift_card_layout;
      LinearLayout giftCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftCardLayout == null) {
        break missingId;
      }

      id = R.id.gift_card_recycler_view;
      RecyclerView giftCardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (giftCardRecyclerView == null) {
        break missingId;
      }

      id = R.id.group_price;
      TextView groupPrice = ViewBindings.findChildViewById(rootView, id);
      if (groupPrice == null) {
        break missingId;
      }

      id = R.id.group_title;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.is_store_active;
      TextView isStoreActive = ViewBindings.findChildViewById(rootView, id);
      if (isStoreActive == null) {
        break missingId;
      }

      id = R.id.membership_id;
      TextView membershipId = ViewBindings.findChildViewById(rootView, id);
      if (membershipId == null) {
        break missingId;
      }

      id = R.id.membership_id_layout;
      LinearLayout membershipIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (membershipIdLayout == null) {
        break missingId;
      }

      id = R.id.new_card;
      TextView newCard = ViewBindings.findChildViewById(rootView, id);
      if (newCard == null) {
        break missingId;
      }

      id = R.id.new_gift_card_button;
      TextView newGiftCardButton = ViewBindings.findChildViewById(rootView, id);
      if (newGiftCardButton == null) {
        break missingId;
      }

      id = R.id.order_payment_change_ebt_price_currency_text;
      TextView orderPaymentChangeEbtPriceCurrencyText = ViewBindings.findChildViewById(rootView, id);
      if (orderPaymentChangeEbtPriceCurrencyText == null) {
        break missingId;
      }

      id = R.id.order_payment_ebt_max_value_text;
      TextView orderPaymentEbtMaxValueText = ViewBindings.findChildViewById(rootView, id);
      if (orderPaymentEbtMaxValueText == null) {
        break missingId;
      }

      // Another camelCase id; the button and the layout below are resolved separately, so both
      // must exist under their own ids even if one sits inside the other.
      id = R.id.pickReplacementButton;
      Button pickReplacementButton = ViewBindings.findChildViewById(rootView, id);
      if (pickReplacementButton == null) {
        break missingId;
      }

      id = R.id.pickReplacementButtonLayout;
      LinearLayout pickReplacementButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (pickReplacementButtonLayout == null) {
        break missingId;
      }

      id = R.id.place_order;
      LoadingButton placeOrder = ViewBindings.findChildViewById(rootView, id);
      if (placeOrder == null) {
        break missingId;
      }

      id = R.id.same_as_delivery_address;
      Button sameAsDeliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (sameAsDeliveryAddress == null) {
        break missingId;
      }

      id = R.id.save_card_check_box;
      SwitchMaterial saveCardCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (saveCardCheckBox == null) {
        break missingId;
      }

      id = R.id.scan_card;
      TextView scanCard = ViewBindings.findChildViewById(rootView, id);
      if (scanCard == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.select_saved_cards;
      TextView selectSavedCards = ViewBindings.findChildViewById(rootView, id);
      if (selectSavedCards == null) {
        break missingId;
      }

      id = R.id.selected_card_date;
      TextView selectedCardDate = ViewBindings.findChildViewById(rootView, id);
      if (selectedCardDate == null) {
        break missingId;
      }

      id = R.id.selected_card_layout;
      CardView selectedCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedCardLayout == null) {
        break missingId;
      }

      id = R.id.selected_card_number;
      TextView selectedCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (selectedCardNumber == null) {
        break missingId;
      }

      id = R.id.state;
      EditText state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.state_layout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.taxes_order_layout;
      LinearLayout taxesOrderLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxesOrderLayout == null) {
        break missingId;
      }

      id = R.id.tips_layout;
      LinearLayout tipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }

      id = R.id.tips_value;
      TextView tipsValue = ViewBindings.findChildViewById(rootView, id);
      if (tipsValue == null) {
        break missingId;
      }

      // Only presence is checked at this step; the found view is kept as a plain View because its
      // fields are resolved by the nested binding on the next line.
      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The nested bind runs before total_amount and zip_code are checked, so its lookups inside
      // the toolbar happen even if a later id in this list turns out to be missing.
      ToolbarLayoutBackBinding binding_toolbarLayout = ToolbarLayoutBackBinding.bind(toolbarLayout);

      // These last two checks run after the toolbar binding is built; if either fails, the
      // already-built toolbar binding is simply dropped along with everything else.
      id = R.id.total_amount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every required id resolved to a non-null view
      // of the declared type.
      id = R.id.zip_code;
      EditText zipCode = ViewBindings.findChildViewById(rootView, id);
      if (zipCode == null) {
        break missingId;
      }

      // The cast expects the top element of the layout to be a LinearLayout; binding any other
      // root view type here throws ClassCastException rather than the missing-view error.
      return new ActivityOrderPaymentBinding((LinearLayout) rootView, address, addressLayout,
          backgroundTabLayout, billingAddressCountry, cardCvv, cardExpirationDate, cardInfoLayout,
          cardInputLayout, cardLine, cardLineEbt, cardNumber, cardNumberEbt, cardTaxMessage,
          cardholderName, changeEbtPrice, checkEbtBalance, chooseAddressButton, city,
          collectingFeesLayout, collectingGiftCardsLayout, couponLayout, couponName, couponValue,
          couponValueLayout, curbsideSelect, deliveringInfoLayout, deliveryInfo, deliveryValue,
          ebtCheckBox, ebtLayout, ebtRootLayout, ebtTitle, editInputLayout, giftCardCheckBox,
          giftCardLayout, giftCardRecyclerView, groupPrice, groupTitle, infoText, isStoreActive,
          membershipId, membershipIdLayout, newCard, newGiftCardButton,
          orderPaymentChangeEbtPriceCurrencyText, orderPaymentEbtMaxValueText, pickReplacementButton,
          pickReplacementButtonLayout, placeOrder, sameAsDeliveryAddress, saveCardCheckBox,
          scanCard, scrollView, selectSavedCards, selectedCardDate, selectedCardLayout,
          selectedCardNumber, state, stateLayout, tabLayout, taxesOrderLayout, tipsLayout,
          tipsValue, binding_toolbarLayout, totalAmount, zipCode);
    }
    // Reached only through a break, so id is the resource id of the first absent view;
    // getResourceName turns it into the package-qualified name, which is easier to trace back to
    // the layout than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so that any missing required view fails immediately at bind
    // time rather than later when a field would be dereferenced; callers should not expect a
    // partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
