/*
 * Lists the one-shot outcomes the offer screen can emit: closing with or without a purchase,
 * opening a link, or showing an error.
 */
package app.subscription.offer

sealed class ScreenEffect {

    data object CloseScreenAndBuyPackage : ScreenEffect() {
        override fun toString(): String = "CloseScreenAndBuyPackage"
    }

    data object CloseScreenAndBuyCombo : ScreenEffect() {
        override fun toString(): String = "CloseScreenAndBuyCombo"
    }

    data object CloseScreen : ScreenEffect() {
        override fun toString(): String = "CloseScreen"
    }

    data class OpenLink(val link: String) : ScreenEffect()
    /**
     * The message may be null.
     */
    data class ShowError(val message: String?) : ScreenEffect()
}
