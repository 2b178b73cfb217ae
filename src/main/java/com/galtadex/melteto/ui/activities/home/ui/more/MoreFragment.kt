/*
 * Builds the "more" menu screen: it tints the menu icons with a stored store colour and then shows
 * either a signed-in account section or a guest login section. The signed-in branch is taken only
 * when guest mode is off and an access token exists; there, click handlers open the order,
 * profile, address and card screens, fold the about section open and closed, and sign out by
 * clearing stored session data. Terms, privacy and libraries handlers are attached in both
 * branches. Toolbar colours follow the store state published by a view model scoped to the host
 * activity. That view model is assigned in onCreate, so it is ready before onViewCreated observes
 * it.
 */
package com.galtadex.melteto.ui.activities.home.ui.more

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.activity.ProfileActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.presentation.order_history.OrderHistoryActivity
import com.galtadex.melteto.presentation.store_details_main_tabs.StoreDetailsMainTabsViewModel
import com.galtadex.melteto.presentation.store_details_main_tabs.state.StoreTabDataState
import com.galtadex.melteto.presentation.store_list.StoresListNewActivity
import com.galtadex.melteto.shoping_basket.views.activity.SavedAddressesActivity
import com.galtadex.melteto.shoping_basket.views.activity.UserSavedCardsActivity
import com.galtadex.melteto.ui.base.BaseStoreDetailsFragment

