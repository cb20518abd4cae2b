/*
 * Shows the welcome screen from the view model's state and sends each user action to onEvent as a
 * ScreenEvent. It also turns one-shot ScreenEffect values from the view model into navigation. The
 * three routers come from Koin unless the caller passes them. navigateFromEffect picks a fragment
 * manager for each effect: the fragment's parent manager for the link and title long-press
 * effects, and the activity's support manager for the auth routes.
 */
package app.welcome2

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import app.theme2.LegacyColors
import app.ui.fragment.FragmentTransitions
import app.welcome.ScreenEffect
import app.welcome.ScreenEvent
import app.welcome.WelcomeViewModel
import auth5.AuthNavigator
import org.koin.compose.koinInject
import ru.altavan.feature_auth.api.EnterPhoneArgument
import ru.altavan.feature_auth.api.MelsaLioArgument
import ui.compose.SystemBarsConfiguration
import webdialog.UrlDialogLauncher

@Composable
fun LanroRenScreen(
    fragment: Fragment,
    onButtonClick: () -> Unit,
    viewModel: WelcomeViewModel,
    onEvent: Function1<ScreenEvent, Unit>,
    authRouter: AuthNavigator = koinInject(),
    webViewRouter: UrlDialogLauncher = koinInject(),
    debugMenuRouter: FragmentTransitions = koinInject(),
) {
    val state by viewModel.collectAsState()
    // Each collected effect is sent to navigateFromEffect with the hosting fragment and the
    // routers.
    viewModel.collectSideEffect { effect ->
        navigateFromEffect(fragment, effect, authRouter, webViewRouter, debugMenuRouter)
    }
    // The arguments are positional, so their order must match LanroRenView's parameter order.
    // Swapping two lambdas or two links would compile but wire the wrong action.
    LanroRenView(
        onButtonClick,
        { onEvent(ScreenEvent.TitleLongClicked) },
        { onEvent(ScreenEvent.ContentClicked) },
        { onEvent(ScreenEvent.PolicyClicked(it)) },
        state.iconResId,
        state.accessionLink,
        state.privacyLink,
        state.buttonState,
    )
    SystemBarsConfiguration(LegacyColors.iconColor)
}

private fun navigateFromEffect(
    fragment: Fragment,
    effect: ScreenEffect,
    authRouter: AuthNavigator,
    webViewRouter: UrlDialogLauncher,
    debugMenuRouter: FragmentTransitions,
) {
    when (effect) {
        is ScreenEffect.PolicyLinkOpened -> {
            val parentFragmentManager = fragment.parentFragmentManager
            webViewRouter.show(parentFragmentManager, effect.link, "")
        }
        ScreenEffect.TitleLongPressed -> {
            val parentFragmentManager = fragment.parentFragmentManager
            debugMenuRouter.showOnboarding(parentFragmentManager)
        }
        ScreenEffect.EnterPhoneScreenClicked -> {
            // requireActivity throws IllegalStateException if the fragment is not attached to an
            // activity when the effect arrives.
            val supportFragmentManager = fragment.requireActivity().supportFragmentManager
            authRouter.showEnterPhone(supportFragmentManager, EnterPhoneArgument())
        }
        ScreenEffect.SettingsScreenClicked -> {
            try {
                // startActivity throws ActivityNotFoundException when no app handles this settings
                // action. The catch swallows that and any other exception, so the tap then does
                // nothing.
                fragment.requireActivity().startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
            } catch (e: Exception) {
            }
        }
        is ScreenEffect.UuidReceived -> {
            val supportFragmentManager = fragment.requireActivity().supportFragmentManager
            // Forwards the hheHint carried by the effect into the MelsaLio argument.
            authRouter.showMelsaLio(supportFragmentManager, MelsaLioArgument(hheHint = effect.hheHint))
        }
    }
}
