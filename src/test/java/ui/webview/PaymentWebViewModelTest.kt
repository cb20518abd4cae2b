/*
 * Builds the payment web view's view-model against a signed-in backend server and recording fakes.
 * Events go in through onEvent, and results are read from the container's state and side-effect
 * flows. The first test fetches the page, checks the URL, user and public id, and then checks that
 * closing refreshes the cards. The second test shows that fromAuth alone decides where closing
 * leads.
 */
package ui.webview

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
import testutil.Fakes
import testutil.SignedInBackend

/** The acquiring web view gets its page and public id from the backend, then closes to the map or back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaymentWebViewModelTest {

    /**
     * Fakes records each faked call in calls, which the card-refresh assertion counts.
     */
    private val fakes = Fakes()
    private val server = SignedInBackend(fakes)

    @After
    fun stop() = server.stop()

    /**
     * Only the gateway repository is real, so the page data comes over HTTP from the server. The
     * user id and cards are served by fakes.
     */
    private fun viewModel(fromAuth: Boolean) = PaymentWebViewModel(
        fromAuth,
        fakes.fake("getUserId" to "user-1"),
        fakes.fake<CardsRepository>("getCards" to ApiResult.ApiResultSuccess(emptyList<Any>())),
        server.endpoints,
        fakes.fake(),
        GatewayclientRepositoryImpl(server.httpClient, server.endpoints, Dispatchers.IO, server.flags),
    )

    /**
     * Sends one event and returns the first side effect emitted after it. A missing effect fails
     * after 5 seconds instead of hanging.
     */
    private fun effectOf(viewModel: PaymentWebViewModel, event: WebViewEvent): WebViewEffect = runBlocking {
        viewModel.onEvent(event)
        withTimeout(5_000) { viewModel.container.sideEffectFlow.first() }
    }

    @Test
    fun thePageOpensWithTheUserAndPublicIdAndClosingRefreshesTheCards() = runBlocking {
        val viewModel = viewModel(fromAuth = false)
        viewModel.onEvent(WebViewEvent.OnFetchData)
        // Data arrives asynchronously, so the test waits for the first state whose url is no
        // longer empty.
        val state = withTimeout(10_000) { viewModel.container.stateFlow.first { it.url.isNotEmpty() } }
        assertEquals(WebViewAcquiringState("${server.backend.baseUrl}/admin/mobileacquiring/#/prirotec", "user-1", "pk-stand-in"), state)
        assertEquals(WebViewEffect.CloseWebView, effectOf(viewModel, WebViewEvent.OnCloseWebView))
        // Exactly one getCards call is allowed across both the fetch and the close.
        assertEquals(1, fakes.calls.count { it.startsWith("getCards") })
    }

    @Test
    fun closingAfterSignInGoesToTheMapButBackOnlyCloses() {
        // With fromAuth true, closing leads to the map screen, while back still only closes the
        // web view.
        val viewModel = viewModel(fromAuth = true)
        assertEquals(WebViewEffect.ShowMapScreen, effectOf(viewModel, WebViewEvent.OnCloseWebView))
        assertEquals(WebViewEffect.CloseWebView, effectOf(viewModel, WebViewEvent.OnBackClicked))
    }
}
