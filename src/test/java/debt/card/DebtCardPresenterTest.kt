/*
 * Exercises DebtCardPresenter with a CardsInteractor whose card and place repositories answer
 * every request with an error, so state and side effects are checked with no card loaded. Each
 * test builds a fresh presenter, sends events with onEvent and reads the next side effect from
 * sideEffectFlow. Each wait is capped at 5 s.
 */
package debt.card

import api.result.ApiResult
import app.cards.CardsInteractor
import cards.CardsRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import places.data.PlacesRepository
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.data_cards.api.entity.CardsResponse
import ru.altavan.data_places.api.entity.PaymentOptionsResponse
import ru.altavan.data_places.api.entity.UserPlacesResponse
import ru.altavan.feature_main_screen.debts.api.DebtType

/** The debt sheet shows the debt and opens the pay screen or the card sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DebtCardPresenterTest {

    /** A cards backend whose card list request fails. */
    private class NoCards : CardsRepository {
        override suspend fun setDefaultCard(cardId: String): ApiResult<Unit> = ApiResult.ApiResultError("500")
        override suspend fun getCards(forceUpdate: Boolean): ApiResult<List<CardsResponse.Card>> =
            ApiResult.ApiResultError("500", statusCode = 500)
        override suspend fun deleteCard(cardId: String): ApiResult<Unit> = ApiResult.ApiResultError("500")
        override suspend fun clearCache() = Unit
    }

    /**
     * A places backend whose payment options and places requests both fail with a 500 message.
     */
    private class NoPlaces : PlacesRepository {
        override suspend fun getPaymentOptions(forceUpdate: Boolean): ApiResult<PaymentOptionsResponse> =
            ApiResult.ApiResultError("500")
        override suspend fun getMyPlaces(forceUpdate: Boolean): ApiResult<UserPlacesResponse> =
            ApiResult.ApiResultError("500")
        override suspend fun clearCache() = Unit
    }

    /**
     * The debt text, transport type and debt type are constructor inputs. The first test expects
     * the debt text and the debt type to appear unchanged in the initial state.
     */
    private fun presenter() = DebtCardPresenter(
        CardsInteractor(RuntimeEnvironment.getApplication(), NoCards(), NoPlaces()),
        "150 ₽",
        TransportType.Scooter,
        DebtType.ACTIVE_RIDE,
    )

    @Test
    fun theSheetShowsTheDebtAndPayOpensThePayScreen() = runBlocking {
        val presenter = presenter()
        val state = presenter.container.stateFlow.value
        assertEquals("150 ₽", state.debt)
        assertEquals(DebtType.ACTIVE_RIDE, state.debtType)
        presenter.onEvent(DebtsEvent.OnPayClicked)
        assertEquals(ActivityState.ShowPay, withTimeout(5_000) { presenter.container.sideEffectFlow.first() })
    }

    @Test
    fun closingDismissesAndChoosingACardOpensTheCardSheet() = runBlocking {
        val presenter = presenter()
        // Side effects are read one at a time: first() after each event takes the next effect, so
        // Dismiss is expected before ShowSelectCard, and the presenter still answers events after
        // dismissing.
        presenter.onEvent(DebtsEvent.OnCloseClicked)
        assertEquals(ActivityState.Dismiss, withTimeout(5_000) { presenter.container.sideEffectFlow.first() })
        presenter.onEvent(DebtsEvent.OnSelectCardClicked)
        assertEquals(ActivityState.ShowSelectCard, withTimeout(5_000) { presenter.container.sideEffectFlow.first() })
    }
}
