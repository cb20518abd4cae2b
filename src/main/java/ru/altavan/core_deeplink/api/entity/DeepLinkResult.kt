/*
 * Sealed set of deep-link outcomes, so a when over it can cover every case.
 */
package ru.altavan.core_deeplink.api.entity

sealed class DeepLinkResult {
    /**
     * Unlike Powerbank, fromNfc has no default and must always be passed.
     */
    data class Transport(
        val number: String,
        val referralCode: String? = null,
        val fromNfc: Boolean,
    ) : DeepLinkResult()

    data class Powerbank(
        val number: String,
        val referralCode: String? = null
    ) : DeepLinkResult()

    data object Handled: DeepLinkResult()

    data object BankAps : DeepLinkResult()
}
