/*
 * Assembles a PhoneVerificationViewModel from real LoginInteractor, PhoneNumberService,
 * LibverifyAuthLogger and MelbeVelMethodUseCase objects over fakes. The verification SDK's state
 * is held in a MutableStateFlow that the test sets by hand. Entering six digits makes the view
 * model call verifyCode. The test then pushes Success or Error into that flow and checks the field
 * style, the loading flag and the queued effects. Each test makes its own Fakes, and JUnit builds
 * a new test instance per test, so neither the call log nor sdk carries over.
 */
package auth2

import androidx.compose.ui.text.input.TextFieldValue
import api.result.ApiResult
import app.buildinfo.BuildConfig
import app.ui.codefield.ResultStyle
import auth.LibverifyAuthLogger
import auth.LoginInteractor
import auth.PhoneNumberService
import auth3.AuthVerifier
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import payment.options.MelbeVelMethodUseCase
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.CyviRioPromotionAvailableFlagConfig
import ru.altavan.data_libverify_auth.api.entity.LibverifyState
import testutil.Fakes

/** A code entered on the phone-verification screen goes to the SDK; its answer shows an error or signs in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PhoneVerificationViewModelTest {

    /**
     * The flow starts at Default, so nothing resolves until a test assigns a result. The fake
     * verifier hands out this same flow from observeState.
     */
    private val sdk = MutableStateFlow<LibverifyState>(LibverifyState.Default)

    /** The view model as AppDiModule builds it; [promo] is the city-ID promo flag, the profile has no trips. */
    private fun Fakes.screen(promo: Boolean): PhoneVerificationViewModel {
        val app = RuntimeEnvironment.getApplication()
        // Every config lookup that the sign-in path reaches answers null, except the promo flag,
        // whose enabled value comes from promo.
        val flagr = fake<FlagrConfigRepository>(
            "getCyviRioPromotionAvailableFlagConfig" to CyviRioPromotionAvailableFlagConfig(promo, 30),
            "getMelbeVelMethodConfig" to null, "getApsSettings" to null, "getAuthProvider" to null,
            "getWelviRexRidePaymentConfig" to null,
        )
        val verifier = fake<AuthVerifier>(
            "observeCallUi" to flowOf(null), "observeState" to sdk, "verifyCode" to ApiResult.ApiResultSuccess(Unit),
        )
        // registerDevice is the call that the success test looks for, and getProfile fails so that
        // the profile has nothing to load.
        val profile = fake<app.profile.api.ProfileRepository2>("registerDevice" to null, "getProfile" to ApiResult.ApiResultError(null))
        val login = LoginInteractor(
            BuildConfig("1", 1, "id", "secret"), fake("isInsuranceAccepted" to false), fake(),
            fake("loadTransportModels" to ApiResult.ApiResultError(null)), flagr, fake(),
            fake("getMySubscriptions" to ApiResult.ApiResultError(null)), fake(), fake(), fake("getCoordinates" to null),
            profile, app, logger(),
        )
        return PhoneVerificationViewModel(
            "+79123456789", PhoneNumberService(PhoneNumberUtil.getInstance(), fake(), fake(), flagr),
            LibverifyAuthLogger(verifier, fake(), logger()), login, MelbeVelMethodUseCase(app, flagr, fake(), fake(), fake()),
            fake(), logger(), flagr, profile,
        )
    }

    @Test
    fun aFullCodeIsVerifiedAndASuccessfulSignInOpensTheMapThenThePromo(): Unit = with(Fakes()) {
        val vm = screen(promo = true)
        assertEquals("+7 912 345-67-89", await(vm.state) { it.formattedPhone != null }.formattedPhone)
        // Five digits must not start verification. The sixth digit does, and verifyCode receives
        // the raw phone number and the full code.
        vm.handleEvent(ContentEvent.OnCodeChanged(TextFieldValue("12345")))
        vm.handleEvent(ContentEvent.OnCodeChanged(TextFieldValue("123456")))
        // Both the loading flag and the logged call are awaited, so the assertion on the call log
        // does not race the request.
        await(vm.state) { it.isLoading && calls.any { c -> c.startsWith("verifyCode") } }
        assertEquals(listOf("verifyCode(+79123456789,123456)"), calls.filter { it.startsWith("verifyCode") })

        sdk.value = LibverifyState.Success
        // Three effects are expected because the promo flag is on: the keyboard is hidden, the map
        // is shown, and then the promo appears.
        await(vm.state) { (pendingEffects(vm) as List<*>).size == 3 }
        assertEquals(listOf(SmsCodeEvent.HideKeyboard, SmsCodeEvent.ShowMap, SmsCodeEvent.ShowVelviTix), pendingEffects(vm))
        assertEquals(ResultStyle.SUCCESS, vm.state.value.smsCodeFieldState)
        assertTrue(calls.any { it.startsWith("registerDevice") })
    }

    @Test
    fun aRejectedCodeFlashesTheErrorClearsTheFieldAndSaysWhy(): Unit = with(Fakes()) {
        val vm = screen(promo = false)
        vm.handleEvent(ContentEvent.OnCodeChanged(TextFieldValue("123456")))
        // The error text set here is the message that the ShowError effect must carry.
        sdk.value = LibverifyState.Error("wrong code")
        assertEquals(ResultStyle.ERROR, await(vm.state) { it.smsCodeFieldState == ResultStyle.ERROR }.smsCodeFieldState)
        val reset = await(vm.state) { it.smsCodeFieldState == ResultStyle.DEFAULT }
        // After the flash the field is empty and loading is off, so the code can be typed again.
        assertEquals("" to false, reset.smsCode.text to reset.isLoading)
        await(vm.state) { (pendingEffects(vm) as List<*>).isNotEmpty() }
        assertEquals(listOf(SmsCodeEvent.ShowError("wrong code")), pendingEffects(vm))
    }
}
