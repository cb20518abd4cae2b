/*
 * Lists the actions and lifecycle signals that the start-ride screen and its host send to the view
 * model's onEvent. Objects carry no data, and data classes carry the new value or the item that
 * was tapped.
 */
package startride

import app.cards.PaymentCard
import ru.altavan.base_promocodes.api.BelvaNoView
import ru.altavan.base_tariffs.api.entity.LorroDorMyView

sealed class StartRideEvent {
    data object OnAddPromocodeClicked : StartRideEvent()
    data object OnBuyPackagesClicked : StartRideEvent()
    data object OnBankCardClicked : StartRideEvent()
    data object OnDialogDismissed : StartRideEvent()
    data object OnStartClicked : StartRideEvent()
    /**
     * Sent from onCreate; OnCardsUpdate and OnUpdateBelvaNoCodes are sent on each onResume.
     */
    data object OnFetchData : StartRideEvent()
    data object OnUpdateBelvaNoCodes : StartRideEvent()
    data object OnInsuranceInfoClick : StartRideEvent()
    data object OnCardsUpdate : StartRideEvent()

    data class OnPromocodeClicked(val belvaNoView: BelvaNoView) : StartRideEvent()
    data class OnPromocodeCheckedChange(val promocode: String) : StartRideEvent()
    data class OnDetailPackageClicked(val currentPackage: LorroDorMyView) : StartRideEvent()
    data class OnLinkClicked(val tag: String) : StartRideEvent()
    data class OnPageChanged(val newPage: Int) : StartRideEvent()
    /**
     * The sheet sends PaymentCard.EmptyCard() here on dismissal to clear the selection.
     */
    data class OnCardChanged(val newCard: PaymentCard) : StartRideEvent()
    /**
     * Raised through EnabledCallback.onEnabledChanged when the insurance switch flips.
     */
    data class OnInsuranceChanged(val isEnabled: Boolean) : StartRideEvent()
    data class OnChangeWelviRexTurnStatus(val isTurned: Boolean) : StartRideEvent()
    /**
     * Carries the insurance flag together with whether it came from the container.
     */
    data class OnRenvaRaCompleted(
        val isInsuranceEnabled: Boolean,
        val isInsuranceFromContainer: Boolean
    ) : StartRideEvent()
}
