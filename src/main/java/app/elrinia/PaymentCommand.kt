package app.elrinia

import app.acquiring2.PaymentProvider
import java.math.BigDecimal
import ru.altavan.base_mts_pay.entity.ObvoVikBindingState

/**
 * One-shot outputs the payment screen performs, such as navigation, toasts and provider flows,
 * kept apart from the incoming events.
 */
internal sealed class PaymentCommand {

    data class OpenPrirotecCardBinding(
        val prirotecUrl: String,
        val isFirstShown: Boolean
    ) : PaymentCommand()

    /**
     * Currency, amount and publicId are all nullable, so the receiver must handle any of them
     * missing.
     */
    data class OpenWeldazaCardBinding(
        val currency: String?,
        val amount: BigDecimal?,
        val publicId: String?,
        val isFirstShown: Boolean
    ) : PaymentCommand()

    data class OpenMivaLor(val publicId: String, val isFirstShown: Boolean) : PaymentCommand()

    data class OpenQuasaviaCardBinding(val isFirstShown: Boolean) : PaymentCommand()

    /**
     * Pairs a PaymentProvider with its redirect URL; isFirstShown travels with most binding
     * commands.
     */
    data class OpenBankProcessingScreen(val selvaRoType: PaymentProvider, val bankRedirectUrl: String, val isFirstShown: Boolean) :
        PaymentCommand()

    data class OpenAcquiringWebView(val isFirstShown: Boolean) : PaymentCommand()

    data class OpenRedirectUrl(val url: String) :
        PaymentCommand()

    /**
     * Same name as the event but adds isFromAuth, so the screen can tell which path opened it.
     */
    data class OnOpenObvoVikProcessingScreen(
        val bindingState: ObvoVikBindingState,
        val isFromAuth: Boolean
    ) : PaymentCommand()

    data object OpenBePaidCardBinding : PaymentCommand()

    data class ShowErrorToast(val message: String) : PaymentCommand()

    /**
     * isSkipScreen is passed through to the promo screen as given.
     */
    data class ShowVelviTix(val isSkipScreen: Boolean) : PaymentCommand()

    data class OnObvoVikSelected(val method: String) : PaymentCommand()

    data object ShowMap : PaymentCommand()

    data object OnBackClick : PaymentCommand()

    data object OnSberPaySelected : PaymentCommand()

    data object OnTinkoffPaySelected : PaymentCommand()
}
