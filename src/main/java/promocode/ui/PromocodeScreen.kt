/*
 * Renders the promo code screen from view model state and routes its events and one-off effects.
 * The state's screenState picks either the entry form or the success summary, and UI events from
 * both go straight to handleEvent. Side effects act on the hosting fragment, and several of them
 * send a follow-up event back into the view model, so effect handling and event handling form a
 * loop.
 */
package promocode.ui

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import promocode.view.SuccessContent
import promocode.view.PromocodeView
import promocode2.PromoCodeViewModel
import promocode2.PromocodeEffect
import promocode2.PromocodeEvent
import promocode2.PromocodeState
import ui.base.ConstantsFragment
import ui.compose.SystemBarsConfiguration
import app.resources.StatusMessage
import app.resources.showToastForFragment

@Composable
fun PromocodeScreen(
    fragment: ConstantsFragment,
    viewModel: PromoCodeViewModel
) {
    val state = viewModel.collectAsState().value
    // Each emitted effect is forwarded together with the fragment, since the handlers need it to
    // show toasts, pop the back stack or hide the keyboard.
    viewModel.collectSideEffect {
        handleSideEffectAction(
            fragment = fragment,
            viewModel = viewModel,
            state = it
        )
    }

    when (state.screenState) {
        PromocodeState.ScreenState.PROMOCODE_ENTERING -> {
            PromocodeView(state) {
                dispatchEnteringEvent(
                    viewModel = viewModel,
                    event = it
                )
            }
        }
        PromocodeState.ScreenState.SUCCESS -> {
            // State fields are renamed on the way in: isDiscountPromocode decides whether bonuses
            // show, while discountPercents and rentCount become bonusCount and bonusDays.
            SuccessContent(
                modifier = Modifier.fillMaxSize(),
                bonusesValue = state.bonusesValue,
                validUntil = state.validUntil,
                showBonuses = state.isDiscountPromocode,
                bonusCount = state.discountPercents,
                bonusDays = state.rentCount,
                rideSum = state.rideSum,
                totalSum = state.totalSum,
                applicationTypes = state.promoTypes
            ) { event ->
                dispatchSuccessEvent(
                    viewModel = viewModel,
                    event = event
                )
            }
        }
    }
    // Sits outside the when, so system bar settings apply in both screen states.
    SystemBarsConfiguration()
}

private fun handleSideEffectAction(
    fragment: ConstantsFragment,
    viewModel: PromoCodeViewModel,
    state: PromocodeEffect
) {
    handleSideEffect(
        viewModel = viewModel,
        fragment = fragment,
        sideEffect = state
    )
}

/**
 * Entry and success events take the same path into handleEvent; the two helpers differ only in
 * name.
 */
private fun dispatchEnteringEvent(
    viewModel: PromoCodeViewModel,
    event: PromocodeEvent
) =
    viewModel.handleEvent(event)

private fun dispatchSuccessEvent(
    viewModel: PromoCodeViewModel,
    event: PromocodeEvent
) =
    viewModel.handleEvent(event)

private fun handleSideEffect(
    viewModel: PromoCodeViewModel,
    fragment: ConstantsFragment,
    sideEffect: PromocodeEffect
) {
    when (sideEffect) {
        is PromocodeEffect.PromocodeActivatingCompletedWithError -> {
            showToastForFragment(
                fragment = fragment,
                sMessage = StatusMessage.RedMessage(
                    message = sideEffect.message
                )
            )
            viewModel.handleEvent(PromocodeEvent.OnKeyboardHidden)
        }
        PromocodeEffect.Finish -> {
            // requireActivity throws if the fragment is no longer attached to an activity.
            fragment.requireActivity().supportFragmentManager.popBackStack()
        }
        PromocodeEffect.HideKeyboard -> {
            // The activity, the service cast and the view may each be null here; any null turns
            // this branch into a no-op instead of an exception.
            val imm = fragment.activity?.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as? InputMethodManager

            imm?.hideSoftInputFromWindow(
                fragment.view?.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
        is PromocodeEffect.ActivatePromocode -> {
            // The effect is turned back into an event, so activation itself is carried out through
            // handleEvent.
            viewModel.handleEvent(
                PromocodeEvent.OnActivatePromocode(sideEffect.promocode)
            )
        }
        PromocodeEffect.PromocodeActivatingCompleted -> {
            viewModel.handleEvent(PromocodeEvent.OnKeyboardHidden)
        }
    }
}
