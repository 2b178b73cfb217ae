/*
 * Provides a shared base for the app's screens: it wraps the context for localization, sets the
 * orientation and layout, wires an optional toolbar, and feeds fused location results into the
 * observable lastLocation between onResume and onStop. Subclasses supply the layout, setupView,
 * extra toolbar icons and updateDataIfNeeded, which the base calls whenever a cart snapshot is
 * available. Cart state goes from network responses through a Gson round trip into MelteToPrefs.
 * From there it reaches the menu badge, the subclass hook and every top-level BaseFragment through
 * getAllFragments. Cart add, change and remove actions need a stored access token and show a
 * loading dialog that their success callbacks dismiss.
 */
package com.galtadex.melteto.base.views.activity

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.MutableLiveData

import com.bumptech.glide.Glide
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lokalise.sdk.LokaliseContextWrapper
import com.mikepenz.actionitembadge.library.ActionItemBadge
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.FacebookPixel
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.base.views.fragment.BaseFragment
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.presentation.store_list.StoresListNewActivity
import com.galtadex.melteto.ui.activities.cart.CartActivityNew

import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.product.LEProductApplication
import io.melteto.product.ProductCountingHelper

import java.math.BigDecimal

/**
 * Must be subclassed; onCreate inflates getContentView before any view lookup and calls setupView
 * last, so subclasses can rely on the toolbar title already being set.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Looked up inside the toolbar in onCreate; stays null when the layout has no R.id.toolbar, so
     * callers must null-check it.
     */
    var pageLabelToolbarTextView: TextView? = null
    /**
     * Cached by onPrepareOptionsMenu; until the menu is prepared, setupShopingBasketBadge does
     * nothing.
     */
    private var shoppingBasket: MenuItem? = null
    private var navigationView: NavigationView? = null
    private var drawerToggle: ActionBarDrawerToggle? = null
    private var drawerLayout: DrawerLayout? = null
    private var toolbar: View? = null
    /**
     * Holds the current loader; it is reset to null on dismissal, so the next showLoadingDialog
     * builds a fresh one.
     */
    private var loadingDialog: Dialog? = null
    protected var fusedLocationClient: FusedLocationProviderClient? =  null
    /**
     * Assigned in onCreate; calling startLocationUpdates or stopLocationUpdates before onCreate
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var locationCallback: LocationCallback

    /**
     * Receives each location result through postValue, so observers get it on the main thread; if
     * several results arrive before dispatch, only the latest is delivered.
     */
    val lastLocation = MutableLiveData<Location>()

    /**
     * Layout resource id passed to setContentView in onCreate, before the toolbar lookup.
     */
    protected abstract fun getContentView(): Int
    /**
     * Called at the end of onCreate, after the layout and toolbar are ready.
     */
    protected abstract fun setupView()

    /**
     * Receives the cached cart on every onResume and a freshly fetched cart after each add, change
     * or remove; the argument is null when no cart is cached.
     */
    protected abstract fun updateDataIfNeeded(cartInfo: CartInfo?)

    /**
     * Called from onPrepareOptionsMenu after the base hides search, filter, add and sort, so
     * anything made visible here stays visible.
     */
    protected abstract fun setupNeededToolbarIcons(menu: Menu?)

    override fun attachBaseContext(newBase: Context) {
        // Every resource lookup made through this activity's context goes through the
        // LokaliseContextWrapper around the original base context.
        super.attachBaseContext(LokaliseContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on API 26 exactly is the orientation left unspecified; every other level, such as
        // 25 or 27, is locked to portrait.
        requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setContentView(getContentView())

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // The callback outlives a single request, so the same instance can be both registered and
        // removed by the start and stop methods.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                lastLocation.postValue(locationResult.lastLocation)
            }
        }

        // The toolbar is optional; without R.id.toolbar, the back button and title wiring below is
        // skipped.
        toolbar = findViewById(R.id.toolbar)

        if (toolbar != null) {

            Prefs.getInt("pref_app_base_header_color", resources.getColor(R.color.app_base_color))

            initActionBar()

            pageLabelToolbarTextView = toolbar?.findViewById(R.id.pageLabelToolbarTextView)
            val backImageView = toolbar?.findViewById<ImageView>(R.id.backImageView)
            // The toolbar back icon follows the same path as the system back action.
            backImageView?.setOnClickListener(View.OnClickListener { onBackPressed() })
            // activityTitle returns an empty string by default, which leaves the label blank
            // unless a subclass overrides it.
            pageLabelToolbarTextView?.setText(activityTitle())
        }



        setupView()

    }


    /**
     * Interval values are in milliseconds: 10000 asks for updates about every 10 s, and 1000
     * allows faster deliveries, at most once per second, when they are available.
     */
    fun createLocationRequest(): LocationRequest {

        val ONE_HUNDRED = 10000L
        val TEN = 1000L

        // Create the location request to start receiving updates
        val locationRequest = LocationRequest.create()

        locationRequest.interval = ONE_HUNDRED
        locationRequest.fastestInterval = TEN

        // Balanced power accuracy trades precision for battery compared with high-accuracy
        // priority.
        locationRequest.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        return locationRequest

    }


    private fun initActionBar() {
    }


    open fun activityTitle(): String? {
        return ""
    }

    /**
     * Returns the parsed color or null for any unparseable input; for example, "#FF0000" yields an
     * int and "xyz" yields null instead of throwing.
     */
    protected fun getColorOrNull(it: String): Int? {
        return try {
            Color.parseColor(it)
        } catch (t: Throwable) {
            null
        }
    }


    /**
     * Returns silently when neither fine nor coarse location is granted; it never asks for the
     * permission itself, so a subclass must obtain it first.
     */
    protected fun startLocationUpdates() {

        // Updates are requested only when a location permission is granted
        if (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return
        }

        val locationRequest = createLocationRequest()

        // Results are delivered on the main looper, so the callback runs on the UI thread.
        fusedLocationClient?.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())

    }


    private fun stopLocationUpdates() {
        fusedLocationClient?.removeLocationUpdates(locationCallback)
    }


    /**
     * Order matters: the badge and both cart hooks first use the cached cart, while getCartInfo
     * refreshes it asynchronously and later updates only the prefs and the badge.
     */
    override fun onResume() {
        super.onResume()
        startLocationUpdates()
        setupShopingBasketBadge()
        getCartInfo()
        updateDataIfNeeded(MelteToPrefs.getCartInfo())
        getAllFragments(MelteToPrefs.getCartInfo())
    }

    /**
     * Pairs with startLocationUpdates in onResume, so updates resume each time the activity comes
     * back to the foreground.
     */
    override fun onStop() {
        super.onStop()
        stopLocationUpdates()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides any open soft keyboard while this activity is being destroyed.
        Helper.closeKeyboard(this)

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // drawerToggle is null-safe here and in onPostCreate, so activities without a drawer skip
        // these calls.
        drawerToggle?.onConfigurationChanged(newConfig)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        drawerToggle?.syncState()
    }

    /**
     * Inflates the shared toolbar menu; onPrepareOptionsMenu then decides which of its items are
     * visible.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_menu, menu)
        return true
    }



    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            R.id.action_shopping_basket -> {

                // Without a stored token, the basket action opens authentication instead of the
                // cart.
                if(MelteToPrefs.getAccessToken().isNullOrEmpty())
                    startActivity(Intent(this, AuthenticationActivity::class.java))
                else
                    CartActivityNew.start(this)
                return true
            }
            // Route handling is delegated to the open onRouteClicked hook, which does nothing by
            // default.
            R.id.action_route -> {
                onRouteClicked()
                return true
            }
        }
        return super.onOptionsItemSelected(item)

    }

    /**
     * Does nothing when this activity has no drawer.
     */
    private fun closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout!!.closeDrawers()
        }

    }

    /**
     * Runs only when a drawer, a navigation view and a first header view all exist; the header
     * label and both click targets switch behaviour based on whether a token is stored.
     */
    private fun setupDrawerMenu() {
        if (drawerLayout != null && navigationView != null && navigationView!!.getHeaderView(0) != null) {
            val headerView = navigationView!!.getHeaderView(0)
            val userAvatarImageView = headerView?.findViewById<View>(R.id.userAvatarImageView) as ImageView?
            val userNameTextView = headerView?.findViewById<View>(R.id.userNameTextView) as TextView?
            val signOutTextView = headerView?.findViewById<View>(R.id.signOutTextView) as TextView?
            val profileButton = headerView?.findViewById<View>(R.id.profileButton) as TextView?
            if (MelteToPrefs.getAccessToken().isNullOrEmpty()) {
                signOutTextView?.setText(R.string.sign_in)
            } else {
                signOutTextView?.setText(R.string.sign_out)
            }
            val profileData = MelteToPrefs.getProfileData()
            // Any "null", in any case, is stripped from the combined text; for example, firstName
            // "Ann" with a null last name renders as "Ann" followed by an empty second line.
            userNameTextView?.text = ("${profileData?.firstName}\n${profileData?.lastName}").replace("null", "", true)

            if (userAvatarImageView != null) {
                // A missing or failed image shows the default avatar through placeholder, error
                // and fallback, cropped to a circle.
                Glide.with(this)
                        .load(Helper.getUrlWithHeaders(profileData?.image))
                        .circleCrop()
                        .placeholder(R.drawable.ic_user_default_avatar)
                        .error(R.drawable.ic_user_default_avatar)
                        .fallback(R.drawable.ic_user_default_avatar)
                        .into(userAvatarImageView)
            }
            // The same control leads to authentication or to the profile screen, depending on
            // whether a token is stored.
            profileButton?.setOnClickListener {
                closeDrawer()
                if (MelteToPrefs.getAccessToken().isNullOrEmpty()) {
                    startActivity(Intent(this, AuthenticationActivity::class.java))
                } else {
                    startActivity(Intent(this, ProfileActivity::class.java))
                }
            }
            signOutTextView?.setOnClickListener {
                closeDrawer()

                // Clears the tracking id, token, guest flag, secure data, cart and profile from
                // stored prefs, ending the session locally.
                MelteToPrefs.pixelId = null
                MelteToPrefs.setAccessToken(null)
                MelteToPrefs.setGuestMode(false)
                MelteToPrefs.setUserSecureData(null)
                MelteToPrefs.setCartInfo(null)
                MelteToPrefs.setProfileData(null)

                if (MelteToPrefs.getAccessToken().isNullOrEmpty()) {
                    val intent = Intent(this, AuthenticationActivity::class.java)
                    // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing
                    // authentication instance in the task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                } else {
                    StoresListNewActivity.start(this)
                    // finishAffinity closes this activity and those below it with the same
                    // affinity, after starting the store list.
                    finishAffinity()
                }

            }
        }
    }


    /**
     * Safe to call from any thread; the work is posted to the UI thread.
     */
    fun showLoadingDialog() {
        runOnUiThread(object: Runnable {
            override fun run() {
                // A loader that is already showing is kept, so repeated calls do not stack
                // dialogs.
                if (loadingDialog != null && (loadingDialog!!.isShowing)) {
                    return
                }

                loadingDialog = DialogUtils.createDialog(R.layout.loader_dialog, this@BaseActivity)
                // Back can cancel the loader, but touches outside it cannot.
                loadingDialog?.let { it.setCancelable(true) }
                loadingDialog?.setCanceledOnTouchOutside(false)

            }
        });

    }

    fun dismissLoadingDialog() {
        runOnUiThread(object: Runnable {
            override fun run() {
                // The dismiss call sits inside a try because dismissing can throw
                // IllegalArgumentException; the error is only logged.
                if (loadingDialog != null && (loadingDialog!!.isShowing)) {
                    try {
                        loadingDialog?.dismiss()
                    } catch (e: IllegalArgumentException) {
                        Log.e("Tag", e.localizedMessage, e)
                    }

                }
                // The reference is cleared even when the dialog was not showing, so the next show
                // builds a new one.
                loadingDialog = null
            }
        })

    }

    /**
     * The JVM name keeps this getter from clashing with the explicit getVersionName function
     * below.
     */
    @get:JvmName("versionName")
    val versionName: String?
        get() {
            // Returns "" if the package lookup throws, or null if the package info has no version
            // name.
            var version: String? = ""
            try {
                val pInfo = packageManager.getPackageInfo(packageName, 0)
                version = pInfo.versionName
            } catch (e: Exception) {
            }

            return version
        }

    /**
     * Gives callers an explicit function form of the versionName property.
     */
    fun getVersionName() = versionName


    /*
     * получаем текущую корзину и сохраняем её
     */
    fun getCartInfo(callback: (() -> Unit)? = null) {

        // Guests with no token skip the request entirely, so the callback is never invoked for
        // them.
        if(MelteToPrefs.getAccessToken().isNullOrEmpty())
        return
        val params: MutableMap<String, Any?> = mutableMapOf<String, Any?>(
                "params[token]" to MelteToPrefs.getAccessToken(),
        )


        RetrofitConfig.subscribe(MelteToApiServices.createGetCartApiObservable(params),
                { response ->
                    val gson = Gson()
                    // Serializing response.data back to JSON and then parsing it converts the
                    // untyped payload into a CartInfo.
                    val cartInfo:CartInfo = gson.fromJson(gson.toJson(response.data),
                            object : TypeToken<CartInfo>() {}.type)
                    MelteToPrefs.setCartInfo(cartInfo)
                    // The badge is refreshed from the value just saved, and the optional callback
                    // runs last, only on success.
                    setupShopingBasketBadge()
                    callback?.let { it() }
                }, this@BaseActivity)


    }


    /**
     * A positive count sets that quantity; a count of zero or less removes the product, or only
     * its modification when modificationId is given. Every path ends by refetching the cart and
     * pushing it to prefs, hooks, fragments and the badge.
     */
    open fun addOrDeleteItemFromCard(
            storeName: String?,
            count: Double,
            mProduct: RecognizeProductModel?,
            modificationId: String? = null,
            currency: String?
    ) {

        // Without a token, the user is sent to authentication before any tracking or network call.
        if(MelteToPrefs.getAccessToken().isNullOrEmpty()) {
            startActivity(Intent(this, AuthenticationActivity::class.java))
            return
        }

        val productId = mProduct?.id


        // The tracking event is sent before the request and whether or not the request succeeds.
        mProduct?.let {
            FacebookPixel.addedToCart(storeName, it, currency)
        }

        showLoadingDialog()

        if (count > 0) {
            // force 0 asks the server not to replace a cart that belongs to another store.
            val params: MutableMap<String, Any?> = hashMapOf(
                    "params[token]" to MelteToPrefs.getAccessToken(),
                    "params[storeProductId]" to productId,
                    "params[quantity]" to (count),
                    "params[force]" to 0
            )
            // Blank or null modification ids are left out of the request.
            if (!modificationId.isNullOrEmpty()) {
                params["params[modificationId]"] = modificationId
            }


            RetrofitConfig.subscribe(
                    MelteToApiServices.createSetProductToCartApiObservable(params),
                    { response ->
                            dismissLoadingDialog()

                            // result 0 with this error means the cart holds another store's goods,
                            // so the user picks between keeping it and starting a new cart. Any
                            // other result-0 response only dismisses the loader.
                            if ((response.result == 0) && (response.error.equals("product-from-another-store", true))) {

                                val dialog = DialogUtils.createDialog(R.layout.dialog_with_two_button, this@BaseActivity)
                                val titleTextView = dialog?.findViewById<View>(R.id.titleTextView) as TextView
                                // The not-null assertion assumes createDialog returned a dialog;
                                // the cast above also fails if the title view is missing.
                                val messageTextView = dialog!!.findViewById<View>(R.id.messageTextView) as TextView


                                titleTextView.background = DynamicResources.createGradientDrawable(resources.getColor(R.color.app_base_color))
                                titleTextView.text = getString(R.string.start_new_cart)
                                messageTextView.text = getString(R.string.cart_already_contains)
                                val cancelButton = dialog.findViewById<Button>(R.id.cancelButton)
                                // Cancel keeps the old cart and re-pushes the cached cart so
                                // screens undo any optimistic change.
                                cancelButton.setOnClickListener {
                                    updateDataIfNeeded(MelteToPrefs.getCartInfo())
                                    getAllFragments(MelteToPrefs.getCartInfo())
                                    dialog.dismiss()
                                }

                                val newCartButton = dialog.findViewById<Button>(R.id.newCartButton)
                                newCartButton.setOnClickListener {
                                    showLoadingDialog()

                                    // The retry is identical except for force 1, which lets the
                                    // server replace the other store's cart.
                                    val params2: MutableMap<String, Any?> = hashMapOf(
                                            "params[token]" to MelteToPrefs.getAccessToken(),
                                            "params[storeProductId]" to productId,
                                            "params[quantity]" to count,
                                            "params[force]" to 1
                                    )


                                    if (!modificationId.isNullOrEmpty()) {
                                        params2["params[modificationId]"] = modificationId
                                    }


                                    RetrofitConfig.subscribe(MelteToApiServices.createAddProductToCartApiObservable(params2),
                                            { response ->
                                                    dismissLoadingDialog()
                                                    // Only result 1 triggers the cart refetch; any other
                                                    // result leaves the screens unchanged.
                                                    if (response.result == 1) {
                                                        val gson = Gson()
                                                        val params3: MutableMap<String, Any?> = mutableMapOf<String, Any?>(
                                                                "params[token]" to MelteToPrefs.getAccessToken()

                                                        )


                                                        RetrofitConfig.subscribe(MelteToApiServices.createGetCartApiObservable(params3),
                                                                { response ->
                                                                        val cartInfo:CartInfo = gson.fromJson(gson.toJson(response.data),
                                                                                object : TypeToken<CartInfo>() {}.type)
                                                                        updateDataIfNeeded(cartInfo)
                                                                        getAllFragments(cartInfo)
                                                                        // Every matching line copies its full quantity back
                                                                        // into the caller's product and registers it with
                                                                        // the product application.
                                                                        cartInfo.temporaryProducts?.forEach {
                                                                            if (it.id == mProduct?.id) {
                                                                                mProduct?.quantityFullInCart = it.quantityFullInCart

                                                                                LEProductApplication.getInstance().addProductToChartItems(it)
                                                                            }
                                                                        }
                                                                        MelteToPrefs.setCartInfo(cartInfo)
                                                                        setupShopingBasketBadge()
                                                                }, this@BaseActivity)
                                                    }

                                            }, this@BaseActivity)
                                    // The choice dialog closes immediately, while the retry
                                    // request is still running.
                                    dialog.dismiss()

                                }

                                // Both buttons get the same drawable, created after their
                                // listeners are set.
                                cancelButton.background = DynamicResources.getGradientDrawable(R.drawable.bg_button, this@BaseActivity)
                                newCartButton.background = DynamicResources.getGradientDrawable(R.drawable.bg_button, this@BaseActivity)


                            } else if (response.result != 0) {


                                val gson = Gson()
                                val params3: MutableMap<String, Any?> = mutableMapOf<String, Any?>(
                                        "params[token]" to MelteToPrefs.getAccessToken()
                                )


                                // Any non-zero result counts as success and refetches the cart;
                                // the loader is dismissed again when that response arrives.
                                RetrofitConfig.subscribe(MelteToApiServices.createGetCartApiObservable(params3),
                                        { response ->
                                                dismissLoadingDialog()
                                                val cartInfo:CartInfo = gson.fromJson(gson.toJson(response.data),
                                                        object : TypeToken<CartInfo>() {}.type)
                                                updateDataIfNeeded(cartInfo)
                                                getAllFragments(cartInfo)
                                                cartInfo.temporaryProducts?.forEach {
                                                    if (it.id == mProduct?.id) {
                                                        // The quantity is converted through its string form;
                                                        // for example, 2.5 becomes BigDecimal "2.5" rather
                                                        // than a binary-expanded value.
                                                        mProduct?.quantityInCart = BigDecimal(it.quantityFullInCart.toString())
                                                        mProduct?.quantityFullInCart = it.quantityFullInCart

                                                        LEProductApplication.getInstance().addProductToChartItems(it)
                                                    }
                                                }

                                                MelteToPrefs.setCartInfo(cartInfo)

                                                setupShopingBasketBadge()

                                        }, this@BaseActivity)

                            }

                    }, this@BaseActivity)

        } else {
            // если удалили все единицы товара из корзины
            val params2: MutableMap<String, Any?> = hashMapOf(
                    "params[token]" to MelteToPrefs.getAccessToken(),
                    "params[storeProductId]" to productId

            )


            if (!modificationId.isNullOrEmpty()) {
                params2["params[modificationId]"] = modificationId
            }


            // Removal sends no quantity; the loader closes on the removal response, before the
            // cart refetch finishes.
            RetrofitConfig.subscribe(MelteToApiServices.createRemoveProductFromCartApiObservable(params2),
                    { response ->
                            dismissLoadingDialog()
                            val gson = Gson()

                            RetrofitConfig.subscribe(MelteToApiServices.createGetCartApiObservable(mutableMapOf<String, Any?>(
                                    "params[token]" to MelteToPrefs.getAccessToken(),

                                    )),
                                    { response ->
                                            val cartInfo:CartInfo = gson.fromJson(gson.toJson(response.data),
                                                    object : TypeToken<CartInfo>() {}.type)

                                            // With a modification, only its share is subtracted: a
                                            // full quantity of 5.0 with 2 in cart leaves 3.0.
                                            // Without one, the full quantity drops to 0.0.
                                            mProduct?.let{
                                                if (!modificationId.isNullOrEmpty()) {
                                                    it.quantityFullInCart = (it.quantityFullInCart - it.quantityInCart.toDouble())
                                                } else {
                                                    it.quantityFullInCart = 0.0
                                                }


                                                // The per-line quantity is reset after the
                                                // subtraction above, because that subtraction reads
                                                // it.
                                                it.quantityInCart = BigDecimal.ZERO
                                                LEProductApplication.getInstance().addProductToChartItems(it)
                                            }

                                            // Prefs are saved before the hooks run, so anything
                                            // reading MelteToPrefs during updateDataIfNeeded sees
                                            // the new cart.
                                            MelteToPrefs.setCartInfo(cartInfo)
                                            updateDataIfNeeded(cartInfo)
                                            getAllFragments(cartInfo)
                                            setupShopingBasketBadge()

                                    },  this@BaseActivity)

                    }, this@BaseActivity)



        }
    }

    /**
     * Reads the cached cart; no cart or a null totalCount counts as 0.
     */
    open fun setupShopingBasketBadge() {

        if (shoppingBasket != null) {
            val count = if (MelteToPrefs.getCartInfo() == null) 0 else (MelteToPrefs.getCartInfo()?.totalCount)
                    ?: 0
            // A zero count is passed as Integer.MIN_VALUE instead of 0; any other count, such as
            // 3, is passed unchanged.
            ActionItemBadge.update(this, shoppingBasket, ContextCompat.getDrawable(this, R.drawable.ic_shopping_cart), ActionItemBadge.BadgeStyles.RED, if (count == 0) Integer.MIN_VALUE else count)

        }

    }

    /**
     * Visits only fragments attached directly to this activity's support manager, not nested child
     * fragments.
     */
    private fun getAllFragments(cartInfo: CartInfo?) {

        supportFragmentManager.fragments.forEach {

            try {
                // A NullPointerException in one fragment is swallowed, so the remaining fragments
                // are still updated.
                if (it is BaseFragment)

                    it.updateData(cartInfo)
            } catch (e: NullPointerException) {

            }
        }
    }


    /**
     * Runs on each menu invalidation, re-caching the basket item and resetting the four optional
     * items to hidden before the subclass hook.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {

        shoppingBasket = menu?.findItem(R.id.action_shopping_basket)
        val searchItem  = menu?.findItem(R.id.action_search)
        val filterItem  = menu?.findItem(R.id.action_filter)
        val addItem  = menu?.findItem(R.id.action_add)
        val sortItem  = menu?.findItem(R.id.action_sort)
        searchItem?.isVisible = false
        filterItem?.isVisible = false
        addItem?.isVisible = false
        sortItem?.isVisible = false

        setupShopingBasketBadge()

        setupNeededToolbarIcons(menu)

        return true
    }

    /**
     * Invoked from the route toolbar action; subclasses override it to respond.
     */
    open fun onRouteClicked(){

    }


    /**
     * Shows a numeric entry dialog prefilled with the product's cart quantity, then clamps the
     * entered value into the helper's limits before changing the quantity.
     */
    protected fun onTextItemClicked(item: RecognizeProductModel, activity: AppCompatActivity, helper: ProductCountingHelper) {


        // Pound-based units keep decimals, so 1.5 shows as "1.5"; other units drop the fraction,
        // so 2.7 shows as "2".
        val initValue = if (Helper.isQuantityTypeLb(item.priceUnits)) item.quantityInCart.toString() else item.quantityInCart.toInt().toString()

        val dialog = DialogUtils.createDialogWithEdittextForOrders(activity.getString(R.string.enter_value), initValue, Helper.isQuantityTypeLb(item.priceUnits), activity)

        dialog?.let {

            val editText = it.findViewById<EditText>(R.id.edittext)
            val acceptButton = dialog.findViewById<Button>(R.id.okButton)

            acceptButton.setOnClickListener {

                Helper.closeKeyboard(activity)
                dialog.dismiss()

                // A null unit is replaced with an empty string before the helper reads the
                // product.
                if (item.priceUnits == null) item.priceUnits = ""



                // Unparseable or empty input becomes zero, which the clamp below then raises to
                // minValue.
                val value = editText.text.toString().toBigDecimalOrNull() ?: BigDecimal.ZERO
                // With limits 1 and 10, entering 15 shows the max dialog and stores 10, entering 0
                // stores 1, and entering 4 stores 4.
                item.quantityInCart = if (value > helper.maxValue) {
                    helper.showMaxValueDialog(helper.maxValue)
                    helper.maxValue
                } else if (value < helper.minValue) {
                    helper.minValue
                } else {
                    value
                }

                // changeQuantity runs only after quantityInCart holds the clamped value.
                helper.changeQuantity()

            }
        }
    }


}
