/*
 * Checks CyviRioVerificationViewModel, built over a fake flag config with fixed city-ID URLs and a
 * fake auth API that logs each verifyCode call and returns one fixed answer. Without a code, the
 * screen only asks for a browser on the approve or profile URL, chosen by whether it was opened
 * from the profile. A refused code gives an error, then a finish, with no saveIsFromLeading call.
 * A VerificationRequired answer moves the connection state to Verification. Each test reads the
 * view model's pending effects or state through Fakes' await, so a result counts once it has
 * arrived.
 */
package valterex

import api.result.ApiResult
import auth.CyviRioAuthLinkBuilder
import cyvirio.CyviRioAuthApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.CyviRioAuthConfig
import ru.altavan.data_mos_id_auth.api.entity.CyviRioVerificationResponse
import ru.altavan.feature_auth.api.CyviRioVerificationStageArgument
import testutil.Fakes

/** Identity verification opens the city-ID page, and the code it returns completes the verification. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CyviRioVerificationViewModelTest {

    /**
     * Each verifyCode call adds "code,scheme,fromLeading" here, so a test can show that the view
     * model never reached the backend.
     */
    private val checked = mutableListOf<String>()

    /**
     * Every code gets the same answer, and logout always succeeds, so the answer alone decides the
     * outcome.
     */
    private fun api(answer: ApiResult<CyviRioVerificationResponse>) = object : CyviRioAuthApi {
        override suspend fun verifyCode(code: String, scheme: String, fromLeading: Boolean): ApiResult<CyviRioVerificationResponse> {
            checked += "$code,$scheme,$fromLeading"
            return answer
        }
        override suspend fun logout(): ApiResult<Unit> = ApiResult.ApiResultSuccess(Unit)
    }

    /** The screen as AppDiModule builds it; [code] is the one the deep link brought back, if any. */
    private fun Fakes.screen(
        stage: CyviRioVerificationStageArgument, code: String?,
        answer: ApiResult<CyviRioVerificationResponse> = ApiResult.ApiResultError(null),
    ): CyviRioVerificationViewModel {
        val flagr = fake<FlagrConfigRepository>(
            "getCyviRioAuthConfig" to CyviRioAuthConfig(
                "https://login.test/auth", "app", "https://back.test/cb", "https://login.test/profile", "https://login.test/approve", "openid", null,
            ),
            "getCyviRioDeeplinkConfig" to null,
        )
        return CyviRioVerificationViewModel(stage, code, true, flagr, CyviRioAuthLinkBuilder(flagr), api(answer), fake(), fake())
    }

    /**
     * Waits until at least count effects are pending and then returns the whole list, so the
     * asserts compare every effect in order, and an extra effect fails them.
     */
    private fun Fakes.effects(vm: CyviRioVerificationViewModel, count: Int): Any? {
        await(vm.state) { (pendingEffects(vm) as List<*>).size >= count }
        return pendingEffects(vm)
    }

    @Test
    fun withoutACodeTheVerificationPageOpensInTheBrowser(): Unit = with(Fakes()) {
        assertEquals(listOf(VerificationEffect.ShowBrowser("https://login.test/approve")),
            effects(screen(CyviRioVerificationStageArgument.Verify(isFromProfile = false), null), 1))
        assertEquals(listOf(VerificationEffect.ShowBrowser("https://login.test/profile")),
            effects(screen(CyviRioVerificationStageArgument.Verify(isFromProfile = true), null), 1))
        assertEquals(true, checked.isEmpty())
    }

    @Test
    fun aRefusedCodeShowsTheErrorThenCloses(): Unit = with(Fakes()) {
        // With no answer given, the API returns ApiResultError(null), which is what refuses the
        // code "bad".
        val vm = screen(CyviRioVerificationStageArgument.Verify(isFromProfile = true), "bad")
        assertEquals(listOf(VerificationEffect.ShowError, VerificationEffect.Finish(false)), effects(vm, 2))
        // After the refusal, the connection state stays Processing, and the screen ends through
        // Finish(false) instead.
        assertEquals(ConnectionState.Processing, vm.state.value.connectionState)
        assertTrue(calls.none { it.startsWith("saveIsFromLeading") })
    }

    @Test
    fun aCodeThatNeedsMoreVerificationAsksForIt(): Unit = with(Fakes()) {
        val vm = screen(CyviRioVerificationStageArgument.ConnectCyviRioToUrent, "c-1",
            ApiResult.ApiResultSuccess(CyviRioVerificationResponse(CyviRioVerificationResponse.Status.VerificationRequired)))
        await(vm.state) { it.connectionState == ConnectionState.Verification }
    }
}
