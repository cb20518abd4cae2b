package io

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Watches the GPS provider while its owner is started: on each provider change it tells the
 * listener whether GPS is on. Registered on start and dropped on stop.
 */
class StateObserver(
    private val context: Context,
    private val listener: StateListener,
) : DefaultLifecycleObserver {

    interface StateListener {
        fun onStateChanged(isOn: Boolean)
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == LocationManager.PROVIDERS_CHANGED_ACTION) {
                listener.onStateChanged(isGpsOn())
            }
        }
    }

    private fun isGpsOn(): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        return manager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
    }

    override fun onStart(owner: LifecycleOwner) {
        context.registerReceiver(receiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
    }

    override fun onStop(owner: LifecycleOwner) {
        runCatching { context.unregisterReceiver(receiver) }
    }
}
