/*
 * Huawei counterpart of the Firebase service: a message the partner router claims goes only to the
 * router, any other is converted and handed to the app handler, and each new token goes to the
 * router first, then the handler.
 */
package ru.altavan.core_push_notifications.impl

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import org.koin.android.ext.android.getKoinScope
import hms.PartnerPushRouter
import app.push.PushMessageHandler
import ru.altavan.core_push_notifications.impl.entity.toBaseRemoteMessage

class HuaweiMsgService : HmsMessageService() {

    private val handler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(PushMessageHandler::class, null, null) as PushMessageHandler
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        super.onMessageReceived(remoteMessage)
        // A null message still reaches the base class but is then ignored here.
        if (remoteMessage != null) {
            if (PartnerPushRouter.isPartnerMessage(remoteMessage)) {
                PartnerPushRouter.handleMessage(this, remoteMessage)
            } else {
                handler.onMessageReceived(remoteMessage.toBaseRemoteMessage())
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        PartnerPushRouter.onNewToken(token)
        handler.onNewToken(token)
    }
}
