/*
 * Drives CardSelectViewModel directly, without the sheet's UI. The view model is built over a
 * cards repository fake that is shared with a real CardsInteractor. The test sends an update event
 * and then a choose event, and checks both the state flow and the calls the fake recorded. The
 * update must be sent and awaited until both cards are in the state, so that the later choice
 * names a card the state already holds.
 */
package cardselect

import androidx.core.app.ActivityOptionsCompat
import api.result.ApiResult
import app.screen2.ObvoVikInitOptions
import ru.telvolin.paysdk.PayResultContract
import app.cards.CardsInteractor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import obvovik.binding.ObvoVikBindingManager
import payment.options.MelbeVelMethodUseCase
import ru.altavan.data_cards.api.entity.CardsResponse
import ru.altavan.feature_card_select.api.entity.CardSelectSheetArgument
import testutil.Fakes

/** Choosing a card in the card select sheet makes it the default card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CardSelectViewModelTest {

    /**
     * Builds a card whose masked number ends in the given id and whose default flag is given; the
     * other constructor arguments are null or false.
     */
    private fun card(id: String, isDefault: Boolean) =
        CardsResponse.Card(id, "visa", null, "4111 **** **** $id", null, null, null, isDefault, false, null, null, false, null)

    @Test
    fun choosingACardMakesItTheDefault() {
        val fakes = Fakes()
        val application = RuntimeEnvironment.getApplication()
        val cardsRepository = fakes.fake<cards.CardsRepository>(
            "getCards" to ApiResult.ApiResultSuccess(listOf(card("1111", true), card("2222", false))),
            "setDefaultCard" to ApiResult.ApiResultSuccess(Unit),
        )
        // The same cardsRepository instance goes into CardsInteractor and is also passed directly,
        // so both paths share one set of answers and one record of calls.
        val viewModel = CardSelectViewModel(
            application,
            CardSelectSheetArgument(entryPoint = "wallet"),
            object : CardSelector() {
                // The card selector's launch and unregister do nothing, so choosing a card starts
                // no payment activity during the test.
                override fun launch(input: ObvoVikInitOptions, options: ActivityOptionsCompat?) = Unit
                override fun unregister() = Unit
                override val contract get() = PayResultContract()
            },
            CardsInteractor(application, cardsRepository, fakes.fake()),
            cardsRepository,
            fakes.unused(MelbeVelMethodUseCase::class.java),
            fakes.fake(), fakes.fake(), fakes.fake(), fakes.fake(), fakes.fake(), fakes.fake(), fakes.fake(),
            fakes.unused(ObvoVikBindingManager::class.java),
            fakes.fake(), fakes.fake(), fakes.fake(), fakes.logger(), fakes.fake(),
        )

        viewModel.onEvent(PaymentEvent.OnUpdateCards)
        fakes.await(viewModel.container.stateFlow) { it.bindCards.size == 2 }
        viewModel.onEvent(PaymentEvent.OnChooseNewDefaultCard("2222"))

        assertEquals("2222", fakes.await(viewModel.container.stateFlow) { it.defaultCard.id == "2222" }.defaultCard.id)
        assertTrue("setDefaultCard(2222)" in fakes.calls)
    }
}
