/*
 * UI state: binding starts as Process, no card is shown and quitting is disallowed.
 */
package obvovik.processing

import app.cards.PaymentCard
import ru.altavan.base_mts_pay.entity.ObvoVikBindingState

data class ObvoVikProcessingState(
    val bindingState: ObvoVikBindingState = ObvoVikBindingState.Process,
    val cardViewData: PaymentCard? = null,
    val isQuitAvailable: Boolean = false,
)
