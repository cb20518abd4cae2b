/*
 * Compose screen for entering and binding a card: it renders AddCardViewModel state and turns the
 * view model's side effects into UI actions. Most effects are passed straight back through
 * handleEvent as matching CardEvents, so the view model advances its own binding flow by emitting
 * effects that this screen echoes. The remaining effects use the hosting activity's fragment
 * manager to show the 3-DS dialog, pop the back stack or hand navigation to the injected routers.
 * On success it also posts a fragment result for listeners on the given fragment.
 */
package cardbinding

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import app.cardbinding.ui.CardBindingView
import auth5.AuthNavigator
import cardbinding.ui.CardDataEnteringView
import org.koin.compose.koinInject
import ru.quasavia.sdk.ui.dialogs.ThreeDsDialogFragment
import app.fragment.callbacks.FragmentManagerListener
import uikit.theme.withTestId
import ui.compose.SystemBarsConfiguration

@Composable
fun CardDataEnteringScreen(
    fragment: Fragment,
    viewModel: AddCardViewModel,
    onBackClick: () -> Unit,
    mainScreenRouter: FragmentManagerListener = koinInject<FragmentManagerListener>(),
    authRouter: AuthNavigator = koinInject<AuthNavigator>()
) {
    // The cast throws ClassCastException if the screen is hosted outside a FragmentActivity; its
    // supportFragmentManager is needed for the dialog and navigation below.
    val context = LocalContext.current as FragmentActivity
    val state by viewModel.collectAsState()
    viewModel.collectSideEffect { effect ->
        when (effect) {
            is CardBindingEvent.OnRun3Ds -> {
                // The 3-DS challenge runs in a dialog fragment built from the ACS URL, md and
                // paReq carried by the effect.
                val dialogFragment = ThreeDsDialogFragment.newInstance(
                    effect.acsUrl,
                    effect.md,
                    effect.paReq
                )
                // The class name is used as the tag, so the shown dialog can be looked up by this
                // fixed tag.
                val fragmentTag = ThreeDsDialogFragment::class.java.name
                dialogFragment.show(context.supportFragmentManager, fragmentTag)
            }

            is CardBindingEvent.OnSetErrorState -> {
                viewModel.handleEvent(CardEvent.SetErrorState(effect.error))
            }

            CardBindingEvent.OnSetSuccessState -> {
                viewModel.handleEvent(CardEvent.SetSuccessState)
                // The bundle is empty, so listeners learn only that a card was bound, not which
                // card.
                fragment.setFragmentResult(
                    "CARD_BOUND_RESULT_KEY", bundleOf()
                )
            }

            is CardBindingEvent.OnGetCryptogram -> {
                viewModel.handleEvent(
                    CardEvent.GetCryptogram(effect.cardNumber, effect.date, effect.cvv)
                )
            }

            is CardBindingEvent.OnBindCard -> {
                viewModel.handleEvent(
                    CardEvent.BindCard(effect.paymentMethod, effect.cryptogram)
                )
            }

            is CardBindingEvent.OnGetBindingCard -> viewModel.handleEvent(CardEvent.GetBindingCard)
            is CardBindingEvent.SetGooglePlayButton -> viewModel.handleEvent(CardEvent.SetGooglePlayButton)
            is CardBindingEvent.OnCardBindingComplete -> viewModel.handleEvent(CardEvent.CardBindingComplete)
            is CardBindingEvent.ShowVelviTix -> authRouter.showVelviTix(context.supportFragmentManager)
            is CardBindingEvent.OnBackClick -> {
                // Pops the activity's back stack directly; onBackClick is used only for the form's
                // later action.
                context.supportFragmentManager.popBackStack()
            }

            is CardBindingEvent.ShowMapScreen -> mainScreenRouter.onAttached(context.supportFragmentManager)
        }
    }

    Box(
        modifier = Modifier.withTestId("QuasaViaCardBindingScreen"),
    ) {
        // Only CardEntering shows the input form; every other screen state falls through to
        // CardBindingView.
        when (state.screenState) {
            CardState.CardEntering -> CardDataEnteringView(
                state = state,
                onEvent = { viewModel.handleEvent(it) },
                onLaterClick = onBackClick
            )

            else -> CardBindingView(
                state = state,
                onEvent = { viewModel.handleEvent(it) }
            )
        }
    }
    SystemBarsConfiguration()
}
