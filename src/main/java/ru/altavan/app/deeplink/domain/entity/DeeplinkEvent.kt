package ru.altavan.app.deeplink.domain.entity

import ru.altavan.core_deeplink.api.entity.DeeplinkPath

/**
 * A link the app was opened with, by what it opens. The screen links carry the path a push or app
 * link names (pushLink) and the AppsFlyer media source that names them (appsFlyerLink); vehicle,
 * power-bank and city-ID links carry what was read from the link.
 */
sealed class DeeplinkEvent {

    /**
     * A link to one of the app's screens: its intent path and its AppsFlyer media source.
     */
    sealed class ScreenLink(val pushLink: String, val appsFlyerLink: String) : DeeplinkEvent()

    data object Wallet : ScreenLink(DeeplinkPath.WALLET.path, "wallet")

    data object WalletFill : ScreenLink(DeeplinkPath.WALLET_FILL.path, "wallet_fill")

    data object WalletApsProcessing : ScreenLink(DeeplinkPath.WALLET_APS_PROCESSING.path, "wallet_aps_processing")

    data object PaymentAdd : ScreenLink(DeeplinkPath.PAYMENT_ADD.path, "payment_add")

    data object Profile : ScreenLink(DeeplinkPath.PROFILE.path, "profile")

    data object ProfileEmail : ScreenLink(DeeplinkPath.PROFILE_EMAIL.path, "profile_email")

    data object Subscriptions : ScreenLink(DeeplinkPath.SUBSCRIPTIONS.path, "subscriptions")

    data object SubscriptionsLanding : ScreenLink("/subscriptions/landing", "subscriptions_landing")

    data object Pdd : ScreenLink("/pdd", "pdd")

    data object MideMex : ScreenLink("/midemex", "midemex")

    /**
     * The promo code is the link's "promocode" value; an instance without one only supplies the
     * link constants.
     */
    data class PromoCode(val code: String? = null) : ScreenLink("/promocode", "promocode")

    /**
     * A vehicle by its number, from a link or an NFC tag.
     */
    data class Transport(
        val carNumber: String,
        val referralCode: String? = null,
        val hasNfcExternalAction: Boolean = false,
    ) : DeeplinkEvent() {
        val number: String get() = carNumber
        val fromNfc: Boolean get() = hasNfcExternalAction
    }

    /**
     * A power-bank station by its number.
     */
    data class PowerBank(
        val number: String,
        val referralCode: String? = null,
    ) : DeeplinkEvent()

    /**
     * A city-ID verification link; the code may be absent.
     */
    data class CyviRio(val code: String?) : DeeplinkEvent()
}
