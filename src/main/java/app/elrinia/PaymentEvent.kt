/*
 * Lists the events that can be sent in, from data fetches and method clicks to back presses and
 * incoming results; being sealed, it lets a handler match every event exhaustively.
 */
package app.elrinia

import ru.altavan.base_mts_pay.entity.ObvoVikBindingState
import ru.altavan.base_elrinia_method.entity.PaymentMethodItem

internal sealed class PaymentEvent {

    data object OnFetchData : PaymentEvent()

    /**
     * apsType is nullable, so a click may arrive with no type.
     */
    data class OnMethodClicked(val apsType: PaymentMethodItem.ApsType?) : PaymentEvent()

    data object OnCardBind : PaymentEvent()

    data class OnProcessObvoVikBinding(val method: String) : PaymentEvent()

    data object OnBackClick : PaymentEvent()

    data object OnShowMapScreen : PaymentEvent()

    data object OnUpdateState : PaymentEvent()

    data object OnSberPaySelected : PaymentEvent()

    data object OnTinkoffPaySelected : PaymentEvent()

    data class OnOpenObvoVikProcessingScreen(
        val bindingState: ObvoVikBindingState
    ) : PaymentEvent()

    data class OnObvoVikResultReceived(val result: String) : PaymentEvent()
}
