/*
 * Connects Android service binding to EventTracker. On connect it stores either an in-process
 * TrackerService or a binder proxy and then enables the tracker, and on disconnect it disables the
 * tracker and clears the service.
 */
package ru.telvolin.analytics.sdk

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log

internal class TrackerServiceConnection(private val serviceHolder: EventTracker) : ServiceConnection {
    override fun onServiceConnected(className: ComponentName, service: IBinder) {
        Log.v("MTSA_IPC", "Service connected")
        val tracker = serviceHolder
        // Use the local implementation when bound in-process, otherwise wrap the binder in a proxy
        val ii = service.queryLocalInterface("ru.telvolin.analytics.sdk.tracker.service.ITrackerService")
        tracker::service.set(
            if (ii != null && ii is TrackerService) {
                ii
            } else {
                TrackerService.Stub.Proxy(service)
            },
        )
        // The service is assigned before enabled becomes true, so the flag is never raised while
        // the reference is still unset.
        serviceHolder.enabled = true
    }

    override fun onServiceDisconnected(className: ComponentName) {
        Log.v("MTSA_IPC", "Service disconnected")
        val tracker = serviceHolder
        // The disconnect path clears the flag before the reference, which reverses the connect
        // order.
        tracker.enabled = false
        tracker.service = null
    }
}
