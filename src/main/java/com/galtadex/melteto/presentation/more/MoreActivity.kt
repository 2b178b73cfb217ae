/*
 * Builds the settings screen and switches between a guest layout and a signed-in layout, chosen
 * once in onCreate from the guest-mode flag and whether an access token exists. First, every menu
 * icon is tinted with a store color read from preferences. The signed-in branch then shows the
 * user's name and avatar and wires the navigation buttons, the collapsible about section and
 * sign-out. Sign-out clears the stored session fields and the cart before routing away. The terms,
 * privacy and libraries buttons are wired in both branches, and other code opens the screen
 * through the companion's start method.
 */
package com.galtadex.melteto.presentation.more

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.lokalise.sdk.LokaliseContextWrapper
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.activity.ProfileActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.presentation.order_history.OrderHistoryActivity
import com.galtadex.melteto.presentation.store_list.StoresListNewActivity
import com.galtadex.melteto.shoping_basket.views.activity.SavedAddressesActivity
import com.galtadex.melteto.shoping_basket.views.activity.UserSavedCardsActivity
import kotlin.jvm.JvmStatic

class MoreActivity : AppCompatActivity() {

    /**
     * Whether the about section is expanded; it starts false on every new instance and flips on
     * each tap of the about button.
     */
    private var _isAboutOpen = false

    /**
     * Read once when the instance is constructed, so a later change to MelteToPrefs.guestMode is
     * only seen by a new instance of this activity.
     */
    private val _isGuestMode = MelteToPrefs.guestMode

