package ru.altavan.feature_wallet.api.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** How the wallet processing screen was reached: a bonus purchase, an APS confirmation page, a BePaid APS page or a deep link. */
sealed class WalletProcessingArgument : Parcelable {

    @Parcelize
    data class Default(val bonusAmount: Int) : WalletProcessingArgument()

    @Parcelize
    data class Aps(val apsConfirmUrl: String) : WalletProcessingArgument()

    @Parcelize
    data class BepaidAps(
        val redirectUrl: String,
        val successUrl: String,
        val failUrl: String,
    ) : WalletProcessingArgument()

    @Parcelize
    data object DeepLink : WalletProcessingArgument()
}
