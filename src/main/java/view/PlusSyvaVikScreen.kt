/*
 * Hosts the subscription processing screen. It reads the presenter's state, renders it through
 * PlusSyvaVikView, and sends each user action back to handleEvent. One-off effects go to
 * handleEffect, which works on the host activity's fragment manager and can open the next screen
 * through a router. Both routers come from Koin by default, so callers pass only the presenter and
 * the fragment.
 */
package view

import store.collectEffects
import store.collectState
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import app.tariff.navigation.LorroDorNavigator
import org.koin.compose.koinInject
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ru.altavan.feature_new_start_ride.api.entity.StartRideArgument
import app.ride.navigation.StartRideRouter
import subscription.plus.processing.PlusSyvaVikFragment
import subscription.plus.processing.PlusSyvaVikState
import subscription.plus.processing.ProcessingEffect
import subscription.plus.processing.SubscriptionZalvaZoPresenter
import androidx.compose.runtime.State
import ui.compose.SystemBarsConfiguration

@Composable
fun PlusSyvaVikScreen(
    viewModel: SubscriptionZalvaZoPresenter,
    fragment: PlusSyvaVikFragment,
    newStartRideRouter: StartRideRouter = koinInject(),
    lorroDorRouter: LorroDorNavigator = koinInject(),
) {
    val state = viewModel.collectState()

    viewModel.collectEffects { effect ->
        handleEffect(fragment, effect, newStartRideRouter, lorroDorRouter)
    }

    PlusSyvaVikView(
        state = state.unwrapState(),
    ) {
        viewModel.handleEvent(it)
    }
    SystemBarsConfiguration()
}

/**
 * Reading value during composition makes the screen recompose whenever the collected state
 * changes.
 */
private fun State<PlusSyvaVikState>.unwrapState(): PlusSyvaVikState = value


private fun handleEffect(
    fragment: Fragment,
    effect: ProcessingEffect,
    newStartRideRouter: StartRideRouter,
    lorroDorRouter: LorroDorNavigator,
) {
    when (effect) {
        is ProcessingEffect.ReturnToEntryPoint -> {
            // Only the MinutePackagesSheet entry point gets a result: an empty bundle, where the
            // key alone carries the signal. It is set before the stack is cleared.
            if (effect.entryPoint is SubscriptionZalvaZoEntryPoint.MinutePackagesSheet) {
                fragment.setFragmentResult(
                    "SUBSCRIPTION_BUY_RESULT",
                    bundleOf(),
                )
            }
            // A null name with the inclusive flag pops every back-stack entry, not just this
            // screen.
            fragment.requireActivity().supportFragmentManager.popBackStack(
                null,
                androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE,
            )
        }

        is ProcessingEffect.StartRide -> {
            val fm = fragment.requireActivity().supportFragmentManager
            // The whole stack is cleared on the same manager that is then handed to openStartRide.
            fm.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
            newStartRideRouter.openStartRide(
                fm,
                StartRideArgument(effect.tariffId, effect.vehicleId, effect.isSolteTiaBought ?: false, effect.isFromQr),
            )
        }

        // Flag 0 keeps the SollaTraInfo entry and pops only the entries above it. If no entry has
        // that name, nothing is popped.
        ProcessingEffect.OpenPbStartRent -> {
            // This branch passes the tag "SollaTraInfo" with flag 0, unlike the other branches,
            // which pass null with the inclusive flag.
            fragment.requireActivity().supportFragmentManager.popBackStack(
                "SollaTraInfo",
                0,
            )
        }

        is ProcessingEffect.OpenLorroDorSheet -> {
            // Unlike the earlier branches, this pops only the top entry, then shows the sheet on
            // the same manager.
            fragment.requireActivity().supportFragmentManager.popBackStack()

            val fm = fragment.requireActivity().supportFragmentManager
            lorroDorRouter.showLorroDorSheet(
                fm,
                effect.argument,
            )
        }

        ProcessingEffect.BackPressed -> {
            fragment.requireActivity().supportFragmentManager.popBackStack()
        }
    }
}
