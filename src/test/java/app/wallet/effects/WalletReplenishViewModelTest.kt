/*
 * Drives WalletReplenishViewModel against a signed-in backend over HTTP. The bonuses and cards
 * repositories are real and use the server's client, endpoints and flags, and the other
 * dependencies are fakes. The preferences fake answers getAps with "SBP", so OnUpdateAps selects
 * PaymentMethod.SBP. OnValueChange then sets the amount and OnReplenish starts the top-up. Each
 * test waits on the container's stateFlow or sideEffectFlow under a timeout, then checks the
 * backend user's deposit100 in hundredths (300 typed is 30_000). The backend's paid flag decides
 * whether a top-up goes through.
 */
package app.wallet.effects

import api.result.ApiResult
import app.cards.CardsInteractor
import com.google.gson.Gson
import org.robolectric.RuntimeEnvironment
import places.data.PlacesRepository
import ru.altavan.data_cards.impl.data.CardsRepositoryImpl
import ru.altavan.data_places.api.entity.UserPlacesResponse
import app.data.AppPreferences
import app.payment.bonus.ReplenishInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import payment.enums.PaymentMethod
import ru.altavan.data_bonuses.impl.data.BonusesRepositoryImpl
import testutil.Fakes
import testutil.SignedInBackend

/** With the payment service the user chose last time, a typed amount tops the balance up on the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WalletReplenishViewModelTest {

    private val fakes = Fakes()
    /**
     * The backend is built from the same Fakes as the view model's dependencies and is stopped
     * after each test.
     */
    private val server = SignedInBackend(fakes)

    @After
    fun stop() = server.stop()

    /**
     * places defaults to a fake that answers nothing, and the minimal-deposit test passes one that
     * has a minimum.
     */
    private fun viewModel(places: PlacesRepository = fakes.fake()): WalletReplenishViewModel {
        // The same preferences instance goes to the view model and to ReplenishInteractor, so both
        // read "SBP" as the last chosen service.
        val preferences = fakes.fake<AppPreferences>("getAps" to "SBP")
        return WalletReplenishViewModel(
            BonusesRepositoryImpl(server.httpClient, server.endpoints, server.flags, Dispatchers.IO),
            preferences, places,
            CardsInteractor(RuntimeEnvironment.getApplication(), CardsRepositoryImpl(server.httpClient, server.endpoints, server.flags, Dispatchers.IO), places),
            ReplenishInteractor(fakes.fake(), preferences), fakes.fake(), fakes.fake(), fakes.logger(), fakes.fake(),
        )
    }

    /** The screen with its service (SBP) chosen and 300 typed, then the top-up tapped. */
    private suspend fun toppingUp300(): WalletReplenishViewModel {
        val viewModel = viewModel()
        viewModel.onEvent(ReplenishEvent.OnUpdateAps)
        // Each event is followed by a wait for its state, so the next event sees it. A wait that
        // times out fails the test with a TimeoutCancellationException.
        withTimeout(5_000) { viewModel.container.stateFlow.first { it.selectedAps == PaymentMethod.SBP } }
        viewModel.onEvent(ReplenishEvent.OnValueChange("300"))
        withTimeout(5_000) { viewModel.container.stateFlow.first { it.textFieldValue.text == "300" } }
        // Returns without waiting for the top-up itself, and each caller waits for the outcome it
        // expects.
        viewModel.onEvent(ReplenishEvent.OnReplenish)
        return viewModel
    }

    @Test
    fun aTypedAmountIsToppedUpThroughTheChosenService(): Unit = runBlocking {
        // paid is set before the top-up starts, so the backend accepts it.
        server.backend.state.paid = true
        val viewModel = toppingUp300()
        val user = server.backend.state.users.values.single()
        // The top-up completes asynchronously, so the deposit is polled every 20 ms for up to 10
        // s. The 300 typed arrives as 30_000.
        withTimeout(10_000) { while (user.deposit100 == 0L) delay(20) }
        assertEquals(30_000L, user.deposit100)
        // The confirm-URL spinner must also stop once the top-up has gone through.
        withTimeout(5_000) { viewModel.container.stateFlow.first { !it.isApsConfirmUrlLoading } }
    }

    /** Rule: a top-up the backend refuses (unpaid) shows its error and stops the spinner. */
    @Test
    fun aRefusedTopUpShowsTheErrorAndStopsLoading(): Unit = runBlocking {
        // paid is left false here, so the backend refuses the top-up.
        val viewModel = toppingUp300()
        withTimeout(10_000) { viewModel.container.sideEffectFlow.first { it is ReplenishEvent2.ShowErrorToastEvent } }
        assertEquals(false, viewModel.container.stateFlow.value.isApsConfirmUrlLoading)
        assertEquals(0L, server.backend.state.users.values.single().deposit100)
    }

    /** Rule: an amount under the city's minimal deposit is flagged and nothing is charged. */
    @Test
    fun anAmountUnderTheMinimalDepositIsFlaggedAndNotCharged(): Unit = runBlocking {
        server.backend.state.paid = true
        // The city's minimal deposit is 100 in this places response.
        val places = Gson().fromJson("""{"minimalDepositBonuses":{"value":100,"valueFormatted":"100 R"}}""", UserPlacesResponse::class.java)
        // The payment options call fails, which is enough to end the payment-method loading the
        // next wait checks.
        val viewModel = viewModel(fakes.fake<PlacesRepository>("getMyPlaces" to ApiResult.ApiResultSuccess(places), "getPaymentOptions" to ApiResult.ApiResultError(message = null)))
        viewModel.onEvent(ReplenishEvent.OnFetchData)
        // OnFetchData must have loaded the minimum before the amount is checked at replenish.
        withTimeout(10_000) { viewModel.container.stateFlow.first { it.minimalValue != null && !it.isPaymentMethodLoading } }
        viewModel.onEvent(ReplenishEvent.OnUpdateAps)
        viewModel.onEvent(ReplenishEvent.OnValueChange("50"))
        withTimeout(5_000) { viewModel.container.stateFlow.first { it.selectedAps == PaymentMethod.SBP && it.textFieldValue.text == "50" } }

        viewModel.onEvent(ReplenishEvent.OnReplenish)
        // 50 is under the minimum of 100, so the state flags a small value.
        withTimeout(5_000) { viewModel.container.stateFlow.first { it.isSmallValue } }
        // Gives any charge time to reach the backend before the deposit is checked as still 0.
        delay(500)
        assertEquals(0L, server.backend.state.users.values.single().deposit100)
    }
}
