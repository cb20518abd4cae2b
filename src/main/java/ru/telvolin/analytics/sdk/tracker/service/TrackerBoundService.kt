/*
 * A bound Android service that takes tracking calls from other processes through the
 * TrackerService AIDL stub. Binding is gated by a permission named after the host package. Each
 * send method checks its required input, then packs the data into a Message Bundle with its own
 * `what` code. It forwards the message to the process-wide MessengerHolder.messenger. Calls made
 * while no messenger is registered are dropped. Errors are caught and logged rather than passed
 * back to the calling process.
 */
package ru.telvolin.analytics.sdk.tracker.service

import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Binder
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import ru.telvolin.analytics.sdk.MessengerHolder
import ru.telvolin.analytics.sdk.TrackerService
import ru.telvolin.analytics.sdk.logger.Logger

/**
 * Service class for handling incoming event posts.
 */
internal class TrackerBoundService : Service() {
    /**
     * Binds service and performs permission validation,
     * creates track events command handler.
     */
    override fun onBind(intent: Intent?): IBinder {
        // For package "com.example" this gives
        // "com.example.permission.TRACKER_SERVICE_PERMISSION". onStartCommand builds the same
        // string, so the two must stay in step.
        val permission = "${applicationContext.packageName}.permission.TRACKER_SERVICE_PERMISSION"
        Logger.v("MTSA_IPC", "Service bind permission:$permission")
        // checkCallingOrSelfPermission passes if either the current IPC caller or this app itself
        // holds the permission.
        val bindPermission = checkCallingOrSelfPermission(
            permission
        ) == PackageManager.PERMISSION_GRANTED
        // onBind must return a non-null IBinder. Without the permission the service stops itself
        // and hands back a bare Binder that does not implement TrackerService, so none of the send
        // methods can be reached.
        if (!bindPermission) {
            stopSelf()
            return Binder()
        }
        Logger.v("MTSA_IPC", "Service bound")
        // Each successful bind gets a fresh TrackerBinder. The binder keeps no state of its own,
        // because every call goes through MessengerHolder.
        return TrackerBinder()
    }

    /**
     * Started service tasks.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val permission = "${applicationContext.packageName}.permission.TRACKER_SERVICE_PERMISSION"
        Logger.v("MTSA_IPC", "Service start permission$permission")
        val bindPermission = checkCallingOrSelfPermission(
            permission
        ) == PackageManager.PERMISSION_GRANTED
        // The check only triggers stopSelf. START_NOT_STICKY then keeps the system from recreating
        // the service after it is killed, unless new start intents arrive.
        if (!bindPermission) {
            stopSelf()
        }
        Logger.v("MTSA_IPC", "Service started")
        return START_NOT_STICKY
    }

    /**
     * Stub methods run on binder threads, not the main thread. Each one hands its work to the
     * registered Messenger instead of processing it here.
     */
    class TrackerBinder : TrackerService.Stub() {
        override fun sendEventWithParams(processName: String?, eventName: String?, eventType: String?, params: Map<*, *>?) {
            // A null or blank event name sends nothing, and the caller gets no error.
            if (eventName.isNullOrBlank()) {
                return
            }
            try {
                // Message.obtain reuses pooled messages, and `message.data` creates an empty
                // Bundle when none is set. The codes 100 to 500 are distinct per method, so the
                // receiver can tell the calls apart.
                val message = Message.obtain(null, 100, 0, 0)
                val bundle = message.data
                // Optional fields are left out of the Bundle rather than stored as null.
                processName?.let { bundle.putString("KEY_PROCESS_NAME", it) }
                bundle.putString("KEY_EVENT_NAME", eventName)
                eventType?.let { bundle.putString("KEY_EVENT_TITLE", it) }
                // Null keys are dropped, and keys and values are flattened with toString. For
                // example, {"screen"=3, null="x"} yields the entry "screen"="3", and a null value
                // becomes the text "null".
                params?.filterKeys { it != null }?.forEach {
                    bundle.putString(
                        it.key.toString(),
                        it.value.toString()
                    )
                }
                // When no Messenger is registered, the message is neither sent nor queued.
                MessengerHolder.messenger?.let {
                    sendMessage(it, message)
                }
            } catch (t: Throwable) {
                Logger.v("MTSA_IPC", "Service failed to obtain message:100")
            }
        }

