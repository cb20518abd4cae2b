package ru.telvolin.analytics.sdk

import android.net.Uri

/**
 * Receives the events that other processes send to the tracker over IPC (ListenerRegistrar
 * decodes the messages); the attributes map is the caller's, and the listener may add to it.
 */
internal interface ServiceEventListener {

    fun onServiceEvent2(
        processName: String?,
        eventName: String,
        jsonParams: String?,
        preProcess: HashMap<String, Any?>
    )

    fun onServiceEvent(processName: String?, eventName: String, preProcess: HashMap<String, Any?>)

    fun onServiceDeepLink(processName: String?, uri: Uri, preProcess: HashMap<String, Any?>)

    fun onServiceShortLink(processName: String?, url: Uri)

    fun onServiceCrossAuth(processName: String?, ssoState: String, clientId: String?)
}
