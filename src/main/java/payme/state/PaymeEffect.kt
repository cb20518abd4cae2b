/*
 * One-off effects the polling view model posts, including opening the wallet at a redirect URL.
 */
package payme.state

sealed class PaymeEffect {

    object SuccessEffect : PaymeEffect()

    object FailureEffect : PaymeEffect()

    object CloseEffect : PaymeEffect()

    data class OpenPaymeWallet(
        val redirectUrl: String,
    ) : PaymeEffect()
}
