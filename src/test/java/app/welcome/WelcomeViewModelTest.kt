/*
 * Builds a WelcomeViewModel over fakes whose seamless-auth flag is on and whose config carries a
 * redirect address, sends it screen events, and compares the set of effects it queued with the
 * expected set. Whether the build counts as a debug build comes from the BuildInfo fake's isActive
 * answer, so one helper serves both build kinds. The shared Fakes instance keeps the call log that
 * the test reads back afterwards.
 */
package app.welcome

import api.result.ApiResult
import auth.remote.AuthService
import buildinfo.BuildInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.MelsaLioConfig
import ru.altavan.core_flagr.api.entity.SeamlessAuthAvailabilityConfig
import testutil.Fakes

/** On the branded welcome "Go" resolves the operator uuid for seamless sign-in; a title long-press opens the debug menu on debug builds only. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WelcomeViewModelTest {

    private val fakes = Fakes()

    /**
     * The config's second field is the address that the resolve call must receive, as the call-log
     * check shows, and the redirect fake's answer uuid-1 is the uuid that the effect must carry.
     */
    private fun welcome(debugBuild: Boolean) = WelcomeViewModel(
        flagrRepository = fakes.fake<FlagrConfigRepository>(
            "getSeamlessAuthAvailabilityConfig" to SeamlessAuthAvailabilityConfig(true),
            "getMelsaLioConfig" to MelsaLioConfig(null, "https://hhe.test/", null, null, null, null, null),
        ),
        melsaLioRepository = fakes.fake<AuthService>("resolveRedirect" to ApiResult.ApiResultSuccess("uuid-1")),
        appMetricLogger = fakes.fake(),
        logger = fakes.logger(),
        loggerFlagsManager = fakes.fake(),
        configurationRepository = fakes.fake<BuildInfo>("isActive" to debugBuild),
    )

    /**
     * Sends the events in order, then waits on the state until at least count effects are pending.
     * Comparing them as a set means the check does not depend on the order in which the effects
     * were queued.
     */
    private fun effectsAfter(vm: WelcomeViewModel, count: Int, vararg events: ScreenEvent): Set<*> {
        events.forEach(vm::handleEvent)
        fakes.await(vm.state) { (fakes.pendingEffects(vm) as List<*>).size >= count }
        return (fakes.pendingEffects(vm) as List<*>).toSet()
    }

    @Test
    fun goResolvesTheOperatorUuidAndTheDebugMenuOpensOnDebugBuildsOnly() {
        assertEquals(
            setOf(ScreenEffect.UuidReceived("uuid-1"), ScreenEffect.TitleLongPressed),
            effectsAfter(welcome(debugBuild = true), 2, ScreenEvent.EnterPhoneScreenClick, ScreenEvent.TitleLongClicked),
        )
        assertEquals(true, "resolveRedirect(https://hhe.test/)" in fakes.calls)
        // On a release build the long-press does nothing: only the policy link tapped after it comes out.
        assertEquals(
            setOf(ScreenEffect.PolicyLinkOpened("https://policy.test")),
            effectsAfter(welcome(debugBuild = false), 1, ScreenEvent.TitleLongClicked, ScreenEvent.PolicyClicked("https://policy.test")),
        )
    }
}
