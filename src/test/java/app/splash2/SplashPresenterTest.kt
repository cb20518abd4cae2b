/*
 * Builds the splash presenter over a real SplashController. Apart from the ApmRepository object,
 * every collaborator is a Fakes proxy that answers calls by method name, and recorded calls are
 * matched as strings that start with the method name. Each test sends OnResume, waits on the
 * presenter's state until the expected effects or status appear, and then checks the pending
 * effects and which calls were made. The inputs choose the branch: a stored refresh token, an
 * update type, a maintenance flag, a token-check result, and a phone value.
 */
package app.splash2

import api.result.ApiResult
import apm.ApmRepository
import apm.TraceFlow
import app.splash.SplashController
import app.splash.SplashMessageProvider
import app.util3.PhoneNumberHelper
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.altavan.core_flagr.api.entity.MaintenanceModeConfig
import ru.altavan.core_flagr.api.entity.UpdateType
import ru.altavan.feature_splash.domain.entity.SplashStatus
import testutil.Fakes

/** The splash checks the session and routes to the welcome screen, the map or the update prompt. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SplashPresenterTest {

    /** Set to make loading the user's data fail with it (the data load runs inside this trace). */
    private var loadFailure: Exception? = null

    /**
     * Runs every traced block directly; only traceFlow can be made to fail.
     */
    private val apm = object : ApmRepository {
        override suspend fun <T> traceSuspendBlock(name: String, call: suspend () -> T) = call()
        override fun initTracer() = Unit
        // If loadFailure is set, the block is never run and the exception goes to the presenter,
        // which lets the last test choose the error type.
        override suspend fun <T> traceFlow(apmFlow: TraceFlow, call: suspend () -> T) = loadFailure?.let { throw it } ?: call()
        override suspend fun startFlow(apmFlow: TraceFlow) = Unit
        override suspend fun endFlow(apmFlow: TraceFlow) = Unit
        // Passes a null trace context to the block.
        override suspend fun <T> traceSuspend(name: String, call: suspend (traceContext: String?) -> T) = call(null)
    }

    /** The presenter as SplashModule builds it, over a stored refresh token (or none) and an update type. */
    private fun Fakes.splash(
        refreshToken: String?, update: UpdateType?, maintenance: Boolean = false, tokenCheck: ApiResult<String>? = null, phone: String = "",
    ): SplashPresenter {
        // Answers are given as method-name pairs; a null answer, as for getInsuranceChoice, is
        // returned as null.
        val prefs = fake<app.data.AppPreferences>(
            "isTutorialShown" to true, "isLinkCardAvailable" to false, "getVersionCode" to 0,
            "getTelvoFen" to emptyList<Any>(), "getInsuranceChoice" to null,
        )
        // The phone argument is served as getCulture's answer, and the region test expects
        // saveLastRegionCode(KZ) from it.
        val session = fake<app.config.UserSessionStorage>(
            "getRefreshToken" to refreshToken, "getTokenExpiration" to null, "getUserId" to "u1", "getCulture" to phone,
        )
        // MaintenanceModeConfig(true) is what sends the maintenance test to its notice.
        val flagr = fake<ru.altavan.core_flagr.api.FlagrConfigRepository>(
            "getMaintenanceModeConfig" to MaintenanceModeConfig(maintenance), "getTelvoFen" to null,
        )
        val updates = fake<ru.altavan.core_flagr.api.UpdateTypeResolver>("resolveUpdateType" to update)
        // fetchCode returns tokenCheck, and isAvailable is true only when a tokenCheck was given.
        // loadTransportModels always fails with ApiResultError(null), and the signed-in tests
        // still reach the map.
        val controller = SplashController(
            "1", "1.0", RuntimeEnvironment.getApplication(), flagr, fake(),
            fake("registerDevice" to null), fake("loadTransportModels" to ApiResult.ApiResultError(null)), prefs, session,
            fake(), PhoneNumberHelper(RuntimeEnvironment.getApplication()), fake(), apm, fake("getCoordinates" to null), fake(), logger(),
            fake("fetchCode" to tokenCheck), fake(), fake("isAvailable" to (tokenCheck != null)),
        )
        // The shared prefs, session and flagr fakes go to both the controller and the presenter,
        // so calls from either end up in the same calls list.
        return SplashPresenter(
            false, prefs, session, 2, flagr, fake(), SplashMessageProvider(), fake(), fake(), controller, updates,
            fake(), logger(), fake(),
        )
    }

    /**
     * Waits until at least one effect is pending, then returns the whole list, so a test can also
     * catch effects that arrive together.
     */
    private fun Fakes.effectsOf(presenter: SplashPresenter): Any? {
        await(presenter.state) { (pendingEffects(presenter) as List<*>).isNotEmpty() }
        return pendingEffects(presenter)
    }

    @Test
    fun aSignedOutUserGoesToTheWelcomeScreen(): Unit = with(Fakes()) {
        val presenter = splash(refreshToken = null, update = null)
        presenter.handleEvent(UpdateScreenEvent.OnResume)
        assertEquals(listOf(UpdateSideEffect.ShowWelcomeScreen), effectsOf(presenter))
        assertTrue("saveVersionCode" in calls.map { it.substringBefore('(') })
        // Three splash messages are in the state once the welcome effect is emitted.
        assertEquals(3, presenter.state.value.messages.size)
    }

    @Test
    fun aSignedInUserLoadsTheirDataAndGoesToTheMap(): Unit = with(Fakes()) {
        val presenter = splash(refreshToken = "r1", update = null, tokenCheck = ApiResult.ApiResultSuccess("t"))
        presenter.handleEvent(UpdateScreenEvent.OnResume)
        assertEquals(listOf(UpdateSideEffect.ShowMapScreen), effectsOf(presenter))
        assertTrue(calls.any { it.startsWith("registerDevice") } && calls.any { it.startsWith("loadTransportModels") })
    }

    @Test
    fun maintenanceStopsTheStartAtItsNotice(): Unit = with(Fakes()) {
        val presenter = splash(refreshToken = "r1", update = null, maintenance = true)
        presenter.handleEvent(UpdateScreenEvent.OnResume)
        await(presenter.state) { it.status == SplashStatus.MaintenanceMode }
        assertEquals(emptyList<Any>(), pendingEffects(presenter))
        // Neither the refresh token nor the update type is read, so the maintenance check comes
        // before both.
        assertTrue(calls.none { it.startsWith("getRefreshToken") || it.startsWith("resolveUpdateType") })
    }

    @Test
    fun aHardUpdateOnlyOffersTheUpdate(): Unit = with(Fakes()) {
        val presenter = splash(refreshToken = "r1", update = UpdateType.HARD, tokenCheck = ApiResult.ApiResultSuccess("t"))
        presenter.handleEvent(UpdateScreenEvent.OnResume)
        assertEquals(listOf(UpdateSideEffect.ShowUpdateScreen(UpdateType.HARD)), effectsOf(presenter))
        // A hard update stops the start before the token check and the device registration.
        assertTrue(calls.none { it.startsWith("fetchCode") || it.startsWith("registerDevice") })
    }

    @Test
    fun aSoftUpdateIsOfferedOnceThenTheStartGoesOnWhereItWasHeading(): Unit = with(Fakes()) {
        // Signed out with a soft update: the prompt comes first, and handling its result continues
        // to the welcome screen as the second effect.
        val out = splash(refreshToken = null, update = UpdateType.SOFT)
        out.handleEvent(UpdateScreenEvent.OnResume)
        assertEquals(listOf(UpdateSideEffect.ShowUpdateScreen(UpdateType.SOFT)), effectsOf(out))
        out.handleEvent(UpdateScreenEvent.OnUpdateResultHandled)
        await(out.state) { (pendingEffects(out) as List<*>).size == 2 }
        assertEquals(UpdateSideEffect.ShowWelcomeScreen, (pendingEffects(out) as List<*>)[1])

        val signedIn = splash(refreshToken = "r1", update = UpdateType.SOFT, tokenCheck = ApiResult.ApiResultSuccess("t"))
        signedIn.handleEvent(UpdateScreenEvent.OnResume)
        effectsOf(signedIn)
        // A second OnResume while the prompt is up must not add effects; the equality below allows
        // exactly the prompt and then the map.
        signedIn.handleEvent(UpdateScreenEvent.OnResume)
        signedIn.handleEvent(UpdateScreenEvent.OnUpdateResultHandled)
        await(signedIn.state) { (pendingEffects(signedIn) as List<*>).size >= 2 }
        assertEquals(listOf(UpdateSideEffect.ShowUpdateScreen(UpdateType.SOFT), UpdateSideEffect.ShowMapScreen), pendingEffects(signedIn))
    }

    @Test
    fun aRefusedTokenRefreshSignsTheUserOut(): Unit = with(Fakes()) {
        // A 401 from the token check ends on the welcome screen without registering the device.
        val presenter = splash(refreshToken = "r1", update = null, tokenCheck = ApiResult.ApiResultError(null, statusCode = 401))
        presenter.handleEvent(UpdateScreenEvent.OnResume)
        assertEquals(listOf(UpdateSideEffect.ShowWelcomeScreen), effectsOf(presenter))
        assertTrue(calls.none { it.startsWith("registerDevice") })
    }

    @Test
    fun theStartClearsTwoWeekOldFilesAndTakesTheRegionFromTheStoredPhone(): Unit = with(Fakes()) {
        val files = RuntimeEnvironment.getApplication().filesDir
        // 15 days back is 15 × 24 × 3600 × 1000 = 1,296,000,000 ms. This file must be deleted,
        // while the 13-day-old one is kept.
        val old = File(files, "old.log").apply { writeText("x"); setLastModified(System.currentTimeMillis() - 15L * 24 * 3600 * 1000) }
        val fresh = File(files, "fresh.log").apply { writeText("x"); setLastModified(System.currentTimeMillis() - 13L * 24 * 3600 * 1000) }
        val presenter = splash(refreshToken = null, update = null, phone = "+77011234567")
        presenter.handleEvent(UpdateScreenEvent.OnResume)
        effectsOf(presenter)
        assertEquals(false to true, old.exists() to fresh.exists())
        // From the stored phone +77011234567, exactly one region save is expected, with KZ.
        assertEquals(listOf("saveLastRegionCode(KZ)"), calls.filter { it.startsWith("saveLastRegionCode") })
    }

    @Test
    fun aDataLoadThatCannotReachTheNetworkShowsTheNetworkErrorAndATimeoutTheServerError(): Unit = with(Fakes()) {
        // JUnit makes a new test instance for each test, so this failure does not carry over to
        // other tests.
        loadFailure = java.net.UnknownHostException("no network")
        val offline = splash(refreshToken = "r1", update = null, tokenCheck = ApiResult.ApiResultSuccess("t"))
        offline.handleEvent(UpdateScreenEvent.OnResume)
        await(offline.state) { it.status == SplashStatus.NetworkError }
        // The network error is also logged as logState(network_error).
        assertTrue(calls.contains("logState(network_error)"))

        loadFailure = java.net.SocketTimeoutException("slow")
        val slow = splash(refreshToken = "r1", update = null, tokenCheck = ApiResult.ApiResultSuccess("t"))
        slow.handleEvent(UpdateScreenEvent.OnResume)
        await(slow.state) { it.status == SplashStatus.ServerError }
        // A timeout ends at ServerError without emitting any navigation effect.
        assertEquals(emptyList<Any>(), pendingEffects(slow))
    }
}
