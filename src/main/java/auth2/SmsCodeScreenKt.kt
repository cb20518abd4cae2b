/*
 * Shows the SMS code entry screen and carries out its side effects. EnterSmsCodeScreen reads the
 * view model state and draws LibverifyCodeView inside AppTheme. UI events go back to
 * viewModel.handleEvent. Each SmsCodeEvent the view model sends goes to handleSideEffect, which
 * turns it into a fragment navigation, hides the keyboard, or shows a toast. All navigation runs
 * through the hosting activity's supportFragmentManager.
 */
package auth2

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import app.fragment.callbacks.FragmentManagerListener
import app.paymentmethod.api.PaymentMethodSelector
import app.resources.DrawableResources
import resources.ResourceIds
import app.resources.StatusMessage
import resources.showToastForActivity
import app.theme2.LegacyColors
import app.ui.codefield.PanelSpinner
import app.uikit.theme.AppTheme
import auth5.AuthNavigator
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.systemBarsPadding
import feature.auth.codeentry.CodeToolbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import uikit.theme.withTestId
import ui.compose.SystemBarsConfiguration

@Composable
internal fun EnterSmsCodeScreen(
    viewModel: PhoneVerificationViewModel,
    mainScreenRouter: FragmentManagerListener,
    paymentMethodSelector: PaymentMethodSelector = koinInject(),
    authRouter: AuthNavigator = koinInject()
) {
    val state = viewModel.collectAsState()
    // The cast throws if the composition is not hosted by a FragmentActivity.
    val activity = LocalContext.current as FragmentActivity
    // This scope is cancelled when the screen leaves composition, and any payment-method call
    // still running is cancelled with it.
    val coroutineScope = rememberCoroutineScope()

    AppTheme {
        LibverifyCodeView(
            state = state.value,
            onEvent = viewModel::handleEvent
        )
    }

    // Each event is handled with the activity, routers and scope captured in this composition.
    viewModel.collectSideEffect { event ->
        handleSideEffect(
            event = event,
            activity = activity,
            authRouter = authRouter,
            paymentMethodSelector = paymentMethodSelector,
            mainScreenRouter = mainScreenRouter,
            coroutineScope = coroutineScope,
        )
    }

    SystemBarsConfiguration(LegacyColors.iconColor)
}

@Composable
internal fun LibverifyCodeView(
    state: LibverifyCodeState,
    onEvent: (ContentEvent) -> Unit
) {
    Box(
        modifier = Modifier.withTestId(SmsCodeView.PANEL_CONTAINER)
    ) {
        Scaffold(
            modifier = Modifier.systemBarsPadding().imePadding(),
            topBar = { CodeToolbar(DrawableResources.toolbarIcon) { onEvent(ContentEvent.Idle) } }
        ) {
            LibverifyCodeContent(
                state = state,
                onEvent = onEvent,
                paddingValues = it
            )
        }

        // PanelSpinner is declared after the Scaffold in the same Box, so it draws on top of the
        // content while state.isLoading is true.
        PanelSpinner(visible = state.isLoading)
    }
}

private object SmsCodeView {
    /**
     * This value becomes the test tag of the root Box through withTestId.
     */
    const val PANEL_CONTAINER = "LibverifyCodeScreen"
}

private fun handleSideEffect(
    event: SmsCodeEvent,
    activity: FragmentActivity,
    authRouter: AuthNavigator,
    paymentMethodSelector: PaymentMethodSelector,
    mainScreenRouter: FragmentManagerListener,
    coroutineScope: CoroutineScope,
) {
    // The subject is a sealed class, so adding a new SmsCodeEvent subtype requires a new branch
    // here.
    when (event) {
        is SmsCodeEvent.ShowMelbeVelMethodScreen -> {
            // The call runs in the remembered scope, so it does not block this handler.
            coroutineScope.launch {
                paymentMethodSelector.showMelbeVelMethodScreen(
                    fragmentManager = activity.supportFragmentManager,
                    paymentMethods = event.paymentMethodsArgument
                )
            }
        }

        SmsCodeEvent.ShowMap -> {
            mainScreenRouter.onAttached(activity.supportFragmentManager)
        }

        SmsCodeEvent.ShowVelviTix -> {
            authRouter.showVelviTix(activity.supportFragmentManager)
        }

        SmsCodeEvent.HideKeyboard -> {
            val imm =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE)
                        as? InputMethodManager
            // If the service is not an InputMethodManager, the safe cast yields null and nothing
            // happens. With HIDE_NOT_ALWAYS, a keyboard the user opened explicitly stays open.
            imm?.hideSoftInputFromWindow(activity.window.decorView.rootView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }

        SmsCodeEvent.Finish -> {
            // With flags 0, the pop stops at the entry with this name and keeps that entry on the
            // stack.
            activity.supportFragmentManager.popBackStack("ENTER_PHONE_BACK_STACK_TAG", 0)
        }

        is SmsCodeEvent.ShowError -> {
            // A null message falls back to the default error string, so the red toast always has
            // text.
            val message = event.message
                ?: activity.getString(
                        ResourceIds.defaultErrorMessage
                    )
            activity.showToastForActivity(
                StatusMessage.RedMessage(message)
            )
        }
    }
}
