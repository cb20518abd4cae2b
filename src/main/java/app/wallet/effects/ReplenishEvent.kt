/*
 * Lists the user and lifecycle actions that the replenish screen sends to
 * WalletReplenishViewModel.onEvent. Events carrying data are data classes, and events without a
 * payload are single data objects.
 */
package app.wallet.effects

import app.cards.PaymentCard
import ru.altavan.feature_wallet.impl.presentation.replenishment_screen.entity.BonusView

sealed class ReplenishEvent {

    data class OnBonusChoose(val bonus: BonusView) : ReplenishEvent()
    /**
     * The entered value arrives as raw text, not as a number.
     */
    data class OnValueChange(val value: String) : ReplenishEvent()
    data class OnCardChange(val card: PaymentCard) : ReplenishEvent()
    data class OnWelviRexSelected(val amount: Int) : ReplenishEvent()
    data object OnUpdateAps : ReplenishEvent()
    data object OnReplenish : ReplenishEvent()

    data object OnBackClick : ReplenishEvent()
    data object OnSelectReplenishMethod : ReplenishEvent()
    data object OnFetchData : ReplenishEvent()
    data object OnLogOpenScreen : ReplenishEvent()

}