    /**
     * Wraps the base context with the Lokalise wrapper before anything else uses it, so string
     * lookups in this activity go through that wrapper.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LokaliseContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more)
        findViewById<ImageView>(R.id.backImageView)?.setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.pageLabelToolbarTextView).text = getString(R.string.settings)

        // A missing value, an empty string or the literal text "null" all fall back to the default
        // color, so a stored "null" does not reach parseColor.
        var color = Prefs.getString("pref_app_base_store_color", "#ff6325")
        if (color.isNullOrEmpty() || color == "null") {
            color = "#ff6325"
        }

        var themeColor: Int =
            Color.parseColor("#ff6325")
        // Color.parseColor throws on malformed input such as "ff63" without a hash, and the catch
        // then keeps the default in themeColor.
        try {
            themeColor = Color.parseColor(color)
        } catch (e: Exception) {
        }
        findViewById<ImageView>(R.id.profileButtonIcon).setColorFilter(themeColor)
        findViewById<ImageView>(R.id.orderHistoryButtonIcon).setColorFilter(themeColor)
        findViewById<ImageView>(R.id.currentOrderButtonIcon).setColorFilter(themeColor)
        findViewById<ImageView>(R.id.userSavedAddressButtonIcon).setColorFilter(themeColor)
        findViewById<ImageView>(R.id.userSavedCardsButtonIcon).setColorFilter(themeColor)
        findViewById<ImageView>(R.id.aboutAppButtonIcon).setColorFilter(themeColor)
        findViewById<ImageView>(R.id.termsAndConditionsButtonIcon).setColorFilter(themeColor)
        findViewById<ImageView>(R.id.privacyButtonIcon).setColorFilter(themeColor)
        findViewById<ImageView>(R.id.librariesButtonIcon).setColorFilter(themeColor)
        findViewById<ImageView>(R.id.signOutTextViewIcon).setColorFilter(themeColor)

        // Guests and sessions with a null token get the guest layout. An empty-string token is not
        // null, so it takes the signed-in branch, where the sign-in label and the per-button token
        // checks handle it.
        if (_isGuestMode || MelteToPrefs.accessToken == null) {
            findViewById<LinearLayout>(R.id.userProfileLayouts).visibility = View.GONE
            findViewById<LinearLayout>(R.id.signOutLayout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.guestTopLayout).visibility = View.VISIBLE
            // The guest branch always shows the about section, because the toggle listener is only
            // attached in the signed-in branch.
            findViewById<LinearLayoutCompat>(R.id.aboutAppLayout).visibility = View.VISIBLE
            findViewById<Button>(R.id.loginButton).visibility = View.VISIBLE
            findViewById<Button>(R.id.loginButton).background = DynamicResources.getGradientDrawable(R.drawable.bg_button, this)
            findViewById<Button>(R.id.loginButton).setOnClickListener {
                startActivity(Intent(this, AuthenticationActivity::class.java))
            }
        } else {
            findViewById<LinearLayout>(R.id.userProfileLayouts).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.signOutLayout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.guestTopLayout).visibility = View.GONE
            findViewById<Button>(R.id.loginButton).visibility = View.GONE

            // Both order buttons open OrderHistoryActivity; only this one adds
            // isOrderHistory=true, and the current-order button sends no extra.
            findViewById<Button>(R.id.orderHistoryButton)?.setOnClickListener {
                val intent = Intent(this, OrderHistoryActivity::class.java)
                intent.putExtra("isOrderHistory", true)
                startActivity(intent)
            }

            findViewById<Button>(R.id.currentOrderButton)?.setOnClickListener {
                startActivity(Intent(this, OrderHistoryActivity::class.java))
            }
            val profileData = MelteToPrefs.profileData

            findViewById<TextView>(R.id.userNameTextView)?.let {
                // A string template renders a null name part as "null", and replace removes it
                // without regard to case. For example, firstName "Ana" with lastName null gives
                // "Ana null", which becomes "Ana ".
                it.text = "${profileData?.firstName} ${profileData?.lastName}".replace("null", "", true)
            }
            
            findViewById<ImageView>(R.id.userAvatarImageView)?.let {
                // Glide shows the default avatar while loading, when the load fails, and when the
                // model passed to load is null.
                Glide.with(this)
                    .load(Helper.getUrlWithHeaders(profileData?.image))
                    .circleCrop()
                    .placeholder(R.drawable.ic_user_default_avatar_black)
                    .error(R.drawable.ic_user_default_avatar_black)
                    .fallback(R.drawable.ic_user_default_avatar_black)
                    .into(it)
            }

            // Only an empty-string token can reach this check as empty, because a null token
            // already chose the guest branch.
            if (MelteToPrefs.accessToken.isNullOrEmpty()) {
                findViewById<Button>(R.id.signOutTextView)?.setText(R.string.sign_in)
            } else {
                findViewById<Button>(R.id.signOutTextView)?.setText(R.string.sign_out)
            }
            // The profile, address and card buttons check the token at tap time rather than in
            // onCreate, and open authentication when it is null or empty.
            findViewById<Button>(R.id.profileButton)?.setOnClickListener {
                if (MelteToPrefs.accessToken.isNullOrEmpty()) {
                    startActivity(Intent(this, AuthenticationActivity::class.java))
                } else {
                    startActivity(Intent(this, ProfileActivity::class.java))
                }
            }
            findViewById<Button>(R.id.userSavedAddressButton)?.setOnClickListener {
                if (MelteToPrefs.accessToken.isNullOrEmpty()) {
                    startActivity(Intent(this, AuthenticationActivity::class.java))
                } else {
                    val intent = Intent(this, SavedAddressesActivity::class.java)
                    intent.putExtra("view", true)
                    startActivity(intent)
                }
            }
            findViewById<Button>(R.id.userSavedCardsButton)?.setOnClickListener {
                if (MelteToPrefs.accessToken.isNullOrEmpty()) {
                    startActivity(Intent(this, AuthenticationActivity::class.java))
                } else {
                    val intent = Intent(this, UserSavedCardsActivity::class.java)
                    intent.putExtra("view", true)
                    startActivity(intent)
                }
            }

            // Each tap flips _isAboutOpen and shows or hides the section to match, swapping the
            // chevron icon between down (open) and right (closed).
            findViewById<Button>(R.id.aboutAppButton)?.setOnClickListener {
                _isAboutOpen = !_isAboutOpen
                if (_isAboutOpen) {
                    findViewById<LinearLayoutCompat>(R.id.aboutAppLayout).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.aboutAppButtonIcon).setImageDrawable(
                        ContextCompat.getDrawable(this, R.drawable.ic_baseline_chevron_down_24)
                    )
                } else {
                    findViewById<LinearLayoutCompat>(R.id.aboutAppLayout).visibility = View.GONE
                    findViewById<ImageView>(R.id.aboutAppButtonIcon).setImageDrawable(
                        ContextCompat.getDrawable(this, R.drawable.ic_baseline_chevron_right_24)
                    )
                }
            }

            // Captured during onCreate, before any sign-out, so it records whether the screen
            // opened with an empty token.
            val exitToLogin = MelteToPrefs.accessToken.isNullOrEmpty()

            // Clears the pixel id, token, guest flag, secure data, cart info and profile, then the
            // cart repository, and only after that decides where to go.
            findViewById<Button>(R.id.signOutTextView)?.setOnClickListener {
                MelteToPrefs.pixelId = null
                MelteToPrefs.accessToken = null
                MelteToPrefs.guestMode = false
                MelteToPrefs.userSecureData = null
                MelteToPrefs.cartInfo = null
                MelteToPrefs.profileData = null

                CartRepository.removeCartData()
                // The token is read again after it was cleared. When the check finds it empty,
                // authentication opens, and finishAffinity also closes this activity and the ones
                // below it in the task, but only if a token existed when the screen was created.
                if (MelteToPrefs.accessToken.isNullOrEmpty()) {
                    startActivity(Intent(this, AuthenticationActivity::class.java))
                    if (!exitToLogin) {
                        finishAffinity()
                    }
                } else {
                    StoresListNewActivity.start(this)
                    finishAffinity()
                }
            }
        }

        // The base app uses a fixed terms URL, while any other build reads it from preferences,
        // defaulting to an empty string.
        findViewById<Button>(R.id.termsAndConditionsButton)?.setOnClickListener {
            Helper.startBrowserIntent(
                link = if (ConfigResourcesManager.IS_BASE_APP) {
                    "https://api.storefront.example/terms"
                } else {
                    Prefs.getString("pref_app_terms_and_condition", "")
                },
                this
            )
        }
        // The privacy link is chosen the same way as the terms link, from the other preference
        // key.
        findViewById<Button>(R.id.privacyButton)?.setOnClickListener {
            Helper.startBrowserIntent(
                link = if (ConfigResourcesManager.IS_BASE_APP) {
                    "https://api.storefront.example/privacy-policy"
                } else {
                    Prefs.getString("pref_app_privacy_policy", "")
                },
                this
            )
        }

        // The dialog view is inflated with no parent, and DialogUtils.createDialog returns a
        // nullable dialog, so the close handler dismisses through a safe call.
        findViewById<Button>(R.id.librariesButton)?.setOnClickListener {
            val librariesView: View = LayoutInflater.from(this).inflate(R.layout.libraries, null)
            val dialog: Dialog? = DialogUtils.createDialog(librariesView, this)
            librariesView.findViewById<Button>(R.id.closeButton)?.setOnClickListener {
                dialog?.dismiss()
            }
            val tv: TextView? = librariesView.findViewById(R.id.licenses)
            // Html.FROM_HTML_MODE_LEGACY and the two-argument fromHtml exist from API 24, and
            // SDK_INT > M selects exactly that range; older devices use the single-argument
            // overload.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                tv?.text = Html.fromHtml(getString(R.string.open_source_libraries_text), Html.FROM_HTML_MODE_LEGACY)
            } else {
                tv?.text = Html.fromHtml(getString(R.string.open_source_libraries_text))
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MoreActivity::class.java))
        }
    }
}
