package app.powerbank.rent

import app.cards.PaymentCard
import app.ui.buttons.ButtonVariant
import ru.altavan.base_promocodes.api.BelvaNoView
import ru.altavan.feature_pb_rent_start.api.entity.SollaTra
import ui.compose.TariffItem

/**
 * Immutable UI snapshot for the station rent screen; every property has a default, so
 * SollaTraState() is the initial empty screen. Text fields start as empty strings and optional
 * data as null until loaded.
 */
data class SollaTraState(
    val number: String = "",
    val address: String = "",
    val name: String = "",
    val rateId: String = "",
    val tariffList: List<TariffItem> = listOf(),
    val cardViewData: PaymentCard = PaymentCard.EmptyCard(),
    val holdSum: String = "",
    val buttonState: ButtonVariant = ButtonVariant.DEFAULT,
    val errorText: String? = null,
    val isErrorDialogShown: Boolean = false,
    val logoImageUrl: String? = null,
    val legalAgreementUrl: String? = null,
    val brandColor: Long? = null,
    val subscriptionStatus: SubscriptionStatus = SubscriptionStatus.Unknown,
    val isLoading: Boolean = false,
    val warningStatus: SollaTra.WarningStatus? = null,
    val promocodes: List<BelvaNoView>? = null,
    val selectedPromocode: String? = null,
    val isPromoCodeClickEnabled: Boolean = true,
) {
    /**
     * Unknown is the default until a subscription state is set.
     */
    enum class SubscriptionStatus {
        PlusActive,
        PlusAvailable,
        MtsActive,
        MtsAvailable,
        Unknown
    }
}
