/*
 * Turns incoming intents, AppsFlyer deep link results and redirect URLs into DeeplinkEvent values
 * published on one state flow. Intents and AppsFlyer results are held in pending fields and are
 * only mapped once execute has set the ready flag. onCancel clears that flag, so later input waits
 * again. Every mapping path first checks the GPS state and drops the input when GPS is not
 * reported available.
 */
package app.deeplink.presentation

import android.content.Intent
import android.net.Uri
import app.deeplink.DeeplinkEventMapper
import app.deeplink2.DeeplinkMapper
import app.gps.GpsPermissionController
import app.payment.ui3.RedirectHandler
import com.appsflyer.deeplink.DeepLinkResult
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import ru.altavan.app.deeplink.domain.entity.DeeplinkEvent

class DeeplinkHandler(
    private val gpsPermissionInteractor: GpsPermissionController,
    private val pushDeeplinkMapper: DeeplinkMapper,
    private val appsFlyerDeeplinkMapper: DeeplinkEventMapper,
) : DeeplinkReceiver, RedirectHandler, DeeplinkEventSource {
    /**
     * Holds only the latest event, and null means none is waiting. A newer event replaces one that
     * has not yet been collected.
     */
    private val mutableEvents = MutableStateFlow<DeeplinkEvent?>(null)

    // Each delivered event is reset to null so it is not delivered again
    override val events: Flow<DeeplinkEvent> = mutableEvents
        .filterNotNull()
        .onEach { mutableEvents.emit(null) }

    private var pendingIntent: Intent? = null
    private var pendingDeepLinkResult: DeepLinkResult? = null
    private var ready: Boolean = false

    // region DeepLinkReceiver

    override fun onNewIntent(intent: Intent) {
        // The intent is only stored here. It is mapped on the next processPending call, from
        // execute or onDeepLinkResult, and a newer intent replaces it.
        pendingIntent = intent
    }

    override fun onDeepLinkResult(link: DeepLinkResult) {
        pendingDeepLinkResult = link
        processPending()
    }

    // endregion

    // region RedirectHandler

    override fun onUrlReceived(uri: Uri) {
        // Not gated by ready: the URL is mapped at once, or dropped when the GPS state is null or
        // unavailable.
        val gpsState = gpsPermissionInteractor.gpsStateFlow.value
        if (gpsState?.isAvailableGps == true) {
            pushDeeplinkMapper.parseUri(uri)?.let { deeplinkEvent ->
                mutableEvents.tryEmit(deeplinkEvent)
            }
        }
    }

    override fun onCancel() {
        ready = false
    }

    override fun execute() {
        ready = true
        processPending()
    }

    // endregion

    private fun handleAppsFlyerResult(deepLinkResult: DeepLinkResult) {
        val gpsState = gpsPermissionInteractor.gpsStateFlow.value
        if (gpsState?.isAvailableGps == true) {
            appsFlyerDeeplinkMapper.mapToDeeplinkEvent(deepLinkResult.deepLink)?.let { deeplinkEvent ->
                mutableEvents.tryEmit(deeplinkEvent)
            }
        }
    }

    private fun handlePushIntent(intent: Intent) {
        val gpsState = gpsPermissionInteractor.gpsStateFlow.value

        if (gpsState?.isAvailableGps == true) {
            pushDeeplinkMapper.parseIntent(intent)?.let { deeplinkEvent ->
                mutableEvents.tryEmit(deeplinkEvent)
            }
        }
    }


    /**
     * The intent is handled before the AppsFlyer result. Each pending field is cleared even when
     * the GPS check drops it.
     */
    private fun processPending() {
        if (!ready) return

        pendingIntent?.let {
            handlePushIntent(it)
            pendingIntent = null
        }

        pendingDeepLinkResult?.let {
            handleAppsFlyerResult(it)
            pendingDeepLinkResult = null
        }
    }
}
