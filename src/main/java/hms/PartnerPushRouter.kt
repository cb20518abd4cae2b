package hms

import android.content.Context
import com.huawei.hms.push.RemoteMessage

/**
 * Routes the pushes of the partner push service (HMS side). This build carries no partner push SDK,
 * so no message counts as the partner's: every push goes to the app's own handler, and tokens and
 * messages given here are dropped.
 */
object PartnerPushRouter {

    fun isPartnerMessage(remoteMessage: RemoteMessage): Boolean = false

    fun handleMessage(context: Context, remoteMessage: RemoteMessage) = Unit

    fun onNewToken(token: String) = Unit
}
