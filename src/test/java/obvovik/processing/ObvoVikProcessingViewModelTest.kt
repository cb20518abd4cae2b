/*
 * Runs the wallet-processing view model against a signed-in test backend, using a real cards
 * interactor and repository over the backend's HTTP client and a fake websocket. The card list is
 * loaded first, a new wallet card is then added on the backend, and a binding event is pushed
 * through the socket. The test expects the bound-card side effect and a state in Success that
 * shows the new card's id.
 */
package obvovik.processing

import app.cards.CardsInteractor
import app.websocket.mapping.WebsocketEvents
import backend.BackendState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.altavan.base_mts_pay.entity.ObvoVikBindingState
import ru.altavan.base_websocket.api.entity.WebsocketObvoVikBinding
import ru.altavan.data_cards.impl.data.CardsRepositoryImpl
import ru.altavan.feature_mts_pay_processing.api.ObvoVikProcessingArgument
import testutil.Fakes
import testutil.SignedInBackend

/** While the pay-SDK wallet is linked, the websocket's binding event makes the screen look for the new wallet card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ObvoVikProcessingViewModelTest {

    private val fakes = Fakes()
    private val server = SignedInBackend(fakes)

    @After
    fun stop() = server.stop()

    @Test
    fun theBindingEventWithANewWalletCardEndsInSuccess() = runBlocking {
        val application = RuntimeEnvironment.getApplication()
        val cards = CardsInteractor(
            application,
            CardsRepositoryImpl(server.httpClient, server.endpoints, server.flags, Dispatchers.IO),
            fakes.fake(),
        )
        cards.loadCards(true) // the list the payment-methods screen had before the link
        // The card is added after the first load, so it is missing from the interactor's earlier
        // list; single() requires exactly one user on the backend.
        server.backend.state.users.values.single().cards += BackendState.Card("wallet-1", "2200 **** 0001", "Mir", "ObvoVik", false)
        // replay = 1 keeps the emitted event for a collector that subscribes after the emit, so
        // Init need not have finished subscribing first.
        val socket = MutableSharedFlow<WebsocketObvoVikBinding>(replay = 1)
        val viewModel = ObvoVikProcessingViewModel(
            application,
            ObvoVikProcessingArgument(ObvoVikBindingState.Process, isFromAuth = false, isFromWidget = false),
            fakes.fake(),
            cards,
            fakes.fake<WebsocketEvents>("getObvoVikBinding" to socket),
            fakes.logger(),
            Dispatchers.IO,
            fakes.fake(),
        )

        viewModel.handleEvent(ObvoVikProcessingAction.Init)
        socket.emit(WebsocketObvoVikBinding("2200 **** 0001", "Mir"))
        assertEquals(ObvoVikProcessingResult.SetCardBoundResult, withTimeout(10_000) { viewModel.container.sideEffectFlow.first() })
        // The side effect may arrive before the card data reaches state, so this waits for the
        // card data separately.
        val state = withTimeout(5_000) { viewModel.container.stateFlow.first { it.cardViewData != null } }
        assertEquals(ObvoVikBindingState.Success, state.bindingState)
        assertEquals("wallet-1", state.cardViewData?.id)
    }
}
