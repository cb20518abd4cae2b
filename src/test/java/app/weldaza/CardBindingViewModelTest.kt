package app.weldaza

import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import cards.CardsRepository
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.data_gatewayclient.impl.GatewayclientRepositoryImpl
import testutil.Fakes
import testutil.SignedInBackend

/** The Ecompay form is fetched from the backend, posted to the acquirer's page, and a bound card ends it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CardBindingViewModelTest {

    private val fakes = Fakes()
    private val server = SignedInBackend(fakes, PHONE)

    @After
    fun stop() = server.stop()

    private fun viewModel() = CardBindingViewModel(
        currency = "KZT",
        amount = BigDecimal("100"),
        publicId = "client-7",
        gatewayclientRepository = GatewayclientRepositoryImpl(server.httpClient, server.endpoints, Dispatchers.IO, server.flags),
        cardsRepository = fakes.fake<CardsRepository>("getCards" to ApiResult.ApiResultSuccess(emptyList<Any>())),
        pushWooshEventsRepository = fakes.fake(),
        mainScreenRouter = fakes.fake(),
        appMetricLogger = fakes.fake(),
    )

    @Test
    fun theFormIsPostedToTheAcquirersPageAndABoundCardEndsTheBinding() {
        val viewModel = viewModel()
        // No event is sent here, so constructing the view model is what starts the settings
        // request that this await waits for.
        val settings = fakes.await(viewModel.settingsFlow) { it != null }!!
        assertEquals("${server.backend.baseUrl}/acquirer/ecompay", settings.url)
        // The body is JSON of the publicId, amount and currency passed to the constructor, in that
        // key order, with BigDecimal 100 written as the string "100".
        assertEquals("""{"publicId":"client-7","amount":"100","currency":"KZT"}""", settings.body)
        // The page that comes back names the path it was posted to, which ties the post to the URL
        // in the settings.
        assertEquals("<html><body>/acquirer/ecompay</body></html>", fakes.await(viewModel.postResultFlow) { it != null })

        viewModel.onCardAddSuccess()
        fakes.await(viewModel.cardAddSuccessFlow) { it }
        fakes.await(viewModel.isLoadingFlow) { !it }
        assertEquals(false, viewModel.readyToBindFlow.value)
        // Filtering to getCards and mark calls and sorting them makes the check independent of
        // call order, and it requires each of the two calls exactly once.
        assertEquals(listOf("getCards()", "markRatePromptShown()"), fakes.calls.filter { it.startsWith("getCards") || it.startsWith("mark") }.sorted())
    }

    @Test
    fun aFailedFormRequestShowsTheServersMessageAndEndsLoading() {
        // The tokens are revoked before construction, so the very first settings request is
        // refused.
        server.backend.state.revokeTokens(PHONE)
        val viewModel = viewModel()
        val error = MutableStateFlow<String?>(null)
        // errorFlow is copied into a state flow so that await can poll it like the other flows.
        viewModel.viewModelScope.launch { viewModel.errorFlow.collect { error.value = it } }
        assertEquals("Unauthorized", fakes.await(error) { it != null })
        assertEquals(false, fakes.await(viewModel.isLoadingFlow) { !it })
        assertEquals(null, viewModel.settingsFlow.value)
    }

    private companion object {
        const val PHONE = "+79990001122"
    }
}
