/*
 * Composable that connects the SMS code view model to its view and carries out the view model's
 * one-off effects on the hosting activity. Input from the view goes straight to handleEvent.
 * Effects arrive through collectSideEffect and become back-stack pops, fragment navigation,
 * toasts, keyboard hiding or the hCaptcha dialog. Captcha results go back into the view model as
 * actions, so that flow is a round trip.
 */
package auth.sms

import app.fragment.callbacks.FragmentManagerListener
import app.paymentmethod.api.PaymentMethodSelector
import app.resources.R
import resources.showToastForActivity
import app.resources.StatusMessage
import app.theme2.LegacyColors
import captcha.CaptchaHelper
import kotlinx.coroutines.launch
import ui.compose.SystemBarsConfiguration
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import auth5.AuthNavigator
import org.koin.compose.koinInject
import ru.altavan.core_flagr.api.entity.AuthMethodConfig.AuthProvider.LIBVERIFY
import ru.altavan.core_flagr.api.entity.AuthMethodConfig.AuthProvider.MTS_ID
import ru.altavan.core_flagr.api.entity.AuthMethodConfig.AuthProvider.SMS
import ru.altavan.feature_auth.api.MelsaLioArgument

@Composable
fun SmsCodeScreen(
    viewModel: SmsCodeViewModel,
    mainScreenRouter: FragmentManagerListener = koinInject(),
    authRouter: AuthNavigator = koinInject(),
    paymentMethodSelector: PaymentMethodSelector = koinInject()
) {
    val viewState by viewModel.collectAsState()
    // This is a hard cast, so it throws ClassCastException if the local context is not a
    // FragmentActivity.
    val activity = LocalContext.current as FragmentActivity
    // The scope is tied to this composition, so the payment-method launch below is cancelled if
    // the screen leaves composition.
    val scope = rememberCoroutineScope()

    SmsCodeView(
        state = viewState,
        onEvent = { action ->
            viewModel.handleEvent(action)
        },
    )

    viewModel.collectSideEffect { effect ->
        when (effect) {
            is SmsCodeEffect.Finish -> {
                // With flags set to 0, this pops everything above the tagged entry but keeps that
                // entry, so the screen that added the tag ends up on top.
                activity.supportFragmentManager.popBackStack(
                    "ENTER_PHONE_BACK_STACK_TAG",
                    0
                )
            }
            is SmsCodeEffect.ShowError ->
                activity.showToastForActivity(
                    StatusMessage.RedMessage(
                        message = effect.message
                            ?: activity.getString(R.string.res_unexpected_error)
                    )
                )
            is SmsCodeEffect.ShowMap -> mainScreenRouter.onAttached(activity.supportFragmentManager)
            is SmsCodeEffect.ShowVelviTix -> authRouter.showVelviTix(activity.supportFragmentManager)
            is SmsCodeEffect.HideKeyboard -> {
                // The as? cast and the ?. call skip hiding when the service is not an
                // InputMethodManager.
                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                inputMethodManager?.hideSoftInputFromWindow(
                    activity.window.decorView.rootView.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
            is SmsCodeEffect.ShowMelbeVelMethodScreen -> {
                // This runs in the composition scope, so leaving the screen cancels the call if it
                // is still pending.
                scope.launch {
                    paymentMethodSelector.showMelbeVelMethodScreen(
                        fragmentManager = activity.supportFragmentManager,
                        paymentMethods = effect.paymentMethodsArgument
                    )
                }
            }
            is SmsCodeEffect.ShowEnterCode -> {
                // The provider picks the screen. SMS passes the whole argument, while LIBVERIFY
                // and MTS_ID use only its phone number.
                when (effect.authProvider) {
                    SMS -> authRouter.showSmsCode(activity.supportFragmentManager, effect.smsCodeArgument)
                    LIBVERIFY -> authRouter.showSmsCodeForPhone(activity.supportFragmentManager, effect.smsCodeArgument.phone)
                    MTS_ID -> authRouter.showMelsaLio(
                        fragmentManager = activity.supportFragmentManager,
                        argument = MelsaLioArgument(phoneNumber = effect.smsCodeArgument.phone)
                    )
                }
            }
            is SmsCodeEffect.OnShowHCaptcha -> {
                // The token, which may be null, and any error message both come back as actions,
                // so the view model decides what follows the captcha.
                CaptchaHelper.showHCaptcha(
                    fragmentActivity = activity,
                    captchaStateCallback = { token ->
                        viewModel.handleEvent(SmsCodeAction.OnHCaptchaProcessed(token))
                    },
                    showErrorMessage = { message ->
                        viewModel.handleEvent(SmsCodeAction.OnHCaptchaError(message))
                    }
                )
            }
        }
    }

    // Configures the system bars with the legacy icon colour.
    SystemBarsConfiguration(LegacyColors.iconColor)
}
