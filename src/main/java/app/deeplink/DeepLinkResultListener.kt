/*
 * Passes AppsFlyer deep-link callbacks to a DeeplinkReceiver. Only results whose status is FOUND
 * are forwarded, and each is posted to the main looper.
 */
package app.deeplink

import android.os.Handler
import android.os.Looper

import app.deeplink.presentation.DeeplinkReceiver

import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult

class DeepLinkResultListener(private val deeplinkIntentReceiver: DeeplinkReceiver) : DeepLinkListener {

    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whatever thread AppsFlyer
     * calls from.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
        // NOT_FOUND and ERROR results are dropped and the receiver is never told.
        if (deepLinkResult.status == DeepLinkResult.Status.FOUND) {
            // Found deep links are handed to the receiver on the main thread
            mainHandler.post {
                deeplinkIntentReceiver.onDeepLinkResult(deepLinkResult)
            }
        }
    }
}
