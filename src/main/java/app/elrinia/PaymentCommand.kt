/*
 * Defines the closed set of commands, each a value for one action: opening a card-binding flow for
 * a provider, opening a bank or processing screen, following a redirect URL, or showing an error
 * toast. Because the class is sealed, a when over it can cover every subtype without an else
 * branch. Commands with a payload compare equal when their fields match, and the ones without a
 * payload are single objects.
 */
package app.elrinia

import app.acquiring2.PaymentProvider
import java.math.BigDecimal
import ru.altavan.base_mts_pay.entity.ObvoVikBindingState

internal sealed class PaymentCommand {

    data class OpenPrirotecCardBindingCommand(
        val prirotecUrl: String,
        val isFirstShown: Boolean
    ) : PaymentCommand()

    /**
     * Unlike the other binding commands, every field here except isFirstShown is nullable, so a
     * handler must cope with a missing currency, amount or publicId.
     */
    data class OpenWeldazaCardBindingCommand(
        val currency: String?,
        val amount: BigDecimal?,
        val publicId: String?,
        val isFirstShown: Boolean
    ) : PaymentCommand()

    data class OpenMercadoPagoCardBindingCommand(val publicId: String, val isFirstShown: Boolean) : PaymentCommand()

    data class OpenQuasaviaCardBindingCommand(val isFirstShown: Boolean) : PaymentCommand()

    data class OpenBankProcessingScreenCommand(val selvaRoType: PaymentProvider, val bankRedirectUrl: String, val isFirstShown: Boolean) :
        PaymentCommand()

    data class OpenWebViewCardBindingCommand(val isFirstShown: Boolean) : PaymentCommand()

    data class OpenRedirectUrlCommand(val url: String) :
        PaymentCommand()

    data class OpenObvoVikProcessingScreenCommand(
        val bindingState: ObvoVikBindingState,
        val isFromAuth: Boolean
    ) : PaymentCommand()

    data object OpenBePaidCardBindingCommand : PaymentCommand()

    data class ShowErrorToastCommand(val message: String) : PaymentCommand()

    data class ShowVelviTixCommand(val isSkipScreen: Boolean) : PaymentCommand()

    data class ObvoVikSelectedCommand(val method: String) : PaymentCommand()

    data object ShowMapCommand : PaymentCommand()

    data object BackClickCommand : PaymentCommand()

    data object SberPaySelectedCommand : PaymentCommand()

    data object TinkoffPaySelectedCommand : PaymentCommand()
}
