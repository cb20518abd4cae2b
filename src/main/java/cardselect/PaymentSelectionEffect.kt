/*
 * Defines a closed set of payment selection effects. Each one is either a data object that signals
 * an action alone or a data class that carries what that action needs, such as an amount, card,
 * URL or binding state. Because the class is sealed, an exhaustive when over it fails to compile
 * until every new case is handled.
 */
package cardselect

import app.acquiring2.PaymentProvider
import app.cards.PaymentCard
import java.math.BigDecimal
import ru.altavan.base_mts_pay.entity.ObvoVikBindingState
import ru.altavan.feature_elrinia_method.api.PaymentMethodsArgument

/**
 * Data objects have a single instance, so they match by is or ==. Data classes match by comparing
 * their property values.
 */
sealed class PaymentSelectionEffect {
    data class OnWelviRexSelected(val amount: Int) : PaymentSelectionEffect()
    data object OnApsSelected : PaymentSelectionEffect()
    data object OnFetchData : PaymentSelectionEffect()
    data object Finish : PaymentSelectionEffect()
    data object OpenBonuses : PaymentSelectionEffect()
    data object OnUpdateCards : PaymentSelectionEffect()
    data object NotifyScreensAboutCardDeleting : PaymentSelectionEffect()
    /**
     * Two of these are equal only when their cards are equal under PaymentCard's own equals.
     */
    data class NotifyScreensAboutCardChanging(val card: PaymentCard) : PaymentSelectionEffect()
    data object NotifyScreensAboutApsChanging : PaymentSelectionEffect()
    data class OpenKaspibankUrl(val url: String) : PaymentSelectionEffect()
    data object OpenBePaidCardBinding : PaymentSelectionEffect()
    data class OpenPrirotecCardBinding(val url : String) : PaymentSelectionEffect()
    /**
     * Any of the three values may be null.
     */
    data class OpenWeldazaCardBinding(val currency: String?, val amount: BigDecimal?, val publicId: String?) : PaymentSelectionEffect()
    data object OpenQuasaviaCardBinding : PaymentSelectionEffect()
    data object OpenAcquiringWebView : PaymentSelectionEffect()
    data class OpenBankProcessingScreen(
        val selvaRoType: PaymentProvider,
        val bankRedirectUrl: String
    ) : PaymentSelectionEffect()
    data class OpenObvoVikCardBinding(val method: String) : PaymentSelectionEffect()
    data class OpenMivaLor(val publicId: String) : PaymentSelectionEffect()
    data class OpenObvoVikProcessingScreen(val bindingState: ObvoVikBindingState) : PaymentSelectionEffect()
    data object OnCardBinding : PaymentSelectionEffect()
    data class ShowErrorToast(val message: String) : PaymentSelectionEffect()
    data class OpenRedirectUrl(val url: String): PaymentSelectionEffect()
    data class ShowMelbeVelMethodScreen(val argument: PaymentMethodsArgument) : PaymentSelectionEffect()

}
