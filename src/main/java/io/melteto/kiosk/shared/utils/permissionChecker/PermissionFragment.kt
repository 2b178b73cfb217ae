/*
 * Requests one runtime permission through the Activity Result API and reports the outcome through
 * exactly one of three `Callback` methods. The launcher is registered in a field initializer, so
 * registration happens when the fragment is constructed, before it is created.
 * `requestPermissions` must store the handler before the result arrives. Otherwise the lateinit
 * `_resultHandler` throws when the callback reads it.
 */
package io.melteto.kiosk.shared.utils.permissionChecker

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

class PermissionFragment : Fragment() {
    private val _permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isPermissionGranted ->
            if (isPermissionGranted) {
                _resultHandler.permissionGranted()
            } else if (!shouldShowRequestPermissionRationale(_permission)) {
                _resultHandler.permissionDeniedWithNeverAsk()
            } else {
                _resultHandler.permissionDenied()
            }
        }
    /**
     * This holds the permission last launched, so the result callback can ask about the rationale
     * for that same permission.
     */
    private var _permission: String = ""
    private lateinit var _resultHandler: Callback
    private lateinit var _onFinishRequest: () -> Unit

    interface Callback {
        fun permissionGranted()
        fun permissionDenied()

        fun permissionDeniedWithNeverAsk()
    }

    /**
     * The argument is a single permission string. Fields are assigned before `launch` so the
     * result callback finds them set.
     */
    fun requestPermissions(permissions: String, resultHandler: Callback, onFinishRequest: () -> Unit) {
        this._resultHandler = resultHandler
        this._onFinishRequest = onFinishRequest
        this._permission = permissions
        _permissionLauncher.launch(permissions)
    }

    companion object {
        fun newInstance() = PermissionFragment()
    }
}
