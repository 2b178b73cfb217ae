package io.melteto.kiosk.shared.helpers.kioskModel

import android.app.admin.DeviceAdminReceiver
import android.content.ComponentName
import android.content.Context

/** The device-admin component that lets the kiosk lock the device (as its owner). */
class MyDeviceAdminReceiver : DeviceAdminReceiver() {
    companion object {
        /**
         * Takes the package from the application context, so any context gives the same component.
         */
        fun getComponentName(context: Context) = ComponentName(context.applicationContext, MyDeviceAdminReceiver::class.java)
    }
}
