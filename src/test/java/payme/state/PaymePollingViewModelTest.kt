/*
 * Checks that the Payme polling view model, once started, first emits an effect that opens the
 * wallet link and then polls the invoice status through a faked PaymeApi until the answer ends the
 * in-progress state. The fake records each call as its name with its arguments, so the test can
 * check exactly which requests were made.
 */
package payme.state

import android.app.Application
import api.result.ApiResult
import app.payme.PaymeApi
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.data_payme.api.entity.PaymeStatusResponse
import testutil.Fakes

/** Payme processing opens the Payme wallet, then polls the invoice until it is paid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymePollingViewModelTest {

    @Test
    fun opensTheWalletAndSucceedsOnceTheInvoiceIsPaid() = runBlocking {
        val fakes = Fakes()
        val paid = Gson().fromJson("""{"status":"Paid"}""", PaymeStatusResponse::class.java)
        val payme = fakes.fake<PaymeApi>("getPaymeInvoiceStatus" to ApiResult.ApiResultSuccess(paid))
        // The first argument shows up in the state's bonuses as text: 300 becomes "300".
        val viewModel = PaymePollingViewModel(300, "payme://checkout/inv-1", "inv-1", payme)

        viewModel.onEvent(PaymeProcessingEvent.Start)
        val effect = withTimeout(5_000) { viewModel.container.sideEffectFlow.first() }
        // Waits for the first state that has left IN_PROGRESS; withTimeout fails the test if that
        // takes more than 5 seconds.
        val state = withTimeout(5_000) { viewModel.container.stateFlow.first { it.processingStatus != PaymeProcessingStatus.IN_PROGRESS } }

        assertEquals(PaymeEffect.OpenPaymeWallet("payme://checkout/inv-1"), effect)
        assertEquals(PaymeProcessingStatus.SUCCESS, state.processingStatus)
        assertEquals("300", state.bonuses)
        // A single status request means one poll answered "Paid" ended the polling.
        assertEquals(listOf("getPaymeInvoiceStatus(inv-1)"), fakes.calls)
    }
}
