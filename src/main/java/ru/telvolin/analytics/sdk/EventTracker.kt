/*
 * Forwards analytics calls to a bound tracker service, passing appId as the first argument of each
 * call. Construction binds to TrackerBoundService when bindEnabled is set, and
 * TrackerServiceConnection receives this tracker. Forwarding methods return early while enabled is
 * false, tolerate a null service and swallow any thrown error, so callers never see failures. Both
 * resolveLink overloads answer with an empty success rather than a real result. Callback
 * registration, error reporting and start do nothing.
 */
package ru.telvolin.analytics.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import kotlin.collections.mapOf
import ru.telvolin.analytics.sdk.publicapi.api.apicontract.DeepLinkResult
import ru.telvolin.analytics.sdk.publicapi.event.Event
import ru.telvolin.analytics.sdk.publicapi.event2.Event2
import ru.telvolin.analytics.sdk.tracker.service.TrackerBoundService

internal class EventTracker(appContext: Context, val bindEnabled: Boolean): TrackerApi {

    /**
     * Starts false, and nothing reaches the service until it is set to true.
     */
    var enabled = false

    val appId = getProcessName(appContext)

    /**
     * While this is null, the safe calls below skip sending without any error.
     */
    var service: TrackerService? = null

    /**
     * Declared before init so it already exists when connect passes it to bindService.
     */
    val serviceConnection = TrackerServiceConnection(this)

    init {
        Log.v("MTSA_TRACKER", "Tracker init, empty controller")
        // connect reads bindEnabled and serviceConnection, and both are set by this point.
        @Suppress("LeakingThis")
        connect(appContext)
    }

    override fun registerCallback(handler: ListenerRegistrar) {
        // do nothing
    }

    override suspend fun resolveLink(uri: Uri): DeepLinkResult {
        if (enabled) {
            try {
                service?.sendUri(appId, uri)
            } catch (e: Throwable) {
                // do nothing
            }
        }
        // The caller gets the same empty success whether or not the link was sent.
        return DeepLinkResult.Success("", mapOf())
    }

    override fun sendAuthenticationEvent(ssoState: String, authData: String?) {
        if (!enabled)
            return
        try {
            service?.sendEventData(appId, ssoState, authData)
        } catch (e: Throwable) {
            // do nothing
        }
    }

    override fun resolveLink(url: Uri, block: (DeepLinkResult) -> Unit) {
        // The callback runs first and synchronously, even when the tracker is disabled or sending
        // later fails.
        block(DeepLinkResult.Success("", mapOf()))
        if (!enabled)
            return
        try {
            service?.sendUri(appId, url)
        } catch (e: Throwable) {
            // do nothing
        }
    }

    override fun track(eventName: String) {
       if (!enabled)
           return
        try {
           service?.sendEvent(appId, eventName, null)
        } catch (e: Throwable) {
            // do nothing
        }
    }

    override fun track(eventName: String, key: String, value: Any?) {
        if (!enabled)
            return
        try {
            service?.sendEvent(appId, eventName, mapOf(key to value))
        } catch (e: Throwable) {
            // do nothing
        }
    }

    override fun track(eventName: String, vararg pair: Pair<String, Any?>) {
        if (!enabled)
            return
        try {
            // If pair holds duplicate keys, mapOf keeps the last value for that key.
            service?.sendEvent(appId, eventName, mapOf(*pair))
        } catch (e: Throwable) {
            // do nothing
        }
    }

    override fun track(
        eventName: String,
        map: Map<String, Any>
    ) {
        if (!enabled)
            return
        try {
            service?.sendEvent(appId, eventName, map)
        } catch (e: Throwable) {
            // do nothing
        }
    }

    override fun track(uri: Uri, map: Map<String, Any>?) {
        if (!enabled)
            return
        try {
            service?.sendUriWithParams(appId, uri, map)
        } catch (e: Throwable) {
            // do nothing
        }
    }

    override fun track(event: Event) {
        // Converted and routed through the Event2 overload, which performs the enabled check.
        track(event.toEvent2())
    }

    override fun reportError(t: Throwable) {
        // do nothing
    }

    override fun start() {
        // do nothing
    }

    @SuppressLint("VisibleForTests")
    override fun track(event: Event2) {
        if (!enabled)
            return
        try {
            // Empty defaults leave eventName blank for unsupported types, so the check below skips
            // them.
            var eventName = ""
            var screenName = ""
            var customDimensions: Map<String, Any?>? = null
            when (event) {
                is Event2.CustomEvent -> {
                    eventName = event.eventName
                    screenName = event.screenName
                    customDimensions = event.customDimensions
                }

                is Event2.ScreenEvent -> {
                    eventName = event.eventName
                    screenName = event.screenName
                    customDimensions = event.customDimensions
                }

                is Event2.MtsEvent -> {
                    // MtsEvent is first converted with toMtsEvent2 so its fields map the same way
                    // as the MtsEvent2 branch.
                    val mtsEvent2 = event.toMtsEvent2()
                    eventName = mtsEvent2.eventName.value
                    screenName = mtsEvent2.screenName
                    customDimensions = mtsEvent2.toAnalyticsParams()
                }

                is Event2.MtsEvent2 -> {
                    eventName = event.eventName.value
                    screenName = event.screenName
                    customDimensions = event.toAnalyticsParams()
                }

                else -> {
                    Log.v("MTSA_IPC", "Unsupported event2:${event.javaClass.simpleName}")
                }
            }
            // Skips sending for unsupported types and for events whose name is empty.
            if (eventName.isNotEmpty()) {
                service?.sendEventWithParams(appId, eventName, screenName, customDimensions)
            }
        } catch (e: Throwable) {
            // do nothing
        }
    }

    /**
     * Binds to the tracker service
     */
    fun connect(context: Context) {
        // With binding disabled no bind is attempted, so service is never set here.
        if (!bindEnabled)
            return
        val intent = Intent(context, TrackerBoundService::class.java)
        // The action carries the TrackerService class name alongside the explicit component.
        intent.action = TrackerService::class.java.name
        try {
            // BIND_AUTO_CREATE creates the service if it is not running; a thrown exception is
            // only logged.
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        } catch (e: Throwable) {
            Log.v("MTSA_IPC", "Failed to establish connection, action:${intent.action}, error:$e")
        }
    }

}
