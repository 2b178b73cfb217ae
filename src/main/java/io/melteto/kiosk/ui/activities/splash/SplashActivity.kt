package io.melteto.kiosk.ui.activities.splash

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import io.melteto.kiosk.databinding.KioskActivitySplashBinding
import io.melteto.kiosk.shared.helpers.kioskModel.KioskModeHelper
import io.melteto.kiosk.shared.utils.AppConstants
import io.melteto.kiosk.ui.activities.home.MainActivity
import io.melteto.kiosk.ui.activities.settings.SettingsActivity
import io.melteto.kiosk.ui.baseView.BaseActivity
import io.melteto.models.models.RequestState

/**
 * The kiosk's home screen: loads the store's settings, locks the device to the kiosk and opens it. A kiosk that has
 * no store or access yet is set up first; when loading fails, a touch tries again.
 */
class SplashActivity : BaseActivity() {
    private val _viewModel by lazy { ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[SplashViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = KioskActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.versionName.text = packageManager.getPackageInfo(packageName, 0).versionName
        // Without a store or a token, the kiosk goes to setup. Finishing keeps Back from returning
        // here, and returning skips the settings request.
        if (AppConstants.STORE_ID_VALUE.isEmpty() || shared.getStringSharedPreferences("Token").isEmpty()) {
            startActivity(Intent(this, SettingsActivity::class.java))
            finish()
            return
        }
        _viewModel.storeSettingsLiveData.observe(this) {
            // The device is locked to the kiosk only after the settings have loaded, just before
            // the kiosk opens.
            KioskModeHelper(this).setKioskPolicies(true)
            startActivity(
                Intent(this, MainActivity::class.java).putExtra("StoreModel", it?.first).putExtra("StoreSettingsModel", it?.second)
            )
            finish()
        }
        _viewModel.requestLiveData.observe(this) {
            if (it.status == RequestState.Status.API_ERROR) showSnackBar(it.msg.orEmpty())
        }
        // A touch repeats the load after an error.
        binding.root.setOnClickListener { _viewModel.getStoreSettings() }
        _viewModel.getStoreSettings()
    }
}
