/*
 * Checks where the "continue" tap on the welcome screen leads. continueWith builds a
 * WelcomeViewModel with the given seamless-auth flag and redirect result, sends
 * EnterPhoneScreenClick, waits until an effect is pending and returns the one effect. The test
 * covers three cases: with the flag null the result is Dismissed and the redirect is never asked
 * for; with it on and a successful redirect the result is UuidReceived and the button leaves
 * LOADING; with it on and a failed redirect the result is Dismissed again.
 */
package app.onboarding

import api.result.ApiResult
import app.ui.codefield.SheetStyle
import auth.remote.AuthService
import buildinfo.BuildInfo
import metrics.AppMetricLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.MelsaLioConfig
import ru.altavan.core_flagr.api.entity.SeamlessAuthAvailabilityConfig
import ru.altavan.core_logger.api.LoggerFlagsManager
import testutil.Fakes

/** "continue" goes to phone entry, or first resolves the operator hint when seamless sign-in is on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WelcomeViewModelTest {

    private val fakes = Fakes()

    private fun continueWith(seamless: Boolean?, redirect: ApiResult<String>): Pair<WelcomeViewModel, Any?> {
        val flagr = fakes.fake<FlagrConfigRepository>(
            "getSeamlessAuthAvailabilityConfig" to SeamlessAuthAvailabilityConfig(seamless),
            "getMelsaLioConfig" to MelsaLioConfig(null, "https://hhe.test/", null, null, null, null, null),
        )
        val viewModel = WelcomeViewModel(
            flagr, fakes.logger(), fakes.fake<AuthService>("resolveRedirect" to redirect),
            fakes.fake<AppMetricLogger>(), fakes.fake<LoggerFlagsManager>(), fakes.fake<BuildInfo>(),
        )
        viewModel.handleEvent(WelcomeAction.EnterPhoneScreenClick)
        // The predicate ignores the state and polls the pending effects, so the wait ends once any
        // effect is posted.
        fakes.await(viewModel.state) { (fakes.pendingEffects(viewModel) as List<*>).isNotEmpty() }
        // single() throws if more than one effect was posted, so each case also shows exactly one
        // effect.
        return viewModel to (fakes.pendingEffects(viewModel) as List<*>).single()
    }

    @Test
    fun continueGoesToPhoneEntryUnlessTheOperatorHintResolves() {
        assertEquals(WelcomeEffect.Dismissed, continueWith(null, ApiResult.ApiResultSuccess("uuid-1")).second)
        // fakes.calls builds up over every continueWith call in this test, so this check must come
        // before the flag-on runs.
        assertEquals(false, "resolveRedirect(https://hhe.test/)" in fakes.calls)

        val (viewModel, effect) = continueWith(true, ApiResult.ApiResultSuccess("uuid-1"))
        assertEquals(WelcomeEffect.UuidReceived("uuid-1"), effect)
        // Waits for the button to leave LOADING, then requires it to land on DEFAULT.
        assertEquals(SheetStyle.DEFAULT, fakes.await(viewModel.state) { it.buttonState != SheetStyle.LOADING }.buttonState)

        assertEquals(WelcomeEffect.Dismissed, continueWith(true, ApiResult.ApiResultError("offline")).second)
    }
}
