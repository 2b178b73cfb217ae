/*
 * Gathers the kiosk's setup on one screen and saves it only once Start succeeds. The key button
 * and Start each call SettingsViewModel. Answers come back through storesLiveData, tokenLiveData
 * and the shared requestLiveData. The chosen store lives in _store and _stores, and StoresFragment
 * reports a new choice through onStoreSelected.
 */
package io.melteto.kiosk.ui.activities.settings

import android.content.Intent
import android.os.Bundle

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import io.melteto.kiosk.databinding.KioskActivitySettingsBinding
import io.melteto.kiosk.shared.utils.AppConstants
import io.melteto.kiosk.ui.activities.splash.SplashActivity
import io.melteto.kiosk.ui.baseView.BaseActivity
import io.melteto.models.models.RequestState
import io.melteto.models.models.storeModels.StoreModel

/**
 * Sets a kiosk up: the application key is checked by listing its kiosk stores, a store is chosen, the note for the
 * orders is typed, and Start takes an access token and opens the kiosk.
 */
class SettingsActivity : BaseActivity() {
    private lateinit var _binding: KioskActivitySettingsBinding
    /**
     * NewInstanceFactory builds the view model through its no-argument constructor, scoped to this
     * activity.
     */
    private val _viewModel by lazy { ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[SettingsViewModel::class.java] }
    private var _stores = listOf<StoreModel>()
    private var _store: StoreModel? = null
    /**
     * Read from the field each time and trimmed, so editing the key after checking it changes what
     * Start sends.
     */
    private val _key: String
        get() = _binding.key.text.toString().trim()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = KioskActivitySettingsBinding.inflate(layoutInflater)
        setContentView(_binding.root)
        _binding.versionName.text = packageManager.getPackageInfo(packageName, 0).versionName
        // Starts with the key already saved.
        _binding.key.setText(AppConstants.APPLICATION_KEY_VALUE)
        _binding.noteView.setText(shared.getStringSharedPreferences("Note"))
        _binding.backButton.setOnClickListener { finish() }
        _binding.removeKeyButton.setOnClickListener { _binding.key.text.clear() }
        _binding.checkKey.setOnClickListener {
            // The button is bound to requestLiveData before its request starts.
            _binding.checkKey.setStateHandler(_viewModel.requestLiveData)
            _viewModel.getStores(_key)
        }
        _binding.changeStoreButton.setOnClickListener {
            // The store list goes to the sheet as parcelables.
            StoresFragment().apply { arguments = Bundle().apply { putParcelableArrayList("List", ArrayList(_stores)) } }
                .show(supportFragmentManager, null)
        }
        _binding.start.setOnClickListener {
            // Start does nothing until a store is chosen.
            if (_store == null) return@setOnClickListener
            _binding.start.setStateHandler(_viewModel.requestLiveData)
            _viewModel.getGuestToken(_key)
        }
        _viewModel.storesLiveData.observe(this) {
            _stores = it
            // Picks the saved store if it is in the list, otherwise the first one. An empty list
            // gives null, which hides the selected-store layout.
            onStoreSelected(it.firstOrNull { store -> store.id == AppConstants.STORE_ID_VALUE } ?: it.firstOrNull())
        }
        _viewModel.tokenLiveData.observe(this) {
            // Key, store id, token and note are saved only after a token arrives, so a failed
            // Start leaves the saved setup as it was. They are saved before SplashActivity starts
            // because it checks the store id and the token.
            AppConstants.APPLICATION_KEY_VALUE = _key
            AppConstants.STORE_ID_VALUE = _store?.id.orEmpty()
            shared.setStringSharedPreferences("Token", it)
            shared.setStringSharedPreferences("Note", _binding.noteView.text.toString())
            startActivity(Intent(this, SplashActivity::class.java))
            // Finishing keeps Back from returning to setup.
            finish()
        }
        _viewModel.requestLiveData.observe(this) {
            // Only API_ERROR is shown here.
            if (it.status == RequestState.Status.API_ERROR) showSnackBar(it.msg.orEmpty())
        }
    }

    fun onStoreSelected(store: StoreModel?) {
        _store = store
        // Exactly one store, compared with ==, is marked selected; passing null clears every mark.
        _stores.forEach { it.isSelected = it == store }
        _binding.selectedStoreLayout.isVisible = store != null
        _binding.selectedStore.text = store?.title
    }
}
