package subscription.receipt

import app.data.AppPreferences
import app.receipt.ReceiptRepositoryImpl
import buildinfo.BuildInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testutil.Fakes

/** Job 8.13: a purchase tapped in the subscription's receipts opens that purchase's receipt page on the app's server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SubscriptionReceiptViewModelTest {

    @Test
    fun aTappedPurchaseOpensItsReceipt() {
        val fakes = Fakes()
        // A debug build takes its server from the selected server setting.
        val receipts = ReceiptRepositoryImpl(
            fakes.fake<AppPreferences>("getSelectedCityId" to "127.0.0.1:8443"),
            fakes.fake<BuildInfo>("isActive" to true),
            RuntimeEnvironment.getApplication(),
        )
        val viewModel = SubscriptionReceiptViewModel("sub-plus", fakes.unused(ru.altavan.data_subscription.api.entity.SubscriptionInteractor::class.java), receipts)

        viewModel.handleEvent(ReceiptScreenEvent.OnReceiptItemClicked("r-1"))
        fakes.await(viewModel.state) { (fakes.pendingEffects(viewModel) as List<*>).isNotEmpty() }
        assertEquals(listOf(ReceiptEffect.OpenReceipt("https://127.0.0.1:8443/receipt/api/receipt?newReceiptId=r-1")), fakes.pendingEffects(viewModel))
    }
}
