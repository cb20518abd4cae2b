/*
 * Reports a failed card add when run as a suspend function over a coroutine scope. It writes an
 * error log and a final-screen info log, records the failure with the analytics logger, then sends
 * an error-state effect. Every field is read from the view model's card state at the moment it
 * runs.
 */
package cardbinding

import app.card.mask.CardMasking
import kotlinx.coroutines.CoroutineScope
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType

internal class AddCardErrorCoroutine(
    private val viewModel: AddCardViewModel,
    private val error: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.logger
            .createErrorLog("User handle error when try add card", error)
            .withType("bank_card")
            .withAction("add_error")
            .withField(
                key = "card_number",
                value = CardMasking.lastFourDigits(viewModel.cardViewState.value.cardNumber)
            )
            .withField(key = "card_method", value = "Google Pay")
            .withField(key = "card_type", value = viewModel.cardViewState.value.cardType?.type.toString())
            .send()
        viewModel.logger
            .createInfoLog("User show add bank card final screen")
            .withType("bank_card")
            .withAction("add_bank_card_final")
            .withField(key = "cause", value = error)
            .send()
        viewModel.amplitudeLogger.logCardBindingError(
            typeCard = viewModel.cardViewState.value.bindingCardType,
            error = error,
            source = "install",
            paymentMethod = viewModel.cardViewState.value.amplitudePaymentMethod
        )
        // The effect is sent only after all logging has been done.
        viewModel.sendEffect(CardBindingEvent.OnSetErrorState(error))
    }
}
