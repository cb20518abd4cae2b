/*
 * Tests ReceiptPresenter with a real ReceiptRepositoryImpl built on fakes, where getSelectedCityId
 * answers "city.example". It checks that the initial state holds the given operation and that a
 * receipt click yields an OpenReceipt effect with a URL built from configured parts and the
 * receipt id. It also checks that dismissing the sheet yields CloseSheet.
 */
package receipt.presentation

import app.receipt.ReceiptRepositoryImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.altavan.feature_wallet.impl.presentation.wallet_screen.entity.OperationView
import testutil.Fakes

/** The operation sheet shows its operation and opens the operation's receipt or closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReceiptPresenterTest {

    /**
     * newReceiptId 42 is the id that must end up in the receipt URL's query.
     */
    private val operation = OperationView(
        0, "Top-up", "Card", "12:00", null, null, "500 ₽", "500", "", "", 0,
        isCurrentDay = true, isMinutePassOperation = false, newReceiptId = "42", info = emptyList(), isDetailInfoEnabled = false,
    )

    @Test
    fun aReceiptOpensAtTheReceiptServiceAndDismissClosesTheSheet() = runBlocking {
        val fakes = Fakes()
        val presenter = ReceiptPresenter(
            operation,
            ReceiptRepositoryImpl(fakes.fake("getSelectedCityId" to "city.example"), fakes.fake(), RuntimeEnvironment.getApplication()),
        )
        // Before any event, the state exposes the operation passed in.
        assertEquals(operation, presenter.container.stateFlow.value.operationView)
        presenter.onEvent(ReceiptEvent.OnReceiptClicked(operation.newReceiptId))
        // The expected URL is literal text: it starts with receiptBaseUrl and
        // receiptPathSecondary, then the receipt path, then newReceiptId=42.
        assertEquals(
            ReceiptEffect.OpenReceipt("receiptBaseUrlreceiptPathSecondary/receipt/api/receipt?newReceiptId=42"),
            withTimeout(5_000) { presenter.container.sideEffectFlow.first() },
        )
        presenter.onEvent(ReceiptEvent.OnDismissClicked)
        // The second effect, read with a fresh first() collection, is CloseSheet.
        assertEquals(ReceiptEffect.CloseSheet, withTimeout(5_000) { presenter.container.sideEffectFlow.first() })
    }
}
