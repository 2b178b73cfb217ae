/*
 * Binds the larger settings-style layout, R.layout.fragment_more, whose LinearLayout root holds
 * twenty-seven required views: buttons with matching icons, a few container layouts, an avatar and
 * a name text. The flow is the same as in the other bindings. An inflate overload inflates the
 * layout without attaching it, optionally adds it to a parent, and hands the root to bind. bind
 * resolves each view by id in the order the fields are declared and either builds the binding or
 * throws for the first id it cannot find. Each view listed here is required, so any layout variant
 * used with this class must contain every id, whether or not that view is shown.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;

public final class FragmentMoreBinding implements ViewBinding {
  /**
   * The object given to bind, cast to LinearLayout; it is what getRoot returns and what the
   * lookups below search under.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button aboutAppButton;

  @NonNull
  public final ImageView aboutAppButtonIcon;

  /**
   * The only field typed LinearLayoutCompat. The lookup for this id casts to that class, so a
   * plain LinearLayout at this id would fail with ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final LinearLayoutCompat aboutAppLayout;

  @NonNull
  public final Button currentOrderButton;

  @NonNull
  public final ImageView currentOrderButtonIcon;

  /**
   * Required by bind alongside userProfileLayouts. A layout that has only one of the two fails
   * binding, whichever one the screen shows.
   */
  @NonNull
  public final LinearLayout guestModeTopLayout;

  @NonNull
  public final Button librariesButton;

  @NonNull
  public final ImageView librariesButtonIcon;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final Button orderHistoryButton;

  @NonNull
  public final ImageView orderHistoryButtonIcon;

  @NonNull
  public final Button privacyButton;

  @NonNull
  public final ImageView privacyButtonIcon;

  @NonNull
  public final Button profileButton;

  @NonNull
  public final ImageView profileButtonIcon;

  @NonNull
  public final LinearLayout signOutLayout;

  /**
   * Typed as Button, so the view carrying this id in the layout must be a Button or a subclass of
   * it.
   */
  @NonNull
  public final Button signOutTextView;

  @NonNull
  public final ImageView signOutTextViewIcon;

  @NonNull
  public final Button termsAndConditionsButton;

  @NonNull
  public final ImageView termsAndConditionsButtonIcon;

  @NonNull
  public final ImageView userAvatarImageView;

  @NonNull
  public final TextView userNameTextView;

  @NonNull
  public final LinearLayout userProfileLayouts;

  @NonNull
  public final Button userSavedAddressButton;

  @NonNull
  public final ImageView userSavedAddressButtonIcon;

  @NonNull
  public final Button userSavedCardsButton;

  @NonNull
  public final ImageView userSavedCardsButtonIcon;

  /**
   * Private and reached only from bind; the twenty-eight arguments must follow this exact order,
   * since neighbouring parameters share types and a swap would still compile.
   */
  private FragmentMoreBinding(@NonNull LinearLayout rootView, @NonNull Button aboutAppButton,
      @NonNull ImageView aboutAppButtonIcon, @NonNull LinearLayoutCompat aboutAppLayout,
      @NonNull Button currentOrderButton, @NonNull ImageView currentOrderButtonIcon,
      @NonNull LinearLayout guestModeTopLayout, @NonNull Button librariesButton,
      @NonNull ImageView librariesButtonIcon, @NonNull Button loginButton,
      @NonNull Button orderHistoryButton, @NonNull ImageView orderHistoryButtonIcon,
      @NonNull Button privacyButton, @NonNull ImageView privacyButtonIcon,
      @NonNull Button profileButton, @NonNull ImageView profileButtonIcon,
      @NonNull LinearLayout signOutLayout, @NonNull Button signOutTextView,
      @NonNull ImageView signOutTextViewIcon, @NonNull Button termsAndConditionsButton,
      @NonNull ImageView termsAndConditionsButtonIcon, @NonNull ImageView userAvatarImageView,
      @NonNull TextView userNameTextView, @NonNull LinearLayout userProfileLayouts,
      @NonNull Button userSavedAddressButton, @NonNull ImageView userSavedAddressButtonIcon,
      @NonNull Button userSavedCardsButton, @NonNull ImageView userSavedCardsButtonIcon) {
    // All fields are final, so each reference is fixed for the binding's lifetime; a view removed
    // from the hierarchy later is still held here.
    this.rootView = rootView;
    this.aboutAppButton = aboutAppButton;
    this.aboutAppButtonIcon = aboutAppButtonIcon;
    this.aboutAppLayout = aboutAppLayout;
    this.currentOrderButton = currentOrderButton;
    this.currentOrderButtonIcon = currentOrderButtonIcon;
    this.guestModeTopLayout = guestModeTopLayout;
    this.librariesButton = librariesButton;
    this.librariesButtonIcon = librariesButtonIcon;
    this.loginButton = loginButton;
    this.orderHistoryButton = orderHistoryButton;
    this.orderHistoryButtonIcon = orderHistoryButtonIcon;
    this.privacyButton = privacyButton;
    this.privacyButtonIcon = privacyButtonIcon;
    this.profileButton = profileButton;
    this.profileButtonIcon = profileButtonIcon;
    this.signOutLayout = signOutLayout;
    this.signOutTextView = signOutTextView;
    this.signOutTextViewIcon = signOutTextViewIcon;
    this.termsAndConditionsButton = termsAndConditionsButton;
    this.termsAndConditionsButtonIcon = termsAndConditionsButtonIcon;
    this.userAvatarImageView = userAvatarImageView;
    this.userNameTextView = userNameTextView;
    this.userProfileLayouts = userProfileLayouts;
    this.userSavedAddressButton = userSavedAddressButton;
    this.userSavedAddressButtonIcon = userSavedAddressButtonIcon;
    this.userSavedCardsButton = userSavedCardsButton;
    this.userSavedCardsButtonIcon = userSavedCardsButtonIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root instance every time; each bind call makes a new binding, so two
    // bindings of one root are distinct objects over the same views.
    return rootView;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is inflated detached and without a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned View is the layout root itself; with true
    // the inflater would return the parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      // parent must be non-null here when attachToParent is true, since addView is called on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step records id before the lookup, so at a break id is the one that failed.
      id = R.id.aboutAppButton;
      Button aboutAppButton = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppButton == null) {
        break missingId;
      }

      id = R.id.aboutAppButtonIcon;
      ImageView aboutAppButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppButtonIcon == null) {
        break missingId;
      }

      id = R.id.aboutAppLayout;
      // findChildViewById is generic, and its result type is taken from this local, so the cast to
      // LinearLayoutCompat happens at this call.
      LinearLayoutCompat aboutAppLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppLayout == null) {
        break missingId;
      }

      id = R.id.currentOrderButton;
      Button currentOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (currentOrderButton == null) {
        break missingId;
      }

      id = R.id.currentOrderButtonIcon;
      ImageView currentOrderButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (currentOrderButtonIcon == null) {
        break missingId;
      }

      id = R.id.guestModeTopLayout;
      // Visibility does not affect the lookup; a view set to gone is still found, so hiding guest
      // or profile sections at runtime never makes bind fail.
      LinearLayout guestModeTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (guestModeTopLayout == null) {
        break missingId;
      }

      id = R.id.librariesButton;
      Button librariesButton = ViewBindings.findChildViewById(rootView, id);
      if (librariesButton == null) {
        break missingId;
      }

      id = R.id.librariesButtonIcon;
      ImageView librariesButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (librariesButtonIcon == null) {
        break missingId;
      }

      id = R.id.loginButton;
      // R.id.loginButton is the same int constant the login binding uses. The search is confined
      // to this rootView, so each binding finds the button in its own layout.
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.orderHistoryButton;
      Button orderHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryButton == null) {
        break missingId;
      }

      id = R.id.orderHistoryButtonIcon;
      ImageView orderHistoryButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryButtonIcon == null) {
        break missingId;
      }

      id = R.id.privacyButton;
      // Worked case: if privacyButtonIcon is absent, the first twelve lookups succeed, this one is
      // reached, id is set to R.id.privacyButtonIcon and the next check breaks out with that id.
      Button privacyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyButton == null) {
        break missingId;
      }

      id = R.id.privacyButtonIcon;
      ImageView privacyButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (privacyButtonIcon == null) {
        break missingId;
      }

      id = R.id.profileButton;
      Button profileButton = ViewBindings.findChildViewById(rootView, id);
      if (profileButton == null) {
        break missingId;
      }

      id = R.id.profileButtonIcon;
      ImageView profileButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileButtonIcon == null) {
        break missingId;
      }

      id = R.id.signOutLayout;
      LinearLayout signOutLayout = ViewBindings.findChildViewById(rootView, id);
      if (signOutLayout == null) {
        break missingId;
      }

      id = R.id.signOutTextView;
      Button signOutTextView = ViewBindings.findChildViewById(rootView, id);
      if (signOutTextView == null) {
        break missingId;
      }

      id = R.id.signOutTextViewIcon;
      ImageView signOutTextViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (signOutTextViewIcon == null) {
        break missingId;
      }

      id = R.id.termsAndConditionsButton;
      Button termsAndConditionsButton = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsButton == null) {
        break missingId;
      }

      id = R.id.termsAndConditionsButtonIcon;
      ImageView termsAndConditionsButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsButtonIcon == null) {
        break missingId;
      }

      id = R.id.userAvatarImageView;
      ImageView userAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarImageView == null) {
        break missingId;
      }

      id = R.id.userNameTextView;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      id = R.id.userProfileLayouts;
      // If userNameTextView and this view are both missing, only userNameTextView is reported,
      // since it is looked up first and the block exits there.
      LinearLayout userProfileLayouts = ViewBindings.findChildViewById(rootView, id);
      if (userProfileLayouts == null) {
        break missingId;
      }

      id = R.id.userSavedAddressButton;
      Button userSavedAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (userSavedAddressButton == null) {
        break missingId;
      }

      id = R.id.userSavedAddressButtonIcon;
      ImageView userSavedAddressButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (userSavedAddressButtonIcon == null) {
        break missingId;
      }

      id = R.id.userSavedCardsButton;
      Button userSavedCardsButton = ViewBindings.findChildViewById(rootView, id);
      if (userSavedCardsButton == null) {
        break missingId;
      }

      id = R.id.userSavedCardsButtonIcon;
      ImageView userSavedCardsButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (userSavedCardsButtonIcon == null) {
        break missingId;
      }

      // Runs only after all twenty-seven lookups return non-null, which is why every public field
      // can be marked NonNull.
      return new FragmentMoreBinding((LinearLayout) rootView, aboutAppButton, aboutAppButtonIcon,
          aboutAppLayout, currentOrderButton, currentOrderButtonIcon, guestModeTopLayout,
          librariesButton, librariesButtonIcon, loginButton, orderHistoryButton,
          orderHistoryButtonIcon, privacyButton, privacyButtonIcon, profileButton,
          profileButtonIcon, signOutLayout, signOutTextView, signOutTextViewIcon,
          termsAndConditionsButton, termsAndConditionsButtonIcon, userAvatarImageView,
          userNameTextView, userProfileLayouts, userSavedAddressButton, userSavedAddressButtonIcon,
          userSavedCardsButton, userSavedCardsButtonIcon);
    }
    // getResourceName can itself throw Resources.NotFoundException if the id is not known to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the resource name, so a layout that lacks an expected id
    // shows which one at the first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
