/*
 * Enumerates the inputs the card-binding screen reacts to, from form actions and binding results
 * to navigation signals. Because the class is sealed, a when over it can cover every case without
 * an else branch.
 */
package cardbinding

sealed class CardBindingEvent {
    data object OnGetBindingCard : CardBindingEvent()
    data object OnSetSuccessState : CardBindingEvent()
    data class OnSetErrorState(val error: String) : CardBindingEvent()
    data class OnGetCryptogram(
        val cardNumber: String,
        val date: String,
        val cvv: String,
    ) : CardBindingEvent()

    data object OnBackClick : CardBindingEvent()
    data object OnCardBindingComplete : CardBindingEvent()
    data class OnBindCard(
        val paymentMethod: String,
        val cryptogram: String,
    ) : CardBindingEvent()

    /**
     * Carries the three 3-D Secure values: the access control server URL, the payment
     * authentication request and the merchant data.
     */
    data class OnRun3Ds(
        val acsUrl: String,
        val paReq: String,
        val md: String,
    ) : CardBindingEvent()

    data object SetGooglePlayButton : CardBindingEvent()

    data object ShowMapScreen : CardBindingEvent()

    data object ShowVelviTix : CardBindingEvent()
}
