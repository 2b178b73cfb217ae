package com.galtadex.melteto.presentation.store_list

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** The deep-link verification finished (VerifyWorker): the customer is signed in now, so load the cart. */
class StoresListNewActivityReceiver(private val activity: StoresListNewActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Launched in the activity's lifecycle scope, so the load is cancelled if the activity is
        // destroyed first.
        activity.lifecycleScope.launch { activity.loadCardInfo() }
    }
}
