/*
 * Draws the auth screen from the presenter's state and turns the presenter's side effects into
 * screen changes, toasts or a coroutine launch. MelsaLioScreen collects state and shows one of
 * four views by connection state. Clicks and web view actions go back to the presenter as
 * AuthAction2 values through handleEvent. Side effects pass from onEffect to handleEffect, which
 * needs the hosting FragmentActivity, the fragment, the injected routers and the composition's
 * coroutine scope.
 */
package app.auth.mts

import melsalio.ui.MelsaLioView
import auth.cyvirio.ui.showError
import auth.cyvirio.ui.showLoading
import auth.cyvirio.ui.showSuccess
import resources.ResourceIds
import app.resources.StatusMessage
import resources.showToastForActivity
import ui.compose.SystemBarsConfiguration
import app.paymentmethod.api.PaymentMethodSelector
import app.fragment.callbacks.FragmentManagerListener
import auth5.AuthNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import org.koin.compose.koinInject
import ru.altavan.core_flagr.api.entity.AuthMethodConfig.AuthProvider
import ru.altavan.feature_auth.api.MelsaLioArgument

@Composable
internal fun MelsaLioScreen(
    viewModel: MelsaLioPresenter,
    fragment: MelsaLioWebViewFragment,
    authRouter: AuthNavigator = koinInject(),
    mainScreenRouter: FragmentManagerListener = koinInject(),
    paymentMethodSelector: PaymentMethodSelector = koinInject()
) {
    val state by viewModel.collectAsState()
    // Precondition: the screen must be hosted by a FragmentActivity, or this cast throws; the
    // effect handlers use its supportFragmentManager for navigation.
    val activity = LocalContext.current as FragmentActivity
    // The scope is tied to this composition, so a payment method launch still running when the
    // screen leaves composition is cancelled.
    val scope = rememberCoroutineScope()

    // Only the connection state in state.mtsIdConnectionState is drawn; the web view appears only while
    // Processing.
    when (val effect = state.mtsIdConnectionState) {
        is MelsaLioState.MtsIdConnectionState.Error -> showError(
            message = effect.message,
            onButtonClicked = { onMtsIdErrorClicked(viewModel) }
        )

        // Loading and Success are objects, so they are matched by equality; Error is a class and
        // is matched by type so its message can be read.
        MelsaLioState.MtsIdConnectionState.Loading -> showLoading()
        MelsaLioState.MtsIdConnectionState.Processing -> {
            MelsaLioView(
                mtsWebViewState = state,
                dispatchAction = { action ->
                    dispatchAction(
                        viewModel ,
                        action
                    )
                }
            )
        }

        MelsaLioState.MtsIdConnectionState.Success -> showSuccess { onMtsIdSuccessClicked(viewModel) }
    }


    // Each effect is handed to onEffect together with the routers, activity and scope captured in
    // this composition.
    viewModel.collectSideEffect(
        onSideEffect = { effect ->  onEffect(authRouter, fragment, activity, mainScreenRouter, paymentMethodSelector, scope, effect) }
    )

    SystemBarsConfiguration()
}

/**
 * Maps one navigation command to one action. NavigateToNativeAuth calls requireActivity() on the
 * fragment, so the fragment must be attached when that command arrives.
 */
private fun handleEffect(effect: AuthNavigationCommand, authRouter: AuthNavigator, fragment: MelsaLioWebViewFragment, activity: FragmentActivity, mainScreenRouter: FragmentManagerListener, paymentMethodSelector: PaymentMethodSelector, scope: CoroutineScope) {
    when (effect) {
        is AuthNavigationCommand.NavigateToNativeAuth -> authRouter.showEnterPhone(
            fragment.requireActivity().supportFragmentManager,
            effect.argument
        )

        is AuthNavigationCommand.ShowEnterCode -> {
            // SMS passes the whole code argument, while LIBVERIFY and MTS_ID pass only its phone.
            // MTS_ID opens this screen again with a new MelsaLioArgument built from that phone.
            when(effect.authProvider) {

                AuthProvider.SMS -> authRouter.showSmsCode(
                    activity.supportFragmentManager,
                    effect.smsCodeArgument
                )
                AuthProvider.LIBVERIFY -> authRouter.showSmsCodeForPhone(
                    activity.supportFragmentManager,
                    effect.smsCodeArgument.phone
                )

                AuthProvider.MTS_ID -> authRouter.showMelsaLio(activity.supportFragmentManager, MelsaLioArgument(phoneNumber = effect.smsCodeArgument.phone))

            }
        }

        // Pops the fragment's parent manager, not the activity's manager, so only the stack
        // holding this fragment changes.
        AuthNavigationCommand.Exit -> fragment.parentFragmentManager.popBackStack()
        is AuthNavigationCommand.ShowError -> activity.showToastForActivity(StatusMessage.RedMessage(effect.msg.ifEmpty { activity.getString(ResourceIds.defaultErrorMessage) }))
        is AuthNavigationCommand.ShowVelviTix -> authRouter.showVelviTix(activity.supportFragmentManager)
        // ShowMap goes to mainScreenRouter instead of authRouter, using the activity's manager.
        AuthNavigationCommand.ShowMap -> mainScreenRouter.onAttached(activity.supportFragmentManager)
        is AuthNavigationCommand.ShowMelbeVelMethodScreen -> {
            // The selector call is made inside a launched coroutine on the composition scope, so
            // handleEffect returns before that call completes.
            scope.launch {
                paymentMethodSelector.showMelbeVelMethodScreen(
                    fragmentManager = activity.supportFragmentManager,
                    paymentMethods = effect.paymentMethodsArgument
                )
            }
        }

    }
}

private fun onEffect(
    authRouter: AuthNavigator,
    fragment: MelsaLioWebViewFragment,
    activity: FragmentActivity,
    mainScreenRouter: FragmentManagerListener,
    paymentMethodSelector: PaymentMethodSelector,
    scope: CoroutineScope,
    effect: AuthNavigationCommand
) {
    handleEffect(
        effect = effect,
        authRouter = authRouter,
        fragment = fragment,
        activity = activity,
        mainScreenRouter = mainScreenRouter,
        paymentMethodSelector = paymentMethodSelector,
        scope = scope
    )
}

/**
 * The success and error buttons each send a fixed object event carrying no data.
 */
private fun onMtsIdSuccessClicked(viewModel: MelsaLioPresenter) {
    viewModel.handleEvent(AuthAction2.OnSuccessMtsIdConnectionClicked)
}

private fun onMtsIdErrorClicked(viewModel: MelsaLioPresenter) {
    viewModel.handleEvent(AuthAction2.OnErrorMtsIdConnectionClicked)
}

/**
 * Actions from the web view reach the presenter unchanged.
 */
private fun dispatchAction(viewModel: MelsaLioPresenter, it: AuthAction2) {
    viewModel.handleEvent(it)
}
