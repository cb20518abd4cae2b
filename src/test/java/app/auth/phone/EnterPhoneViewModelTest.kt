/*
 * Walks EnterPhoneViewModel through fetching, typing a number, the permission result and accepting
 * the dialog. The flags enable unauthorized support, hCaptcha and the SMS provider. The network
 * country "ru", set on the shadowed TelephonyManager, is expected to pick the +7 prefix. Each step
 * awaits the state it should produce, and the final step checks that one hCaptcha effect is
 * pending.
 */
package app.auth.phone

import android.telephony.TelephonyManager
import androidx.compose.ui.text.input.TextFieldValue
import app.ui.codefield.SheetStyle
import app.util3.PhoneNumberHelper
import auth.AuthEventLogger
import auth.LoginInteractor
import auth.OtpRequestViewModel
import auth.PhoneNumberService
import com.google.i18n.phonenumbers.PhoneNumberUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.AuthMethodConfig
import ru.altavan.core_flagr.api.entity.HCaptchaConfig
import ru.altavan.core_flagr.api.entity.SupportAddressConfig
import ru.altavan.feature_auth.api.EnterPhoneArgument
import testutil.Fakes

/** The user enters a phone number, confirms it and, with hCaptcha on, is sent to the captcha. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EnterPhoneViewModelTest {

    @Test
    fun enteredNumberIsConfirmedThenSentToHCaptcha() = with(Fakes()) {
        val flagr = fake<FlagrConfigRepository>(
            "getSupportAddressesConfig" to SupportAddressConfig(isUnauthorizedSupportEnabled = true),
            "getHCaptchaConfig" to HCaptchaConfig(isEnabled = true),
            "getAuthProvider" to AuthMethodConfig(AuthMethodConfig.AuthProvider.SMS, null, null),
        )
        val app = RuntimeEnvironment.getApplication()
        // The country comes from the network ISO, so setting "ru" here decides the starting "+7".
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("ru")
        val viewModel = EnterPhoneViewModel(
            PhoneNumberHelper(app), PhoneNumberService(PhoneNumberUtil.getInstance(), fake(), fake(), flagr),
            unused(OtpRequestViewModel::class.java), unused(LoginInteractor::class.java), EnterPhoneArgument(),
            AuthEventLogger(fake(), logger()), fake(), flagr, fake(),
        )

        viewModel.onEvent(EnterPhoneAction.OnFetchData)
        // Waits until the country is resolved before reading the initial text and the help flag.
        val start = await(viewModel.state) { it.country != null }
        assertEquals("+7", start.currentText.text)
        assertEquals(true, start.isHelpEnabled)

        // A full number is expected to leave the code button in DEFAULT style.
        viewModel.onEvent(EnterPhoneAction.OnNumberChanged(TextFieldValue("+79123456789")))
        assertEquals(SheetStyle.DEFAULT, await(viewModel.state) { it.currentText.text == "+79123456789" }.getCodeButtonState)

        // The permission result should open the confirm dialog with the formatted number. It
        // should also record the region "ru" and clear any saved tokens.
        viewModel.onEvent(EnterPhoneAction.OnRequestPermissionResult)
        assertEquals("+7 912 345-67-89", await(viewModel.state) { it.isShowConfirmDialog }.formattedNumber)
        assertEquals(true, "saveLastRegionCode(ru)" in calls && "clearTokens()" in calls)

        // Accepting should close the dialog, put the confirm button into LOADING and queue exactly
        // one OnShowHCaptcha.
        viewModel.onEvent(EnterPhoneAction.OnDialogAccepted)
        assertEquals(SheetStyle.LOADING, await(viewModel.state) { !it.isShowConfirmDialog }.confirmButtonState)
        assertEquals(listOf(AuthEffect.OnShowHCaptcha), pendingEffects(viewModel))
    }
}
