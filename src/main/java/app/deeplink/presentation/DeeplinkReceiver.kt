/*
 * Callback entry points for incoming intents and AppsFlyer deep link results.
 */
package app.deeplink.presentation

import android.content.Intent
import com.appsflyer.deeplink.DeepLinkResult

interface DeeplinkReceiver {
    fun onNewIntent(intent: Intent)
    fun onDeepLinkResult(link: DeepLinkResult)
}
