/*
 * Turns one activity into a locked-down kiosk and back again, mostly through device policy calls
 * that need the app to be device owner. setKioskPolicies is the entry point. When the package is
 * device owner, it applies or clears user restrictions, the status bar lock, stay-awake while
 * charging, a nightly update window, the home-screen override and the keyguard, all from the same
 * flag. Lock task and immersive mode are then toggled whether or not the app is owner. The policy
 * manager and admin component are lazy and shared by all steps.
 */
package io.melteto.kiosk.shared.helpers.kioskModel

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.app.admin.SystemUpdatePolicy
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.UserManager.DISALLOW_ADD_USER
import android.os.UserManager.DISALLOW_ADJUST_VOLUME
import android.os.UserManager.DISALLOW_FACTORY_RESET
import android.os.UserManager.DISALLOW_MOUNT_PHYSICAL_MEDIA
import android.os.UserManager.DISALLOW_SAFE_BOOT
import android.provider.Settings.Global
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE

import io.melteto.kiosk.ui.activities.splash.SplashActivity

/**
 * Holds the activity whose window, task and package name every step uses; call setKioskPolicies
 * with true to enter kiosk mode and false to leave it.
 */
class KioskModeHelper(val activity: Activity) {
    private val devicePolicyManager by lazy {
        activity.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
    }
    private val adminComponentName by lazy { MyDeviceAdminReceiver.getComponentName(activity) }

    /**
     * This is evaluated on each call rather than cached, and setKioskPolicies calls it twice.
     */
    private fun isAdmin() = devicePolicyManager.isDeviceOwnerApp(activity.packageName)

    /**
     * Running this in the constructor touches both lazy properties, so the policy manager and
     * admin component are resolved as soon as an instance is made.
     */
    init {
        //remove the app as active admin in case it was set previously
        devicePolicyManager.removeActiveAdmin(adminComponentName)
    }

    fun setKioskPolicies(enable: Boolean) {
        // The calls inside require device owner and would throw SecurityException otherwise, so
        // non-owners get only lock task and immersive mode.
        if (isAdmin()) {
            setRestrictions(enable)
            enableStayOnWhilePluggedIn(enable)
            setUpdatePolicy(enable)
            setAsHomeApp(enable)
            setKeyGuardEnabled(enable)
        }
        // Without device owner the package is not allow-listed, so startLockTask falls back to
        // screen pinning, which the user can exit.
        setLockTask(enable, isAdmin())
        setImmersiveMode(enable)
    }

    private fun setRestrictions(disallow: Boolean) {
        setUserRestriction(DISALLOW_SAFE_BOOT, disallow)
        setUserRestriction(DISALLOW_FACTORY_RESET, disallow)
        setUserRestriction(DISALLOW_ADD_USER, disallow)
        setUserRestriction(DISALLOW_MOUNT_PHYSICAL_MEDIA, disallow)
        setUserRestriction(DISALLOW_ADJUST_VOLUME, disallow)

        // The status bar lock uses the same flag as the restrictions, so it is lifted together
        // with them.
        devicePolicyManager.setStatusBarDisabled(adminComponentName, disallow)
    }

    /**
     * Adding a restriction already present or clearing one that is absent changes nothing, so
     * repeated calls with the same flag are allowed.
     */
    private fun setUserRestriction(restriction: String, disallow: Boolean) = when (disallow) {
        true -> devicePolicyManager.addUserRestriction(adminComponentName, restriction)
        false -> devicePolicyManager.clearUserRestriction(adminComponentName, restriction)
    }

    @Suppress("DEPRECATION")
    private fun enableStayOnWhilePluggedIn(active: Boolean) = when (active) {
        // The value is a bitmask of the power sources that keep the screen on: AC 1, USB 2 and
        // wireless 4 OR to 7, sent as the string "7".
        true -> devicePolicyManager.setGlobalSetting(
            adminComponentName,
            Global.STAY_ON_WHILE_PLUGGED_IN,
            (BatteryManager.BATTERY_PLUGGED_AC
                    or BatteryManager.BATTERY_PLUGGED_USB
                    or BatteryManager.BATTERY_PLUGGED_WIRELESS).toString()
        )
        // 0 means the screen times out normally on every power source.
        false -> devicePolicyManager.setGlobalSetting(
            adminComponentName,
            Global.STAY_ON_WHILE_PLUGGED_IN,
            "0"
        )
    }

    private fun setLockTask(start: Boolean, isAdmin: Boolean) {
        if (isAdmin) {
            // The package must be on this allow-list before startLockTask runs for full lock task.
            // Passing an empty array on stop removes every package.
            devicePolicyManager.setLockTaskPackages(
                adminComponentName,
                if (start) arrayOf(activity.packageName) else arrayOf()
            )
        }
        if (start) {
            // Both calls act on this activity's task, so the helper must be built with the
            // activity that should stay locked.
            activity.startLockTask()
        } else {
            activity.stopLockTask()
        }
    }

    private fun setUpdatePolicy(enable: Boolean) {
        if (enable) {
            devicePolicyManager.setSystemUpdatePolicy(
                adminComponentName,
                SystemUpdatePolicy.createWindowedInstallPolicy(60, 120)
            )
        } else {
            // A null policy removes the window and returns update handling to the device default.
            devicePolicyManager.setSystemUpdatePolicy(adminComponentName, null)
        }
    }

    private fun setAsHomeApp(enable: Boolean) {
        if (enable) {
            // ACTION_MAIN with HOME and DEFAULT matches the launcher intent, so the home button
            // opens SplashActivity.
            val intentFilter = IntentFilter(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_HOME)
                addCategory(Intent.CATEGORY_DEFAULT)
            }
            devicePolicyManager.addPersistentPreferredActivity(
                adminComponentName,
                intentFilter,
                ComponentName(activity.packageName, SplashActivity::class.java.name)
            )
        } else {
            // This clears every persistent preferred activity set for this package, not only the
            // home one.
            devicePolicyManager.clearPackagePersistentPreferredActivities(
                adminComponentName,
                activity.packageName
            )
        }
    }

    private fun setKeyGuardEnabled(enable: Boolean) {
        // The flag is inverted: enabling kiosk mode disables the keyguard, so the device skips the
        // lock screen.
        devicePolicyManager.setKeyguardDisabled(adminComponentName, !enable)
    }

    //hides the system bars in sticky immersive mode; when disabled the layout still draws behind the bars
    @Suppress("DEPRECATION")
    private fun setImmersiveMode(enable: Boolean) {
        // Each branch assigns the whole flag set instead of OR-ing into the current value, so any
        // flags set elsewhere are replaced.
        when (enable) {
            true -> activity.window.decorView.systemUiVisibility= (SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or SYSTEM_UI_FLAG_FULLSCREEN
                    or SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            false -> activity.window.decorView.systemUiVisibility =
                (SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
        }
    }
}
