/*
 * Renders an animated debt toast from the view model's Orbit state and sends toast taps and the
 * host lifecycle's start and stop to the model as events. The model's side effects are turned into
 * router calls that open or dismiss the debts sheet. The sheet opens on the fragment's child
 * fragment manager and gets the debt type, vehicle type and debt text read from the current state.
 */
package debts.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import resources.ResourceIds
import app.ui.DebtsDialogListener
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.feature_main_screen.debts.api.DebtType
import ui.compose.showDebtToast

@Composable
internal fun DebtsToastView(
    fragment: Fragment,
    viewModel: DebtsViewModel = koinViewModel(),
    router: DebtsDialogListener = koinInject(),
) {
    // Orbit's state flow is collected as Compose state, so each new state recomposes this
    // function.
    val state by viewModel.collectAsState()
    val owner = LocalLifecycleOwner.current
    // A local copy lets the branches below read a single state value throughout this composition
    // pass.
    val currentState = state

    AnimatedVisibility(visible = currentState.isVisible) {
        // The toast text is built only inside the visible content, so a hidden toast resolves no
        // strings.
        val currentBottomSheetData = currentState.debtType
        val text = when (currentBottomSheetData) {
            DebtType.MAP -> {
                // A null debt is formatted as an empty string rather than passed as null.
                stringResource(
                    ResourceIds.debtsToastMap,
                    currentState.debt ?: ""
                )
            }

            DebtType.ACTIVE_RIDE -> {
                // Every type except Bike, including the NA default, gets the active-ride sentence
                // plus a vehicle hint on a second line; a bike gets only the first sentence.
                if (currentState.vehicleType != TransportType.Bike) {
                    "${stringResource(id = ResourceIds.debtsToastActiveRide)}.\n" +
                        stringResource(id = ResourceIds.debtsToastVehicleHint)
                } else {
                    stringResource(id = ResourceIds.debtsToastActiveRide)
                }
            }

            // With no debt type set, the toast shows empty text.
            null -> ""
        }

        Box(modifier = Modifier, contentAlignment = Alignment.Center) {
            showDebtToast(title = text) {
                viewModel.onEvent(ToastEvent.OnToastClick)
            }
        }
    }

    // Keyed on the lifecycle owner, so a new owner disposes the old observer before a fresh one is
    // registered.
    DisposableEffect(owner) {
        val lifecycleObserver =
            LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_START -> {
                        viewModel.onEvent(ToastEvent.OnStart)
                    }

                    Lifecycle.Event.ON_STOP -> {
                        viewModel.onEvent(ToastEvent.OnStop)
                    }

                    else -> Unit
                }
            }
        owner.lifecycle.addObserver(lifecycleObserver)
        // Returning this as the effect result makes Compose call dispose when the view leaves
        // composition or the owner changes, which unregisters the observer.
        LifecycleObserverHandle(
            owner = owner,
            observer = lifecycleObserver
        )
    }

    viewModel.collectSideEffect { sideEffect ->
        val debtType = state.debtType ?: DebtType.MAP
        val vehicleType = state.vehicleType
        val debt = state.debt ?: ""

        when (sideEffect) {
            SideEffect.ShowDebtsSheet -> {
                router.showDebts(
                    fragmentManager = fragment.childFragmentManager,
                    debtType = debtType,
                    transportType = vehicleType,
                    debt = debt
                )
            }

            SideEffect.DismissDebtsSheet -> {
                // Dismissal takes no arguments, so the state values read above go unused in this
                // branch.
                router.dismiss()
            }
        }
    }
}
