package ru.altavan.feature_wallet.api.entity

import java.io.Serializable

/**
 * What the wallet processing screen confirms: a bonus purchase, an APS confirmation page, a
 * Bepaid APS web page, or (from a deeplink) only the processing result.
 */
sealed class WalletProcessingArgument : Serializable {
    data class Default(val bonusAmount: Int) : WalletProcessingArgument()

    data class Aps(val apsConfirmUrl: String) : WalletProcessingArgument()

    data class BepaidAps(
        val redirectUrl: String,
        val successUrl: String,
        val failUrl: String
    ) : WalletProcessingArgument()

    data object DeepLink : WalletProcessingArgument()
}
