/*
 * Receives Messages on the given looper's thread and turns each what code into one call on the
 * registered ServiceEventListener. Codes 100, 200 and 300 send a name or URI plus an attribute
 * map, 400 sends a short-link URI, and 500 sends SSO state. Keys are read with runCatching, so a
 * failed read becomes null and that message is dropped or passed with a null field, never thrown.
 * Messages handled before registerCallback are dropped because the listener is still null.
 */
package ru.telvolin.analytics.sdk

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import ru.telvolin.analytics.sdk.logger.Logger

internal class ListenerRegistrar(looper: Looper) : Handler(looper) {

    /**
     * Holds one listener at most, and a later registration replaces the earlier one.
     */
    private var listener: ServiceEventListener? = null

    fun registerCallback(eventsListener: ServiceEventListener) {
        listener = eventsListener
    }

    override fun handleMessage(msg: Message) {
        // Reads from a copy of msg.data so that parsing never changes the Message's own bundle.
        val messageData = Bundle(msg.data)
        when (msg.what) {
            // Event with name, title and attributes
            100 -> {
                // A missing process name stays null and is still passed on to the listener.
                val process = runCatching { messageData.getString("KEY_PROCESS_NAME") }.getOrNull()
                val eventName = runCatching { messageData.getString("KEY_EVENT_NAME") }.getOrNull()
                val eventTitle = runCatching { messageData.getString("KEY_EVENT_TITLE") }.getOrNull()
                val attributes: HashMap<String, Any?> = HashMap()
                val attributeKeys = messageData.keySet()
                    .filter {
                        it != "KEY_EVENT_NAME"
                                && it != "KEY_PROCESS_NAME"
                                && it != "KEY_EVENT_TITLE"
                                && it != "KEY_EVENT_URI"
                    }
                attributeKeys.forEach {
                    attributes[it] = messageData.getString(it)
                }
                // An event with no name is dropped. The title may be null.
                if (eventName != null) listener?.onServiceEvent2(process, eventName, eventTitle, attributes)
            }

            // Event with name and attributes
            200 -> {
                val process = runCatching { messageData.getString("KEY_PROCESS_NAME") }.getOrNull()
                val eventName = runCatching { messageData.getString("KEY_EVENT_NAME") }.getOrNull()
                val attributes: HashMap<String, Any?> = HashMap()
                val attributeKeys = messageData.keySet()
                    .filter {
                        it != "KEY_EVENT_NAME"
                                && it != "KEY_PROCESS_NAME"
                                && it != "KEY_EVENT_TITLE"
                                && it != "KEY_EVENT_URI"
                    }
                attributeKeys.forEach {
                    attributes[it] = messageData.getString(it)
                }
                // This is the same as code 100 but without a title, and it goes to onServiceEvent.
                if (eventName != null) listener?.onServiceEvent(process, eventName, attributes)
            }

            // Deep link with attributes
            300 -> {
                val process = runCatching { messageData.getString("KEY_PROCESS_NAME") }.getOrNull()
                val eventUri: Uri? = runCatching {
                    // API 33 and above use the typed getParcelable overload. Earlier versions use
                    // the untyped call.
                    if (Build.VERSION.SDK_INT < 33) messageData.getParcelable("KEY_EVENT_URI") else messageData.getParcelable("KEY_EVENT_URI", Uri::class.java)
                }.getOrNull()
                val attributes: HashMap<String, Any?> = HashMap()
                val attributeKeys = messageData.keySet().filter {
                    it != "KEY_EVENT_NAME"
                            && it != "KEY_PROCESS_NAME"
                            && it != "KEY_EVENT_TITLE"
                            && it != "KEY_EVENT_URI"
                }
                attributeKeys.forEach {
                    attributes[it] = messageData.getString(it)
                }
                // A deep link with no URI is dropped. The attributes are built from the same key
                // filter as the event codes.
                if (eventUri != null) listener?.onServiceDeepLink(process, eventUri, attributes)
            }

            // Short link
            400 -> {
                val process = runCatching { messageData.getString("KEY_PROCESS_NAME") }.getOrNull()
                val deepLink: Uri? = runCatching {
                    if (Build.VERSION.SDK_INT < 33) messageData.getParcelable("KEY_SHORT_LINK") else messageData.getParcelable("KEY_SHORT_LINK", Uri::class.java)
                }.getOrNull()

                // Short links carry no attribute map, only the process name and URI.
                if (deepLink != null) {
                    listener?.onServiceShortLink(process, deepLink)
                }
            }

            // SSO state
            500 -> {
                val process = runCatching { messageData.getString("KEY_PROCESS_NAME") }.getOrNull()
                val ssoState: String? = runCatching { messageData.getString("KEY_SSO_STATE") }.getOrNull()
                val ssoRedirectUrl: String? = runCatching { messageData.getString("KEY_SSO_REDIRECT_URL") }.getOrNull()
                // SSO state is required, and the redirect URL may be null.
                if (ssoState != null) listener?.onServiceCrossAuth(process, ssoState, ssoRedirectUrl)
            }

            else -> Logger.v(TAG_IPC, "Handle not implemented message what:" + msg.what)
        }
    }

    companion object {
        /**
         * Log tag used for the verbose line about unknown message codes.
         */
        private const val TAG_IPC = "MTSA_IPC"
    }
}
