/*
 * Checks two wallet top-up paths through WalletProcessingViewModel. With an APS argument, Init
 * posts OpenAps with the bank URL. A confirmation on the websocket then moves the state to SUCCESS
 * with the bonus total. With a Default argument whose bonus purchase fails, the state moves to
 * FAIL with the server's message, and a bonuses-profile load follows. Every wait is bounded at
 * five seconds.
 */
package app.payment.confirm

import api.result.ApiResult
import app.websocket.mapping.WebsocketEvents
import com.google.gson.Gson
import data.bonuses.api.BonusesApi
import data.payment.PaymentApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.base_websocket.api.entity.WebsocketApsPaymentConfirm
import ru.altavan.feature_wallet.api.entity.WalletProcessingArgument
import testutil.Fakes

/** An APS top-up opens the bank page and succeeds on the websocket's confirmation; a refused purchase fails. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WalletProcessingViewModelTest {

    private val fakes = Fakes()

    @Test
    fun apsTopUpSucceedsOnTheConfirmationAndARefusedPurchaseFails() = runBlocking {
        // With replay 1 the confirmation is kept for a collector that subscribes after the emit,
        // so emit and subscription may come in either order.
        val confirmations = MutableSharedFlow<WebsocketApsPaymentConfirm>(replay = 1)
        val websocket = fakes.fake<WebsocketEvents>("getApsPaymentConfirm" to confirmations)
        // The other two dependencies are fakes whose types are inferred from the constructor.
        val aps = WalletProcessingViewModel(WalletProcessingArgument.Aps("https://aps.test/confirm"), fakes.fake(), websocket, fakes.fake())

        aps.handleEvent(ProcessingIntent.Init)
        assertEquals(ProcessingNavigation.OpenAps("https://aps.test/confirm"), withTimeout(5_000) { aps.container.sideEffectFlow.first() })
        confirmations.emit(Gson().fromJson("""{"totalBonuses":{"value":150.0,"value100":15000.0,"valueFormatted":"150,00 ₽","valueFormattedWithoutZero":"150 ₽"}}""", WebsocketApsPaymentConfirm::class.java))
        val paid = withTimeout(5_000) { aps.container.stateFlow.first { it.processingStatus == ProcessingStatus.SUCCESS } }
        // Only the leading "150" is checked, which either formatted text in the confirmation
        // satisfies.
        assertTrue(paid.bonuses.startsWith("150"))

        val bonuses = fakes.fake<BonusesApi>("purchaseBonuses" to ApiResult.ApiResultError("Card declined"))
        // Default(500) takes the purchase path, and the fake BonusesApi answers it with an error.
        val refused = WalletProcessingViewModel(WalletProcessingArgument.Default(500), bonuses, websocket, fakes.fake<PaymentApi>())
        refused.handleEvent(ProcessingIntent.Init)
        val failed = withTimeout(5_000) { refused.container.stateFlow.first { it.processingStatus == ProcessingStatus.FAIL } }
        // The error text from the ApiResultError reaches the state unchanged.
        assertEquals("Card declined", failed.errorMessage)
        // Polls every 10 ms until a call recorded as "getBonusesProfile()" appears, and fails if
        // none comes within five seconds.
        withTimeout(5_000) { while ("getBonusesProfile()" !in fakes.calls) kotlinx.coroutines.delay(10) }
    }
}