        /**
         * Follows sendEventWithParams with code 200, but carries no event type.
         */
        override fun sendEvent(processName: String?, eventName: String?, params: Map<*, *>?) {
            if (eventName.isNullOrBlank()) {
                return
            }
            try {
                val message = Message.obtain(null, 200, 0, 0)
                val bundle = message.data

                processName?.let { bundle.putString("KEY_PROCESS_NAME", it) }
                bundle.putString("KEY_EVENT_NAME", eventName)
                params?.filterKeys { it != null }?.forEach {
                    bundle.putString(
                        it.key.toString(),
                        it.value.toString()
                    )
                }
                MessengerHolder.messenger?.let {
                    sendMessage(it, message)
                }
            } catch (t: Throwable) {
                Logger.v("MTSA_IPC", "Service failed to obtain message:200")
            }
        }

        override fun sendUriWithParams(processName: String?, eventUri: Uri?, params: Map<*, *>?) {
            if (eventUri == null) return
            try {
                val message = Message.obtain(null, 300, 0, 0)
                val bundle = message.data

                processName?.let { bundle.putString("KEY_PROCESS_NAME", it) }
                // The Uri is stored as a Parcelable, not flattened to a string like the params.
                bundle.putParcelable("KEY_EVENT_URI", eventUri)
                params?.filterKeys { it != null }?.forEach {
                    bundle.putString(
                        it.key.toString(),
                        it.value.toString()
                    )
                }
                MessengerHolder.messenger?.let {
                    sendMessage(it, message)
                }
            } catch (t: Throwable) {
                Logger.v("MTSA_IPC", "Service failed to obtain message:300")
            }
        }

        override fun sendUri(processName: String?, shortLink: Uri?) {
            // Unlike sendUriWithParams, this call carries no params and stores the Uri under
            // KEY_SHORT_LINK.
            if (shortLink == null) return
            try {
                val message = Message.obtain(null, 400, 0, 0)
                val bundle = message.data

                processName?.let { bundle.putString("KEY_PROCESS_NAME", it) }
                bundle.putParcelable("KEY_SHORT_LINK", shortLink)
                MessengerHolder.messenger?.let {
                    sendMessage(it, message)
                }
            } catch (t: Throwable) {
                Logger.v("MTSA_IPC", "Service failed to obtain message:400")
            }
        }

        override fun sendEventData(processName: String?, state: String?, url: String?) {
            // Only the state is required; a null URL is simply left out of the Bundle.
            if (state.isNullOrBlank()) return
            try {
                val message = Message.obtain(null, 500, 0, 0)
                val bundle = message.data

                processName?.let { bundle.putString("KEY_PROCESS_NAME", it) }
                bundle.putString("KEY_SSO_STATE", state)
                url?.let { bundle.putString("KEY_SSO_REDIRECT_URL", url) }

                MessengerHolder.messenger?.let {
                    sendMessage(it, message)
                }

            } catch (t: Throwable) {
                Logger.v("MTSA_IPC", "Service failed to obtain message:500")
            }
        }

        companion object {
            /**
             * Messenger.send can throw RemoteException when the target handler's process is gone.
             * The exception is logged here, so each send method treats delivery as best-effort.
             */
            fun sendMessage(messenger: Messenger, message: Message) {
                try {
                    messenger.send(message)
                } catch (e: Exception) {
                    Logger.v("MTSA_IPC", "Service send message error:$e")
                }
            }
        }
    }
}
