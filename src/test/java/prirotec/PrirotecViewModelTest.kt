/*
 * Tests PrirotecViewModel, built with a form URL, a fromAuth flag, a card repository fake that
 * answers getCards with an empty success, and two further fakes. The effects helper sends events
 * and collects as many side effects as events sent, so each event here is expected to produce
 * exactly one effect. The first test covers the path after sign-in, which ends on the map. The
 * second covers the other path, the payment error, and the loading flag in the state.
 */
package prirotec

import api.result.ApiResult
import cards.CardsRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.Fakes

/** The Prirotec page reports a bound card, then closing refreshes the cards and leaves for the map or the caller. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PrirotecViewModelTest {

    /**
     * Shared by both view-model builds, so fakes.calls records the calls made through all of its
     * fakes.
     */
    private val fakes = Fakes()

    private fun viewModel(fromAuth: Boolean) = PrirotecViewModel(
        "https://acquirer/form",
        fromAuth,
        fakes.fake<CardsRepository>("getCards" to ApiResult.ApiResultSuccess(emptyList<Any>())),
        fakes.fake(),
        fakes.fake(),
    )

    /**
     * If an event produces no effect, the five-second timeout fails the test; effects beyond the
     * count are not collected.
     */
    private fun effects(viewModel: PrirotecViewModel, vararg events: PrirotecEvent): List<PrirotecEffect> = runBlocking {
        events.forEach(viewModel::handleEvent)
        withTimeout(5_000) { viewModel.container.sideEffectFlow.take(events.size).toList() }
    }

    @Test
    fun aBoundCardIsReportedAndClosingAfterSignInGoesToTheMap() {
        val viewModel = viewModel(fromAuth = true)
        // Before any event, the state holds the given URL with isUrlLoading true.
        assertEquals(PrirotecState("https://acquirer/form", isUrlLoading = true), viewModel.container.stateFlow.value)
        assertEquals(listOf(PrirotecEffect.SetCardBoundResult), effects(viewModel, PrirotecEvent.OnCardBindingSuccess))
        assertEquals(listOf(PrirotecEffect.ShowMapScreen), effects(viewModel, PrirotecEvent.OnCloseScreen))
        // Narrows all recorded calls to these two names, so the check covers their order
        // (rate-prompt mark first, then the card refresh) and ignores every other call.
        assertEquals(listOf("markRatePromptShown()", "getCards()"), fakes.calls.filter { it == "markRatePromptShown()" || it == "getCards()" })
    }

    @Test
    fun elsewhereClosingAndBackReturnToTheCallerAndMirPayErrorsAreShown() {
        val viewModel = viewModel(fromAuth = false)
        // With fromAuth false, both close and back yield CloseScreen rather than ShowMapScreen.
        assertEquals(listOf(PrirotecEffect.CloseScreen), effects(viewModel, PrirotecEvent.OnCloseScreen))
        assertEquals(listOf(PrirotecEffect.CloseScreen), effects(viewModel, PrirotecEvent.OnBackClicked))
        assertEquals(listOf(PrirotecEffect.ShowMirPayError), effects(viewModel, PrirotecEvent.OnMirPayError))
        viewModel.handleEvent(PrirotecEvent.OnChangeLoadingStatus(false))
        // The loading change produces no effect, only new state, so the test waits on the state
        // flow for isUrlLoading to become false.
        runBlocking { withTimeout(5_000) { viewModel.container.stateFlow.first { !it.isUrlLoading } } }
    }
}
