/*
 * Builds an SmsCodeViewModel on a real SmsAuthInteractor and PhoneNumberService, with a fake API
 * that rejects sign-in and accepts a resend. Its countdown is hand-made: it records each start and
 * reports 59 seconds left. The single test walks the screen in order: first display, a partial
 * code, a full code, then resend, waiting on the state after each step. Constructor arguments that
 * this flow does not reach are passed through unused(...).
 */
package auth.sms

import androidx.compose.ui.text.input.TextFieldValue
import api.result.ApiResult
import app.buildinfo.BuildConfig
import app.ui.codefield.ResultStyle
import auth.LoginInteractor
import auth.OtpRequestViewModel
import auth.PhoneNumberService
import auth.SmsAuthInteractor
import auth4.SmsAuthApi
import com.google.i18n.phonenumbers.PhoneNumberUtil
import countdown.CountdownApi
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import payment.options.MelbeVelMethodUseCase
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.HCaptchaConfig
import ru.altavan.data_sms_auth.api.entity.SmsResponse
import ru.altavan.feature_auth.api.SmsCodeArgument
import testutil.Fakes

/** The SMS code screen counts down, rejects a wrong code and resends the code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SmsCodeViewModelTest {

    @Test
    fun countsDownRejectsAWrongCodeAndResends() = with(Fakes()) {
        val started = mutableListOf<Long>()
        // observeRemaining emits 59, so resendTime renders as 00:59. started collects the seconds
        // of every startCountdown call.
        val timer = object : CountdownApi {
            override fun startCountdown(seconds: Long) { started += seconds }
            override fun observeRemaining() = flowOf(59L)
            override fun stop() = Unit
        }
        val api = fake<SmsAuthApi>(
            "signIn" to ApiResult.ApiResultError("Wrong code"),
            "requestSmsCode" to ApiResult.ApiResultSuccess(SmsResponse(4, null, null, 60, false, false)),
        )
        val flagr = fake<FlagrConfigRepository>("getHCaptchaConfig" to HCaptchaConfig(false))
        // The client id and secret given to BuildConfig come back as the last two arguments of the
        // recorded signIn call.
        val sms = SmsAuthInteractor(BuildConfig("1", 1, "id", "secret"), api, fake(), logger(), fake(), fake())
        val viewModel = SmsCodeViewModel(
            SmsCodeArgument("+79123456789", 60, 4), sms, PhoneNumberService(PhoneNumberUtil.getInstance(), fake(), fake(), flagr),
            unused(LoginInteractor::class.java), timer, unused(MelbeVelMethodUseCase::class.java), fake(), logger(),
            unused(OtpRequestViewModel::class.java), flagr, fake(), fake(),
        )
        val shown = await(viewModel.state) { it.formattedPhone != null && it.resendTime == "00:59" }
        assertEquals("+7 912 345-67-89", shown.formattedPhone)
        // The countdown starts once on display, with the 60 seconds passed in SmsCodeArgument.
        assertEquals(listOf(60L), started)

        // A two-digit code must not trigger sign-in. Only the four-digit one does, matching the 4
        // in SmsCodeArgument, as the single recorded signIn shows.
        viewModel.handleEvent(SmsCodeAction.OnCodeChanged(TextFieldValue("12")))
        viewModel.handleEvent(SmsCodeAction.OnCodeChanged(TextFieldValue("1234")))
        // A rejected code first flashes ERROR and then returns to DEFAULT with the code cleared,
        // so both states are awaited in that order.
        await(viewModel.state) { it.smsCodeFieldState == ResultStyle.ERROR }
        assertEquals("", await(viewModel.state) { it.smsCodeFieldState == ResultStyle.DEFAULT }.code.text)
        assertEquals(listOf("signIn(+79123456789,1234,id,secret)"), calls.filter { it.startsWith("signIn") })
        assertEquals(listOf(SmsCodeEffect.ShowError("Wrong code")), pendingEffects(viewModel))

        viewModel.handleEvent(SmsCodeAction.OnResendClicked)
        // A second countdown start is the sign that the resend went through.
        await(viewModel.state) { started.size == 2 }
        assertEquals(listOf("requestSmsCode(+79123456789)"), calls.filter { it.startsWith("requestSmsCode") })
    }
}
