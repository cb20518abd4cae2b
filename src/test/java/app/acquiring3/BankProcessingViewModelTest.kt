/*
 * Tests the bank-app processing screen's view model, which is built with a replaying websocket
 * flow, a cards repository holding a cached and a fresh list, and a timeout taken from the flag
 * config. A binding result reaches it in one of four ways: from the socket flow, from sendResult
 * or ProcessCardUpdate, from a card that appears only in the forced-refresh list, or from the
 * timeout countdown. Each test sends ProcessingEvents and waits on the state flow for a
 * BankProcessingStatus. Some tests then read the next side effect. The helpers wait at most five
 * seconds, so a status that never comes fails the test instead of hanging it.
 */
package app.acquiring3

import api.result.ApiResult
import app.acquiring2.PaymentProvider
import app.cards.CardsInteractor
import app.websocket.mapping.WebsocketEvents
import cards.CardsRepository
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.altavan.base_websocket.api.entity.WebsocketBankProcessingPending
import ru.altavan.core_flagr.api.entity.ProcessingPendingTimeout
import ru.altavan.data_cards.api.entity.CardsResponse
import ru.altavan.feature_acquiring_bank_processing.api.SelvaRoProcessingArgument
import testutil.Fakes

/** After the bank app, the binding result comes by websocket, by a new card, or by the timeout. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BankProcessingViewModelTest {

    private val fakes = Fakes()
    /**
     * replay = 1 keeps the last result, so tryEmit succeeds before anything collects. A view model
     * that subscribes later, as in the first test where StartDataCollecting comes before the emit
     * is handled, still receives it.
     */
    private val socket = MutableSharedFlow<WebsocketBankProcessingPending>(replay = 1)

    /**
     * Gson fills only id, isPending and cardType. Cards are then told apart by id alone, as the
     * new-card test needs.
     */
    private fun card(id: String) = Gson().fromJson("""{"id":"$id","isPending":false,"cardType":"Visa"}""", CardsResponse.Card::class.java)

    /** Cards as the backend lists them: the cached list, and the fresh one. */
    private class Cards(val cached: List<CardsResponse.Card>, val fresh: List<CardsResponse.Card>) : CardsRepository {
        override suspend fun setDefaultCard(cardId: String): ApiResult<Unit> = ApiResult.ApiResultSuccess(Unit)
        // forceUpdate selects the fresh list and anything else selects the cached one. With cached
        // [c1] and fresh [c1, c2], only c2 is in the fresh list and not the cached one.
        override suspend fun getCards(forceUpdate: Boolean) = ApiResult.ApiResultSuccess(if (forceUpdate) fresh else cached)
        override suspend fun deleteCard(cardId: String): ApiResult<Unit> = ApiResult.ApiResultSuccess(Unit)
        override suspend fun clearCache() = Unit
    }

    private fun viewModel(
        provider: PaymentProvider = PaymentProvider.SBER_PAY,
        fromAuth: Boolean = false,
        cards: CardsRepository = Cards(emptyList(), emptyList()),
        timeoutSeconds: Int = 600,
    ) = BankProcessingViewModel(
        application = RuntimeEnvironment.getApplication(),
        argument = SelvaRoProcessingArgument(provider, "bank://pay", fromAuth),
        cardsInteractor = CardsInteractor(RuntimeEnvironment.getApplication(), cards, fakes.fake()),
        flagrConfigRepository = fakes.fake("getProcessingPendingTimeout" to ProcessingPendingTimeout(timeoutSeconds)),
        logger = fakes.logger(),
        appMetricLogger = fakes.fake(),
        websocketInteractor = fakes.fake<WebsocketEvents>("getBankProcessingPending" to socket),
        dispatcher = Dispatchers.IO,
    )

    /**
     * first also tests the current state, so a status that is already reached returns at once.
     * Otherwise the call waits up to 5000 ms and then throws a timeout.
     */
    private fun BankProcessingViewModel.reaches(status: BankProcessingStatus) = runBlocking {
        withTimeout(5_000) { container.stateFlow.first { it.screenState == status } }
    }

    /**
     * The event is sent first, and then the first side effect from the flow is returned, with the
     * same five-second bound.
     */
    private fun BankProcessingViewModel.effectOf(event: ProcessingEvent) = runBlocking {
        onEvent(event)
        withTimeout(5_000) { container.sideEffectFlow.first() }
    }

    @Test
    fun theWebsocketReportsTheBindingAndOkReturnsToTheEntryPoint() {
        val viewModel = viewModel()
        viewModel.onEvent(ProcessingEvent.StartDataCollecting)
        // The test expects cardType "sberbank" to count as a result for the default SBER_PAY
        // provider.
        socket.tryEmit(Gson().fromJson("""{"cardType":"sberbank","isSuccess":true}""", WebsocketBankProcessingPending::class.java))
        viewModel.reaches(BankProcessingStatus.SUCCESS)
        assertEquals(NavigationEffect.ReturnToEntryPoint, viewModel.effectOf(ProcessingEvent.CloseScreen(isSuccessBinding = true)))
    }

    @Test
    fun onlyAResultForTheChosenBankCountsAndAFailureShowsFail() {
        val viewModel = viewModel(PaymentProvider.TINKOFF_PAY)
        // join waits for the job that sendResult returns, so the state below is read after this
        // result was handled. A "sberbank" result for TINKOFF_PAY leaves BANK_APP_OPENING in
        // place.
        runBlocking { viewModel.sendResult(isSuccess = true, cardType = "sberbank", isTimeOutReached = false).join() }
        assertEquals(BankProcessingStatus.BANK_APP_OPENING, viewModel.container.stateFlow.value.screenState)
        // A failed result whose cardType the test expects to match TINKOFF_PAY, so the state
        // should move to FAIL.
        viewModel.onEvent(ProcessingEvent.ProcessCardUpdate(isSuccess = false, cardType = "TinkoffPay", isTimeOutReached = false))
        viewModel.reaches(BankProcessingStatus.FAIL)
    }

    @Test
    fun aSocketResultForAnotherBankLeavesTheTimeoutRunning() {
        // With a one-second timeout, the "TinkoffPay" result below does not count for SBER_PAY.
        // TIMEOUT_FAIL then comes after about one second, well inside the five-second wait.
        val viewModel = viewModel(timeoutSeconds = 1)
        viewModel.onEvent(ProcessingEvent.StartTimeoutCountdown)
        socket.tryEmit(Gson().fromJson("""{"cardType":"TinkoffPay","isSuccess":true}""", WebsocketBankProcessingPending::class.java))
        viewModel.onEvent(ProcessingEvent.StartDataCollecting)
        viewModel.reaches(BankProcessingStatus.TIMEOUT_FAIL)
    }

    @Test
    fun noResultBeforeTheTimeoutShowsTheTimeoutAndRetryReopensTheBank() {
        // A zero-second countdown ends at once. fromAuth = true is the case in which closing
        // without a binding is expected to show the map screen.
        val viewModel = viewModel(fromAuth = true, timeoutSeconds = 0)
        viewModel.onEvent(ProcessingEvent.StartTimeoutCountdown)
        viewModel.reaches(BankProcessingStatus.TIMEOUT_FAIL)
        assertEquals(NavigationEffect.OpenBankRedirectUrl("bank://pay"), viewModel.effectOf(ProcessingEvent.TryBankProcessingAgain))
        viewModel.reaches(BankProcessingStatus.PROCESSING)
        assertEquals(NavigationEffect.ShowMapScreen, viewModel.effectOf(ProcessingEvent.CloseScreen(isSuccessBinding = false)))
    }

    @Test
    fun aCardThatAppearsOnlyInTheFreshListMeansTheBindingSucceeded() {
        // Cached [c1] and fresh [c1, c2]: CheckNewCard is expected to find c2 and report SUCCESS.
        val viewModel = viewModel(cards = Cards(listOf(card("c1")), listOf(card("c1"), card("c2"))))
        viewModel.onEvent(ProcessingEvent.CheckNewCard)
        viewModel.reaches(BankProcessingStatus.SUCCESS)
    }
}
