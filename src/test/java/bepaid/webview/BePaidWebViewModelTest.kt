package bepaid.webview

import api.result.ApiResult
import cards.CardsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.data_gatewayclient.impl.GatewayclientRepositoryImpl
import ru.altavan.feature_webview_bepaid.api.entity.AlleRaArgument
import testutil.Fakes
import testutil.SignedInBackend

/** The BePaid form gets its page and result addresses from the backend and returns to its caller. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BePaidWebViewModelTest {

    private val fakes = Fakes()
    private val server = SignedInBackend(fakes)

    @After
    fun stop() = server.stop()

    private fun viewModel(argument: AlleRaArgument, http: io.ktor.client.HttpClient = server.httpClient) = BePaidWebViewModel(
        argument,
        GatewayclientRepositoryImpl(http, server.endpoints, Dispatchers.IO, server.flags),
        fakes.fake<CardsRepository>("getCards" to ApiResult.ApiResultSuccess(emptyList<Any>())),
        fakes.fake(),
    )

    /**
     * first() suspends until an effect comes, so a view model that never emits fails on the
     * ten-second timeout instead of hanging.
     */
    private fun effectOf(viewModel: BePaidWebViewModel, event: BePaidWebViewEvent): BePaidWebViewEffect = runBlocking {
        viewModel.handleEvent(event)
        withTimeout(10_000) { viewModel.container.sideEffectFlow.first() }
    }

    @Test
    fun theFormOpensTheBackendsPageAndBindingReturnsToTheCaller() = runBlocking {
        val viewModel = viewModel(AlleRaArgument.Acquiring())
        viewModel.handleEvent(BePaidWebViewEvent.InitAction)
        // The state is awaited until url is non-empty, because the flow's earlier states have an
        // empty url until the settings arrive.
        val state = withTimeout(10_000) { viewModel.container.stateFlow.first { it.url.isNotEmpty() } }
        val page = "${server.backend.baseUrl}/acquirer/bepaid"
        // The success and failure addresses are the page address with /success and /fail appended.
        assertEquals(listOf(page, "$page/success", "$page/fail"), listOf(state.url, state.successUrl, state.failUrl))
        assertEquals(BePaidWebViewEffect.ReturnToCaller, effectOf(viewModel, BePaidWebViewEvent.AuthSelection))
        // getCards is called exactly once across the whole flow.
        assertEquals(1, fakes.calls.count { it.startsWith("getCards") })
    }

    @Test
    fun afterSignInBindingReturnsToTheSignInFlow() {
        val viewModel = viewModel(AlleRaArgument.Acquiring(isFromAuthMelbeVelMethod = true))
        assertEquals(BePaidWebViewEffect.ReturnToAuthFlow, effectOf(viewModel, BePaidWebViewEvent.AuthSelection))
    }

    @Test
    fun aFailedSettingsRequestShowsItsErrorAndAnApsPaymentNeedsNoRequest() {
        // A bare ktor client with the OkHttp engine is not the signed-in one, so the backend
        // answers Unauthorized and the view model passes that text to ShowError.
        val signedOut = viewModel(AlleRaArgument.Acquiring(), io.ktor.client.HttpClient(io.ktor.client.engine.okhttp.OkHttp))
        assertEquals(BePaidWebViewEffect.ShowError("Unauthorized"), effectOf(signedOut, BePaidWebViewEvent.InitAction))

        val aps = viewModel(AlleRaArgument.Aps(successUrl = "s", redirectUrl = "r", failUrl = "f"))
        aps.handleEvent(BePaidWebViewEvent.InitAction)
        val state = runBlocking { withTimeout(5_000) { aps.container.stateFlow.first { it.url.isNotEmpty() } } }
        // For Aps the state takes the argument's addresses directly: url is the redirect address,
        // followed by the success and fail addresses.
        assertEquals(BePaidWebViewState("r", "s", "f"), state)
        assertEquals(BePaidWebViewEffect.ReturnToCaller, effectOf(aps, BePaidWebViewEvent.AuthSelection))
    }
}
