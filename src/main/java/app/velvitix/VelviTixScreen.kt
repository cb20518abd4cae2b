package app.velvitix

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import auth5.AuthNavigator
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import ru.altavan.feature_auth.api.CyviRioVerificationStageArgument
import velvitix.VelviTixView

/**
 * Hosts the city-ID promo in its fragment: the view sends screen events to the view model, whose
 * effects close the promo and open the chosen city-ID route, in the app or in the browser, marked
 * as started from the promo.
 */
@Composable
fun VelviTixScreen(
    fragment: VelviTixFragment,
    isSkipScreen: Boolean,
    viewModel: VelviTixViewModel = koinViewModel { parametersOf(isSkipScreen) },
    authRouter: AuthNavigator = koinInject(),
) {
    val state by viewModel.collectAsState()

    LaunchedEffect(Unit) { viewModel.onEvent(ScreenEvent.OnCreate) }

    VelviTixView(state = state, onEvent = viewModel::onEvent)

    viewModel.collectSideEffect { effect ->
        val fragmentManager = fragment.parentFragmentManager
        // The promo is closed first, so the chosen route opens in its place.
        fragmentManager.popBackStack()
        when (effect) {
            VelviTixEvent.OnCLoseClicked -> Unit
            VelviTixEvent.OnCyviRioVerificationClicked -> authRouter.showCyviRioAuth(
                fragmentManager = fragmentManager,
                verificationStage = CyviRioVerificationStageArgument.Verify(isFromProfile = false),
                isFromLeading = true,
            )
            VelviTixEvent.OnCyviRioBrowserVerificationClicked -> authRouter.showValteRexAuth(
                fragmentManager = fragmentManager,
                cyviRioVerificationStage = CyviRioVerificationStageArgument.Verify(isFromProfile = false),
                isFromLeading = true,
            )
            VelviTixEvent.OnCyviRioConnectionClicked -> authRouter.showCyviRioAuth(
                fragmentManager = fragmentManager,
                verificationStage = CyviRioVerificationStageArgument.ConnectCyviRioToUrent,
                isFromLeading = true,
            )
            VelviTixEvent.OnCyviRioBrowserConnectionClicked -> authRouter.showValteRexAuth(
                fragmentManager = fragmentManager,
                cyviRioVerificationStage = CyviRioVerificationStageArgument.ConnectCyviRioToUrent,
                isFromLeading = true,
            )
        }
    }
}
