/*
 * Copies the order result into the initial sheet state, which no method here changes afterwards.
 * The only event, the success button click, emits DismissSheet, and the screen turns it into
 * closing the sheet.
 */
package selrezo

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.altavan.feature_main_screen.pb_rent_end.api.entity.PbRentOrderResult
import ui.base.MviViewModel

class SelreZoViewModel(
	pbRentOrderResult: PbRentOrderResult
) : MviViewModel<SelreZoSheetState, SideEffect, UiEvent>(
	initialState = SelreZoSheetState(
		withdrawals = pbRentOrderResult.withdrawals,
		sumWithdrawn = pbRentOrderResult.summaryWithdrawn,
		bonusWithdrawn = pbRentOrderResult.bonusWithdrawn,
		cardWithdrawn = pbRentOrderResult.personalWithdrawn,
		holdSum = pbRentOrderResult.holdSum,
		subscriptionType = pbRentOrderResult.subscriptionType,
		promoCode = pbRentOrderResult.promoCode,
		promoDiscount = pbRentOrderResult.promoDiscount,
		isPromoCodeUsed = pbRentOrderResult.isPromoCodeUsed
	)
) {

	override fun onEvent(event: UiEvent) = when (event) {
		UiEvent.OnSuccessButtonClick -> onSuccessButtonClick()
	}

	private fun onSuccessButtonClick() {
		// Runs in viewModelScope, so the emission is cancelled if the view model is cleared first.
		viewModelScope.launch {
			emitSideEffect(SideEffect.DismissSheet)
		}
	}
}
