/*
 * Receives Firebase pushes and token changes and splits them between a partner router and the
 * app's own handler. Messages the router claims go only to it; all others are converted to
 * BaseRemoteMessage and passed to the handler, while each new token reaches both.
 */
package ru.altavan.core_push_notifications.impl

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.koin.android.ext.android.getKoinScope
import fcm.PartnerPushRouter
import app.push.PushMessageHandler
import ru.altavan.core_push_notifications.impl.entity.toBaseRemoteMessage

class FirebaseMsgService : FirebaseMessagingService() {

    /**
     * Looked up from the Koin scope on first use, then reused.
     */
    private val handler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(PushMessageHandler::class, null, null) as PushMessageHandler
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (PartnerPushRouter.isPartnerMessage(remoteMessage)) {
            PartnerPushRouter.handleMessage(this, remoteMessage)
        } else {
            handler.onMessageReceived(remoteMessage.toBaseRemoteMessage())
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        PartnerPushRouter.onNewToken(token)
        handler.onNewToken(token)
    }
}
