/*
 * Builds PixPaymentViewModel over a faked PixPaymentService, WebsocketEvents and BonusesApi, and
 * waits until the created charge is in its state. It then checks that a copy click emits an
 * OpenLink effect carrying the charge's pixLink. Finally it pushes a payment confirmation through
 * the shared flow that stands in for the websocket and checks that the balance reaches the state's
 * bonuses.
 */
package payment5

import android.app.Application
import api.result.ApiResult
import app.websocket.mapping.WebsocketEvents
import com.google.gson.Gson
import data.bonuses.api.BonusesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pix.PixPaymentService
import ru.altavan.base_websocket.api.entity.WebsocketApsPaymentConfirm
import ru.altavan.data_pix_payment.api.entity.PixPaymentResponse
import ru.altavan.feature_wallet.api.entity.PixProcessingData
import testutil.Fakes

/** A Pix charge is created, its code copied, and the websocket's confirmation shows the new balance. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PixPaymentViewModelTest {

    @Test
    fun theChargeIsCreatedItsCodeCopiedAndTheConfirmationShowsTheBalance() = runBlocking {
        val fakes = Fakes()
        val gson = Gson()
        val charge = gson.fromJson(
            """{"paymentInternalId":"pix-1","pixLink":"00020126pix","amount":50,"paymentStatus":"Created","paymentExpireTimeInSeconds":300,"paymentLiveTimeInSeconds":300}""",
            PixPaymentResponse::class.java,
        )
        // replay = 1 keeps the last confirmation, so a collector that subscribes after the emit
        // still receives it.
        val socket = MutableSharedFlow<WebsocketApsPaymentConfirm>(replay = 1)
        // The processing data's amount of 50 matches the charge's amount. The BonusesApi fake is
        // given no answers.
        val viewModel = PixPaymentViewModel(
            PixProcessingData(isBepaid = false, amount = 50),
            fakes.fake<PixPaymentService>(
                "createPixPayment" to ApiResult.ApiResultSuccess(charge),
                "getPixPaymentByInternalId" to ApiResult.ApiResultSuccess(charge),
            ),
            fakes.fake<WebsocketEvents>("getApsPaymentConfirm" to socket),
            fakes.fake<BonusesApi>(),
        )
        // Both the create and the lookup calls answer with the same charge, so pixPayment fills in
        // whichever of the two the view model uses.
        withTimeout(5_000) { viewModel.container.stateFlow.first { it.pixPayment != null } }

        viewModel.onEvent(PixProcessingEvent.OnCopyClicked)
        assertEquals("00020126pix", (withTimeout(5_000) { viewModel.container.sideEffectFlow.first() } as PixProcessingEffect.OpenLink).link)

        // The balance value 150.0 is expected to show as "150" in the bonuses, not as its
        // formatted text.
        socket.emit(gson.fromJson("""{"balance":{"value":150.0,"valueFormatted":"150,00 R$"}}""", WebsocketApsPaymentConfirm::class.java))
        // The websocket is listened to on the main thread.
        val state = fakes.await(viewModel.container.stateFlow) { it.bonuses.isNotEmpty() }
        assertEquals("150", state.bonuses)
        // The first recorded call starting with "create" shows createPixPayment was called with no
        // arguments.
        assertEquals("createPixPayment()", fakes.calls.first { it.startsWith("create") })
    }
}
