/*
 * Renders the enter-phone view from the view model's state and turns each side effect the view
 * model emits into navigation, a toast, keyboard hiding, a permission request or a captcha. The
 * routers come from Koin unless the caller passes them, and handleSideEffect receives them
 * together with the activity and keyboard controller captured during composition. Captcha outcomes
 * flow back into the same view model as EnterPhoneAction events.
 */
package app.auth.phone

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import auth5.AuthNavigator
import app.fragment.callbacks.FragmentManagerListener
import app.navigation.config.ConfigurationFragmentLauncher
import resources.ResourceIds
import app.resources.StatusMessage
import resources.showToastForActivity
import auth.enterphone.view.EnterPhoneView
import captcha.CaptchaHelper
import enterPhone.EnterPhoneContainerFragment
import fragments2.FragmentPresenter
import help.HelpDialogLauncher
import org.koin.compose.koinInject
import ru.altavan.core_flagr.api.entity.AuthMethodConfig
import ru.altavan.feature_auth.api.MelsaLioArgument

/**
 * The current context must be a FragmentActivity, because the cast on the activity line throws
 * otherwise; the country picker default is resolved as ConfigurationFragmentLauncher and used
 * through the FragmentPresenter type.
 */
@Composable
internal fun EnterPhoneScreen(
    fragment: EnterPhoneContainerFragment,
    viewModel: EnterPhoneViewModel,
    authRouter: AuthNavigator = koinInject(),
    mainScreenRouter: FragmentManagerListener = koinInject(),
    helpRouter: HelpDialogLauncher = koinInject(),
    countryPickerRouter: FragmentPresenter = koinInject<ConfigurationFragmentLauncher>(),
    onRequestNotificationPermission: () -> Unit,
) {
    val state = viewModel.collectAsState()
    val activity = LocalContext.current as FragmentActivity
    // May be null when no software keyboard controller is available, which is why HideKeyboard
    // uses a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    // User input from the view is forwarded unchanged to viewModel.onEvent.
    EnterPhoneView(state = state.value, onEvent = viewModel::onEvent)
    viewModel.collectSideEffect { sideEffect ->
        handleSideEffect(
            sideEffect,
            fragment,
            viewModel,
            activity,
            mainScreenRouter,
            authRouter,
            helpRouter,
            countryPickerRouter,
            keyboardController,
            onRequestNotificationPermission
        )
    }
}

/**
 * Dispatches one effect to its router; every fragment route uses the activity's
 * supportFragmentManager except help, which uses the container fragment's childFragmentManager.
 */
private fun handleSideEffect(
    sideEffect: AuthEffect,
    fragment: EnterPhoneContainerFragment,
    viewModel: EnterPhoneViewModel,
    activity: FragmentActivity,
    mainScreenRouter: FragmentManagerListener,
    authRouter: AuthNavigator,
    helpRouter: HelpDialogLauncher,
    countryPickerRouter: FragmentPresenter,
    keyboardController: SoftwareKeyboardController?,
    onRequestNotificationPermission: () -> Unit,
) {
    when (sideEffect) {
        is AuthEffect.ShowCountryPicker -> {
            countryPickerRouter.show(activity.supportFragmentManager)
        }
        is AuthEffect.ShowEnterCodeScreen -> {
            val fm = activity.supportFragmentManager
            // SMS gets the full smsCodeArgument, while LIBVERIFY and MTS_ID get only its phone,
            // the latter wrapped in a MelsaLioArgument.
            when (sideEffect.authProvider) {
                AuthMethodConfig.AuthProvider.SMS ->
                    authRouter.showSmsCode(fm, sideEffect.smsCodeArgument)
                AuthMethodConfig.AuthProvider.LIBVERIFY ->
                    authRouter.showSmsCodeForPhone(fm, sideEffect.smsCodeArgument.phone)
                AuthMethodConfig.AuthProvider.MTS_ID ->
                    authRouter.showMelsaLio(fm, MelsaLioArgument(phoneNumber = sideEffect.smsCodeArgument.phone))
            }
        }
        is AuthEffect.ShowError -> {
            // A null message falls back to the default error string from resources.
            val message = sideEffect.message ?: activity.getString(ResourceIds.defaultErrorMessage)
            activity.showToastForActivity(StatusMessage.RedMessage(message = message))
        }
        AuthEffect.Finish -> {
            // With a null name and the inclusive flag, this pops every entry on the activity's
            // back stack.
            activity.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        is AuthEffect.ShowMap -> {
            mainScreenRouter.onAttached(activity.supportFragmentManager)
        }
        is AuthEffect.ShowHelp -> {
            helpRouter.showHelp(fragment.childFragmentManager, sideEffect.argument)
        }
        AuthEffect.HideKeyboard -> {
            keyboardController?.hide()
        }
        AuthEffect.RequestNotificationPermission -> {
            onRequestNotificationPermission()
        }
        is AuthEffect.OnShowHCaptcha -> {
            // The captcha reports back through two callbacks, and each one becomes an
            // EnterPhoneAction sent to the same view model, so its result is handled like ordinary
            // input.
            CaptchaHelper.showHCaptcha(
                fragmentActivity = activity,
                captchaStateCallback = { token -> viewModel.onEvent(EnterPhoneAction.OnHCaptchaProcessed(token)) },
                showErrorMessage = { message -> viewModel.onEvent(EnterPhoneAction.OnHCaptchaError(message)) }
            )
        }
    }
}
