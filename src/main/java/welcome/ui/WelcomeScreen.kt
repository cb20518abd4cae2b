/*
 * Renders the welcome screen from the view model's state and turns the effects it emits into
 * fragment navigation. Title long clicks, bottom content clicks and policy link clicks become
 * WelcomeAction events sent through onEvent, while the main button calls onButtonClick directly.
 * Each WelcomeEffect then leads to one destination: phone entry, an onboarding screen, a URL
 * dialog, the next auth screen with a hint, or the system location settings.
 */
package welcome.ui

import android.content.Intent
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import app.onboarding.WelcomeAction
import app.onboarding.WelcomeEffect
import app.onboarding.WelcomeViewModel
import app.ui.fragment.FragmentTransitions
import auth5.AuthNavigator
import org.koin.compose.koinInject
import ru.altavan.feature_auth.api.EnterPhoneArgument
import ru.altavan.feature_auth.api.MelsaLioArgument
import ui.base.ConstantsFragment
import ui.compose.SystemBarsConfiguration
import webdialog.UrlDialogLauncher

@Composable
internal fun WelcomeScreen(
    fragment: ConstantsFragment,
    viewModel: WelcomeViewModel,
    onButtonClick: () -> Unit,
    onEvent: (WelcomeAction) -> Unit,
    authNavigator: AuthNavigator = koinInject(),
    urlDialogLauncher: UrlDialogLauncher = koinInject(),
    fragmentTransitions: FragmentTransitions = koinInject(),
) {
    // Read through a delegate, so the fields passed to WelcomeView follow each new state.
    val state by viewModel.collectAsState()

    // Effects are routed through navigate with this fragment as receiver.
    viewModel.collectSideEffect { effect ->
        fragment.navigate(effect, authNavigator, urlDialogLauncher, fragmentTransitions)
    }

    WelcomeView(
        onButtonClick = onButtonClick,
        onTitleLongClick = { onEvent(WelcomeAction.TitleLongClick) },
        onBottomContentClick = { onEvent(WelcomeAction.ContentClick) },
        onPolicyClick = { link -> onEvent(WelcomeAction.PolicyClick(link)) },
        titleRes = state.iconResId,
        accessionPolicy = state.accessionLink,
        privacyPolicy = state.privacyLink,
        buttonState = state.buttonState,
    )
    SystemBarsConfiguration(Color.Transparent)
}

/**
 * Maps each effect to one navigation call; the auth screens are shown on the activity's fragment
 * manager, the onboarding screen and URL dialog on the parent fragment manager.
 */
private fun ConstantsFragment.navigate(
    effect: WelcomeEffect,
    authRouter: AuthNavigator,
    webViewRouter: UrlDialogLauncher,
    debugMenuRouter: FragmentTransitions,
) {
    when (effect) {
        WelcomeEffect.Dismissed -> {
            authRouter.showEnterPhone(
                fragmentManager = requireActivity().supportFragmentManager,
                argument = EnterPhoneArgument()
            )
        }

        WelcomeEffect.Idle -> {
            debugMenuRouter.showOnboarding(parentFragmentManager)
        }

        is WelcomeEffect.PolicyClicked -> {
            webViewRouter.show(
                fm = parentFragmentManager,
                url = effect.link,
                title = ""
            )
        }

        is WelcomeEffect.UuidReceived -> {
            authRouter.showMelsaLio(
                fragmentManager = requireActivity().supportFragmentManager,
                argument = MelsaLioArgument(
                    hheHint = effect.hheHint
                )
            )
        }

        WelcomeEffect.SettingsScreenOpened -> {
            try {
                // If no activity handles the intent or the fragment is not attached, the exception
                // is caught and the screen stays as it is.
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                requireActivity().startActivity(intent)
            } catch (ignore: Exception) {
            }
        }
    }
}
