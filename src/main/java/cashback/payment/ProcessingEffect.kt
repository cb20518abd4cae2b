package cashback.payment

/** Where the cashback payment screen goes: back to the wallet, or one screen back. */
sealed class ProcessingEffect {
    data object ReturnToWallet : ProcessingEffect()

    data object Exit : ProcessingEffect()
}
