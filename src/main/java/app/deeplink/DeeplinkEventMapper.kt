/*
 * Turns an AppsFlyer DeepLink into an app DeeplinkEvent by matching its media source against each
 * event's appsFlyerLink. It returns null when nothing matches or when an exception is thrown.
 */
package app.deeplink

import com.appsflyer.deeplink.DeepLink

import ru.altavan.app.deeplink.domain.entity.DeeplinkEvent

class DeeplinkEventMapper {

    fun mapToDeeplinkEvent(deepLink: DeepLink): DeeplinkEvent? {
        return try {
            // Branches are checked in order and the first equal appsFlyerLink wins, so if two
            // events share a link the earlier one is returned. An unmatched source gives null.
            when (deepLink.mediaSource) {
                DeeplinkEvent.WalletApsProcessing.appsFlyerLink -> DeeplinkEvent.WalletApsProcessing
                DeeplinkEvent.WalletFill.appsFlyerLink -> DeeplinkEvent.WalletFill
                DeeplinkEvent.Wallet.appsFlyerLink -> DeeplinkEvent.Wallet
                DeeplinkEvent.PaymentAdd.appsFlyerLink -> DeeplinkEvent.PaymentAdd
                DeeplinkEvent.ProfileEmail.appsFlyerLink -> DeeplinkEvent.ProfileEmail
                DeeplinkEvent.Profile.appsFlyerLink -> DeeplinkEvent.Profile
                DeeplinkEvent.SubscriptionsLanding.appsFlyerLink -> DeeplinkEvent.SubscriptionsLanding
                DeeplinkEvent.Subscriptions.appsFlyerLink -> DeeplinkEvent.Subscriptions
                DeeplinkEvent.Pdd.appsFlyerLink -> DeeplinkEvent.Pdd
                // A throwaway PromoCode() is built only to read its link. On a match, a second
                // instance carries the promocode value from the deep link.
                DeeplinkEvent.PromoCode().appsFlyerLink -> DeeplinkEvent.PromoCode(
                    deepLink.getStringValue("promocode"))
                DeeplinkEvent.MideMex.appsFlyerLink -> DeeplinkEvent.MideMex
                else -> null
            }
        } catch (e: Exception) {
            // Any exception thrown while matching or reading the promocode value becomes null
            // instead of propagating to the caller.
            null
        }
    }
}
