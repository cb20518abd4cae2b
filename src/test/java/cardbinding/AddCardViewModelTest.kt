package cardbinding

import app.cards.CardsInteractor
import app.card.form.CardFormValidator
import app.payment5.GooglePayHelper
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.altavan.data_cards.impl.data.CardsRepositoryImpl
import ru.altavan.data_payment.impl.PaymentRepositoryImpl
import testutil.Fakes
import testutil.SignedInBackend

/** Job 9.3: the form's encrypted card is bound on the backend without 3-D Secure, and the new card is the one the screen shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AddCardViewModelTest {

    private val fakes = Fakes()
    private val server = SignedInBackend(fakes)

    @After
    fun stop() = server.stop()

    private fun effects(viewModel: AddCardViewModel, count: Int): List<*> {
        fakes.await(viewModel.state) { (fakes.pendingEffects(viewModel) as List<*>).size >= count }
        return fakes.pendingEffects(viewModel) as List<*>
    }

    private fun viewModel(): AddCardViewModel {
        val application = RuntimeEnvironment.getApplication()
        val cards = CardsInteractor(application, CardsRepositoryImpl(server.httpClient, server.endpoints, server.flags, Dispatchers.IO), fakes.fake())
        kotlinx.coroutines.runBlocking { cards.loadCards(true) } // the list the payment-methods screen had
        return AddCardViewModel(
            "menu", false, fakes.fake(), fakes.logger(),
            PaymentRepositoryImpl(server.httpClient, server.endpoints, server.flags, Dispatchers.IO),
            cards, fakes.fake(), fakes.fake(), fakes.fake(), fakes.fake(), fakes.fake(),
            CardFormValidator(fakes.fake(), fakes.fake(), fakes.fake(), fakes.fake()), fakes.unused(GooglePayHelper::class.java), fakes.fake(), application, fakes.fake(),
        )
    }

    @Test
    fun theCardIsBoundAndShownAsTheNewCard() {
        val viewModel = viewModel()
        viewModel.handleEvent(CardEvent.ValueChange("4242424242424242", "12/30", "123"))
        fakes.await(viewModel.state) { it.cardNumber.isNotEmpty() }
        viewModel.handleEvent(CardEvent.BindCard("Card", "cryptogram-packet"))
        assertEquals(listOf(CardBindingEvent.OnGetBindingCard), effects(viewModel, 1))
        viewModel.handleEvent(CardEvent.GetBindingCard)
        assertEquals(CardBindingEvent.OnCardBindingComplete, effects(viewModel, 2)[1])
        val bound = server.backend.state.users.values.single().cards.single()
        assertEquals(bound.id, viewModel.state.value.cardViewData?.id)
    }

    /** Job 9.13: the bank's 3-D Secure answer is sent to the backend, and the card it confirms is then looked up. */
    @Test
    fun theThreeDsAnswerIsSentAndTheConfirmedCardLookedUp() {
        val viewModel = viewModel()
        viewModel.handleEvent(CardEvent.ThreeDsAuthCompleted("md-1", "pares-1"))
        assertEquals(listOf(CardBindingEvent.OnGetBindingCard), effects(viewModel, 1))
        assertEquals(1, server.backend.state.users.values.single().cards.size)
    }
}