class MoreFragment : BaseStoreDetailsFragment()
  {

    companion object
    {
      val TAG = "MoreFragment"
    }

    /**
     * Scoped to the host activity, so sibling fragments of the same activity get the same instance
     * and the same store state; lateinit until onCreate runs.
     */
    private lateinit var _viewModelStoreTabState: StoreDetailsMainTabsViewModel

    /**
     * Open or closed state of the about section, flipped only by the signed-in about button; it
     * starts false in each new fragment instance and is not saved in the bundle.
     */
    private var _isAboutOpen  = false
    /**
     * Read once when the fragment object is constructed, so a later change to the stored guest
     * flag is not seen until a new instance is created.
     */
    private val _isGuestMode  = MelteToPrefs.guestMode


    override fun onCreate(savedInstanceState: Bundle?)
    {
      super.onCreate(savedInstanceState)
      // requireActivity() rather than this as the owner is what makes the view model shared across
      // the activity's fragments.
      _viewModelStoreTabState = ViewModelProvider(requireActivity()).get(StoreDetailsMainTabsViewModel::class.java)
    }
    override fun onCreateView(
            inflater : LayoutInflater, container : ViewGroup?,
            savedInstanceState : Bundle?
    ) : View?
    {
      // Inflate the layout for this fragment
      return inflater.inflate(R.layout.fragment_more, container, false)
    }

    override fun onViewCreated(view : View, savedInstanceState : Bundle?)
    {
      super.onViewCreated(view, savedInstanceState)
      setAppBarTitle(getString(R.string.more))

      // Observed with viewLifecycleOwner so updates stop when the view is destroyed; null data, or
      // content that casts to null, skips the toolbar update.
      _viewModelStoreTabState.subscribeToStoreDataState().observe(viewLifecycleOwner) { storeState ->
        (storeState.data?.peekContent() as StoreTabDataState?)?.run {
          setupToolbarColors(mainColor, linkColor)
        }
      }

      // The colour falls back twice: a stored value that is empty or the literal text "null"
      // becomes the default hex, and a value that still fails to parse leaves moduleColor at the
      // default set below.
      var mainThemeColor = Prefs.getString(
              "pref_app_base_store_color",
              "#ff6325"
      )
      if (mainThemeColor.isNullOrEmpty() || mainThemeColor == "null")
      {
        mainThemeColor = "#ff6325"
      }
      var moduleColor = Color.parseColor("#ff6325")

      //validate if not throws exception
      try
      {
        // For example, a stored "#12" makes parseColor throw; the exception is swallowed and all
        // ten icons keep the default colour.
        moduleColor = Color.parseColor(mainThemeColor)
      } catch (ex : Exception)
      {
      }

      requireView().findViewById<ImageView>(R.id.profileButtonIcon).setColorFilter(moduleColor)
      requireView().findViewById<ImageView>(R.id.orderHistoryButtonIcon).setColorFilter(moduleColor)
      requireView().findViewById<ImageView>(R.id.currentOrderButtonIcon).setColorFilter(moduleColor)
      requireView().findViewById<ImageView>(R.id.userSavedAddressButtonIcon).setColorFilter(moduleColor)
      requireView().findViewById<ImageView>(R.id.userSavedCardsButtonIcon).setColorFilter(moduleColor)
      requireView().findViewById<ImageView>(R.id.aboutAppButtonIcon).setColorFilter(moduleColor)
      requireView().findViewById<ImageView>(R.id.termsAndConditionsButtonIcon).setColorFilter(moduleColor)
      requireView().findViewById<ImageView>(R.id.privacyButtonIcon).setColorFilter(moduleColor)
      requireView().findViewById<ImageView>(R.id.librariesButtonIcon).setColorFilter(moduleColor)
      requireView().findViewById<ImageView>(R.id.signOutTextViewIcon).setColorFilter(moduleColor)

      // An empty-string token still passes this non-null check, which is why the handlers below
      // test isNullOrEmpty again and send such users to authentication.
      if (!_isGuestMode && MelteToPrefs.accessToken != null)
      {
        requireView().findViewById<LinearLayout>(R.id.userProfileLayouts).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.signOutLayout).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.guestModeTopLayout).visibility = View.GONE
        requireView().findViewById<Button>(R.id.loginButton).visibility = View.GONE

        requireView().findViewById<Button>(R.id.orderHistoryButton)?.setOnClickListener {
          val intent = Intent(requireContext(), OrderHistoryActivity::class.java).apply {
            putExtra("isOrderHistory", true)
          }
          startActivity(intent)
        }

        requireView().findViewById<Button>(R.id.currentOrderButton)?.setOnClickListener {
          startActivity(Intent(requireContext(), OrderHistoryActivity::class.java))
        }

        val profileData = MelteToPrefs.profileData

        val userNameView = requireView().findViewById<TextView>(R.id.userNameTextView)
        // Missing name parts are interpolated as the text "null" and then removed, ignoring case;
        // a null last name with first name "Ana" gives "Ana " with a trailing space.
        userNameView?.text = "${profileData?.firstName} ${profileData?.lastName}".replace("null", "", true)

        val userAvatarImageView = requireView().findViewById<ImageView>(R.id.userAvatarImageView)
        if (userAvatarImageView != null)
        {
          // The load is tied to this fragment's lifecycle, and the default avatar is shown while
          // loading, on load error, and when the model resolves to null (fallback).
          Glide.with(this)
                  .load(Helper.getUrlWithHeaders(profileData?.image))
                  .circleCrop()
                  .placeholder(R.drawable.ic_user_default_avatar_black)
                  .error(R.drawable.ic_user_default_avatar_black)
                  .fallback(R.drawable.ic_user_default_avatar_black)
                  .into(requireView().findViewById<ImageView>(R.id.userAvatarImageView))
        }

        // The button reads "sign in" when the token is empty and "sign out" otherwise; both cases
        // share one click handler.
        if (MelteToPrefs.accessToken.isNullOrEmpty())
        {
          requireView().findViewById<Button>(R.id.signOutTextView)?.setText(R.string.sign_in)
        }
        else
        {
          requireView().findViewById<Button>(R.id.signOutTextView)?.setText(R.string.sign_out)
        }
        requireView().findViewById<Button>(R.id.profileButton)?.setOnClickListener {
          if (MelteToPrefs.accessToken.isNullOrEmpty())
          {
            startActivity(Intent(requireContext(), AuthenticationActivity::class.java))
          }
          else
          {
            startActivity(Intent(requireContext(), ProfileActivity::class.java))
          }
        }

        requireView().findViewById<Button>(R.id.userSavedAddressButton)?.setOnClickListener {
          if (MelteToPrefs.accessToken.isNullOrEmpty())
          {
            startActivity(Intent(requireContext(), AuthenticationActivity::class.java))
          }
          else
          {
            val intent = Intent(requireContext(), SavedAddressesActivity::class.java).apply {
              putExtra("view", true)
            }
            startActivity(intent)
          }
        }

        requireView().findViewById<Button>(R.id.userSavedCardsButton)?.setOnClickListener {
          if (MelteToPrefs.accessToken.isNullOrEmpty())
          {
            startActivity(Intent(requireContext(), AuthenticationActivity::class.java))
          }
          else
          {
            val intent = Intent(requireContext(), UserSavedCardsActivity::class.java).apply {
              putExtra("view", true)
            }
            startActivity(intent)
          }
        }

        requireView().findViewById<Button>(R.id.aboutAppButton)?.setOnClickListener {
          _isAboutOpen = !_isAboutOpen
          if (_isAboutOpen)
          {
            requireView().findViewById<LinearLayoutCompat>(R.id.aboutAppLayout).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.aboutAppButtonIcon).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_chevron_down_24))
          }
          else
          {
            requireView().findViewById<LinearLayoutCompat>(R.id.aboutAppLayout).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.aboutAppButtonIcon).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_chevron_right_24))
          }
        }

        // Captured when the view is built, before the sign-out handler clears the token, so it
        // records whether the session had a non-empty token at that moment.
        val continueAsGuest = MelteToPrefs.accessToken.isNullOrEmpty()

        // Sign-out nulls the pixel id, token, secure data, cart and profile, and turns guest mode
        // off, so the next start begins with no session.
        requireView().findViewById<Button>(R.id.signOutTextView)?.setOnClickListener {
          MelteToPrefs.pixelId = null
          MelteToPrefs.accessToken = null
          MelteToPrefs.guestMode = false
          MelteToPrefs.userSecureData = null
          MelteToPrefs.cartInfo = null
          MelteToPrefs.profileData = null
          if (MelteToPrefs.accessToken.isNullOrEmpty())
          {
            startActivity(Intent(requireContext(), AuthenticationActivity::class.java))
            // finishAffinity closes this activity and those below it in the task only when the
            // user had a non-empty token; otherwise the back stack stays behind the authentication
            // screen.
            if (!continueAsGuest)
            {
              requireActivity().finishAffinity()
            }
          }
          else
          {
            StoresListNewActivity.start(requireContext())
            requireActivity().finishAffinity()
          }
        }
      }
      else
      {
        // Guest or token-less users get the login section, and the about section is shown expanded
        // with no toggle.
        requireView().findViewById<LinearLayout>(R.id.userProfileLayouts).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.signOutLayout).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.guestModeTopLayout).visibility = View.VISIBLE
        requireView().findViewById<LinearLayoutCompat>(R.id.aboutAppLayout).visibility = View.VISIBLE

        requireView().findViewById<Button>(R.id.loginButton).visibility = View.VISIBLE
        // The login button background is built at runtime from bg_button by DynamicResources,
        // using the current activity.
        requireView().findViewById<Button>(R.id.loginButton).background = DynamicResources.getGradientDrawable(R.drawable.bg_button, requireActivity())

        requireView().findViewById<Button>(R.id.loginButton).setOnClickListener {
          startActivity(Intent(requireContext(), AuthenticationActivity::class.java))
        }
      }

      requireView().findViewById<Button>(R.id.termsAndConditionsButton)?.setOnClickListener {
        // IS_BASE_APP selects a fixed address; otherwise the stored preference is used, and when
        // it is unset the empty default is passed to the browser helper unchanged.
        val tacURL = if (ConfigResourcesManager.IS_BASE_APP)
        {
          "https://api.storefront.example/terms"
        }
        else
        {
          Prefs.getString("pref_app_terms_and_condition", "")
        }

        Helper.startBrowserIntent(tacURL, requireContext())
      }

      requireView().findViewById<Button>(R.id.privacyButton)?.setOnClickListener {
        // Chosen the same way as the terms address: fixed for the base app, otherwise the stored
        // preference with an empty default.
        val privacyPolicyURL = if (ConfigResourcesManager.IS_BASE_APP)
        {
          "https://api.storefront.example/privacy-policy"
        }
        else
        {
          Prefs.getString("pref_app_privacy_policy", "")
        }

        Helper.startBrowserIntent(privacyPolicyURL, requireContext())
      }

      requireView().findViewById<Button>(R.id.librariesButton)?.setOnClickListener {
        // The dialog view is inflated with a null parent because its container is created by
        // DialogUtils.createDialog.
        val dialogView = LayoutInflater.from(requireActivity()).inflate(R.layout.libraries, null)

        val dialog = DialogUtils.createDialog(dialogView, requireActivity())
        // The safe call on dialog means the close button does nothing if createDialog returned
        // null.
        dialogView.findViewById<Button>(R.id.closeButton)?.setOnClickListener { dialog?.dismiss() }

        val licensesText = dialogView.findViewById<TextView>(R.id.licenses)

        // The two-argument fromHtml was added in API 24, and SDK_INT greater than M means 24 or
        // above; flag 0 is the legacy parsing mode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
        {
          licensesText?.text = Html.fromHtml(getString(R.string.open_source_libraries_text), 0)
        }
        else
        {
          // Older devices only have the one-argument form, which is deprecated, hence the
          // suppression.
          @Suppress("DEPRECATION")
          licensesText?.text = Html.fromHtml(getString(R.string.open_source_libraries_text))
        }
      }
    }
  }
