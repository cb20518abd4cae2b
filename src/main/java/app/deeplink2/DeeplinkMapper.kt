/*
 * Turns an incoming Intent or Uri into a DeeplinkEvent. parseIntent first sends the intent's data
 * Uri to parseUri, which compares its path exactly with each event's pushLink. It falls back to
 * the injected DeeplinkParser when the intent has no Uri or the path matches nothing.
 */
package app.deeplink2

import android.content.Intent
import android.net.Uri
import deeplink.DeeplinkParser
import ru.altavan.app.deeplink.domain.entity.DeeplinkEvent

     class    DeeplinkMapper(
    private val hardwareDeeplinkMapper: DeeplinkParser
) {

    fun parseIntent(intent: Intent): DeeplinkEvent? {
        return intent.data?.let { uri ->
            return@let parseUri(uri)
        } ?: hardwareDeeplinkMapper.parseIntent(intent)
    }

    fun parseUri(uri: Uri): DeeplinkEvent? {
        // The first matching pushLink wins, and unmatched paths return null.
        return when (uri.path) {
            DeeplinkEvent.WalletApsProcessing.pushLink -> DeeplinkEvent.WalletApsProcessing
            DeeplinkEvent.WalletFill.pushLink -> DeeplinkEvent.WalletFill
            DeeplinkEvent.Wallet.pushLink -> DeeplinkEvent.Wallet
            DeeplinkEvent.PaymentAdd.pushLink -> DeeplinkEvent.PaymentAdd
            DeeplinkEvent.ProfileEmail.pushLink -> DeeplinkEvent.ProfileEmail
            DeeplinkEvent.Profile.pushLink -> DeeplinkEvent.Profile
            DeeplinkEvent.SubscriptionsLanding.pushLink -> DeeplinkEvent.SubscriptionsLanding
            DeeplinkEvent.Subscriptions.pushLink -> DeeplinkEvent.Subscriptions
            DeeplinkEvent.Pdd.pushLink -> DeeplinkEvent.Pdd
            // A throwaway PromoCode instance supplies the path, and the promocode query parameter,
            // possibly null, goes into the event.
            DeeplinkEvent.PromoCode().pushLink -> DeeplinkEvent.PromoCode(uri.getQueryParameter("promocode"))
            DeeplinkEvent.MideMex.pushLink -> DeeplinkEvent.MideMex
            else -> null
        }
    }
}
