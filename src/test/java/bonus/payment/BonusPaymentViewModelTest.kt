package bonus.payment

import api.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.data_qpay.impl.QpayRepositoryImpl
import testutil.Fakes
import testutil.SignedInBackend

/** A QPay invoice sends the user to the bank app and its status, polled from the backend, ends the payment. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BonusPaymentViewModelTest {

    private val fakes = Fakes()
    private val server = SignedInBackend(fakes)
    private val qpay = QpayRepositoryImpl(server.httpClient, server.endpoints, server.flags, Dispatchers.IO)

    @After
    fun stop() = server.stop()

    private fun finalState(invoiceId: String): Pair<PaymentEvent, PaymentState> = runBlocking {
        val viewModel = BonusPaymentViewModel(500, "qpay://invoice", invoiceId, qpay)
        val effect = withTimeout(5_000) { viewModel.container.sideEffectFlow.first() }
        effect to withTimeout(10_000) { viewModel.container.stateFlow.first { it.processingStatus != PaymentUiStatus.IN_PROGRESS } }
    }

    @Test
    fun aPaidInvoiceEndsInSuccessAfterOpeningTheBankApp() {
        val invoice = runBlocking { qpay.createPayment(500) }
        val invoiceId = (invoice as ApiResult.ApiResultSuccess).data.internalId!!
        server.backend.state.paid = true
        val (effect, state) = finalState(invoiceId)
        assertEquals(PaymentEvent.OpenQpayWallet("qpay://invoice"), effect)
        assertEquals(PaymentState(PaymentUiStatus.SUCCESS, "500"), state)
    }

    @Test
    fun anInvoiceTheBackendDoesNotKnowEndsInFailure() {
        assertEquals(PaymentUiStatus.FAIL, finalState("qpay-unknown").second.processingStatus)
    }
}
