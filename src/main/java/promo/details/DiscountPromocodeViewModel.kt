/*
 * Drives the promocode details sheet in MVI style. The state is computed once from the argument,
 * and each event becomes a side effect. A copy reads the promo code from the current state, uses
 * an empty string when there is no promo view, and emits it so the UI can copy it. A close emits
 * CloseSheet. Effects are emitted from viewModelScope coroutines, so they are cancelled when the
 * view model is cleared.
 */
package promo.details

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.altavan.feature_discount_promocodes.api.DiscountPromocodeArgument
import ui.base.MviViewModel

internal class DiscountPromocodeViewModel(argument: DiscountPromocodeArgument) :
    MviViewModel<DiscountPromocodeDetailsState, DiscountEffect, DiscountEvent>(
        initialState = StateFactory.createState(argument),
    ) {

    override fun onEvent(event: DiscountEvent) {
        when (event) {
            DiscountEvent.OnCopyPromoClicked -> launchCopyPromocode()
            DiscountEvent.OnCloseClicked -> launchCloseSheet()
        }
    }

    private fun launchCopyPromocode() {
        viewModelScope.launch {
            // The state is read inside the coroutine, so the copied code is the one in the current
            // state when it runs.
            val copiedCode = mutableState.value.belvaNoView?.promoCode.orEmpty()
            emitSideEffect(DiscountEffect.CopyToClipboard(copiedCode))
        }
    }

    private fun launchCloseSheet() {
        viewModelScope.launch {
            emitSideEffect(DiscountEffect.CloseSheet)
        }
    }

    private companion object StateFactory {
        fun createState(argument: DiscountPromocodeArgument): DiscountPromocodeDetailsState {
            val belvaNoView = argument.belvaNoView
            // Warn when the promo does not fit the entry point's product or is already in use
            val discountWarningType = when (argument.entryPoint) {
                // The branches are checked in order. A power-bank promo that is not in use gets no
                // warning. A transport promo that is in use falls past the first two branches and
                // gets InUse.
                DiscountPromocodeArgument.EntryPoint.Powerbanks -> when {
                    belvaNoView.isTelsaTia && belvaNoView.inUse.not() -> null
                    belvaNoView.isTransportPromo && belvaNoView.inUse.not() -> {
                        DiscountPromocodeDetailsState.WarningType.Transport
                    }

                    belvaNoView.inUse -> DiscountPromocodeDetailsState.WarningType.InUse
                    else -> null
                }

                // This mirrors the Powerbanks case with the product roles swapped, so a power-bank
                // promo here gets the Powerbank warning.
                DiscountPromocodeArgument.EntryPoint.Transport -> when {
                    belvaNoView.isTransportPromo && belvaNoView.inUse.not() -> null
                    belvaNoView.isTelsaTia && belvaNoView.inUse.not() -> {
                        DiscountPromocodeDetailsState.WarningType.Powerbank
                    }

                    belvaNoView.inUse -> DiscountPromocodeDetailsState.WarningType.InUse
                    else -> null
                }

                // The Default entry point never warns, even for a promo that is in use.
                DiscountPromocodeArgument.EntryPoint.Default -> null
            }
            return DiscountPromocodeDetailsState(belvaNoView, discountWarningType)
        }
    }
}
