package app.wallet

import api.result.ApiResult
import app.payment.qpay.QpayClient
import backend.BackendState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.altavan.app.App
import testutil.AppStartRunner
import testutil.StartedApp
import walletrouter.WalletRouter
import app.payme.PaymeApi
import ru.altavan.feature_wallet.api.entity.PixProcessingData
import android.webkit.WebView
import java.util.UUID
import org.robolectric.Shadows.shadowOf
import testutil.allTexts
import testutil.tapTag
import testutil.tapText
import testutil.typeText
import testutil.views
import testutil.windows

/** The wallet from the app's start, signed in, opened through the app's wallet router. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class WalletStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    private fun bonuses(value100: Long) = synchronized(app.backend.state) {
        app.backend.state.users.values.single().bonus100 = value100
    }

    private fun user() = app.backend.state.users.values.single()

    /** The wallet shows the rider's bonus balance from the backend. */
    @Test
    fun walletShowsTheBonusBalance() {
        app.start(signedIn = true)
        bonuses(125_000)
        app.koin.get<WalletRouter>().showWalletOptions(app.activity.supportFragmentManager)
        app.idleUntil { "WalletScreenFragment" in app.fragments() }
        app.idleUntil { "1\u00a0250,00" in app.texts() }
        app.assertNoCrash()
    }

    /** Types 300 on the top-up screen, with the default card, and taps replenish; the processing screen opens. */
    private fun topUp300() {
        synchronized(app.backend.state) { user().cards += BackendState.Card("card-1", "424242******4242", "Visa", "QuasaVia", true) }
        app.koin.get<WalletRouter>().showDefaultScreen(app.activity.supportFragmentManager)
        app.idleUntil { "ReplenishContainerFragment" in app.fragments() }
        app.typeText("300")
        app.tapText("label_wallet_replenish")
        app.idleUntil { "ReplenishProcessingFragment" in app.fragments() }
    }

    /** An amount typed on the top-up screen, paid (on the processing screen), tops the deposit up on the backend. */
    @Test
    fun topUpPaysTheTypedAmount() {
        app.start(signedIn = true)
        app.backend.state.paid = true
        topUp300()
        app.idleUntil { synchronized(app.backend.state) { user().deposit100 } == 30_000L }
        app.idleUntil { app.texts().any { it.startsWith("successTitle") } }
        app.assertNoCrash()
    }

    /** The top-up screen shows the backend's bonus offer; its back arrow closes it. */
    @Test
    fun topUpBackArrowClosesTheScreen() {
        synchronized(app.backend.state) { app.backend.state.bonusPackets[50_000L] = 5_000L }
        app.start(signedIn = true)
        app.koin.get<WalletRouter>().showDefaultScreen(app.activity.supportFragmentManager)
        app.idleUntil { "ReplenishContainerFragment" in app.fragments() }
        app.idleUntil { "500.00 \u20bd" in app.texts() }
        app.tapTag("ReplenishScreenAppBarTestId")
        app.idleUntil { "ReplenishContainerFragment" !in app.fragments() }
        app.assertNoCrash()
    }

    /** Unpaid: the processing screen shows the backend's refusal and the deposit stays empty. */
    @Test
    fun topUpShowsTheRefusalWhenUnpaid() {
        app.start(signedIn = true)
        topUp300()
        app.idleUntil { "Payment was not completed" in app.texts() }
        assertTrue(synchronized(app.backend.state) { user().deposit100 } == 0L)
        app.assertNoCrash()
    }

    /** A QPay invoice made through the app's QPay client, as the top-up screen makes it; its processing screen opened by the wallet router. */
    private fun openQpayProcessing() {
        val invoice = runBlocking { app.koin.get<QpayClient>().createPayment(500) } as ApiResult.ApiResultSuccess
        app.koin.get<WalletRouter>().showInvoiceRedirect(
            app.activity.supportFragmentManager, 500, invoice.data.shortUrl.orEmpty(), invoice.data.internalId!!,
        )
        app.idleUntil { "QpayProcessingContainerFragment" in app.fragments() }
    }

    /** A paid QPay invoice ends in the success screen. */
    @Test
    fun qpayInvoiceEndsInSuccessWhenPaid() {
        app.start(signedIn = true)
        app.backend.state.paid = true
        openQpayProcessing()
        app.idleUntil { app.texts().any { it.startsWith("successTitle") } }
        app.assertNoCrash()
    }

    /** Unpaid: the invoice stays in processing while the backend reports it unpaid. */
    @Test
    fun qpayInvoiceStaysInProcessingWhileUnpaid() {
        app.start(signedIn = true)
        openQpayProcessing()
        app.idle(3_000)
        assertTrue(app.texts().toString(), app.texts().none { it.startsWith("successTitle") } && "failTitle" !in app.texts())
        app.backend.state.paid = true
        app.idleUntil { app.texts().any { it.startsWith("successTitle") } }
        app.assertNoCrash()
    }

    /** A ride's operation in the wallet opens its details, whose receipt button opens the ride's receipt page. */
    @Test
    fun operationDetailsOpenTheRidesReceipt() {
        val orderId = UUID.randomUUID().toString()
        synchronized(app.backend.state) {
            val s = app.backend.state
            val v = s.vehicles.getValue("100002")
            val end = s.clock() - 3_600_000
            s.user("+79990001122").orders += BackendState.Order(orderId, "+79990001122", v, end - 600_000, end, v.lat, v.lng, v.lat, v.lng, 12000, 0, 12000, 0)
        }
        app.start(signedIn = true)
        app.koin.get<WalletRouter>().showWalletOptions(app.activity.supportFragmentManager)
        app.tapText("Ride 100002")
        app.tapTag("ObvimexOperationReceiptButton")
        app.idleUntil { "WebPageFragment" in app.fragments() }
        app.idleUntil {
            app.windows().flatMap { views(it) }.filterIsInstance<WebView>()
                .any { shadowOf(it).lastLoadedUrl?.endsWith("/receipt/api/receipt?newReceiptId=receipt-$orderId") == true }
        }
        app.assertNoCrash()
    }

    /** A Pix top-up makes a charge of the amount on the backend and shows its Pix code to copy. */
    @Test
    fun pixTopUpShowsTheBackendsPixCode() {
        app.start(signedIn = true)
        app.koin.get<WalletRouter>().showPixProcessing(app.activity.supportFragmentManager, PixProcessingData(isBepaid = false, amount = 100))
        app.idleUntil { synchronized(app.backend.state) { app.backend.state.pixCharges.isNotEmpty() } }
        val (id, charge) = synchronized(app.backend.state) { app.backend.state.pixCharges.entries.single().toPair() }
        assertTrue(charge == ("+79990001122" to 100))
        app.idleUntil { "00020126pix.stand-in/$id" in app.allTexts() }
        app.assertNoCrash()
    }

    /** A Payme invoice made as the top-up screen makes it, opened by the wallet router; paid, it ends in success. */
    @Test
    fun paymeInvoiceEndsInSuccessOncePaid() {
        app.start(signedIn = true)
        val invoice = runBlocking { app.koin.get<PaymeApi>().createPaymeInvoice(500) } as ApiResult.ApiResultSuccess
        app.koin.get<WalletRouter>().showBonusRedirect(
            app.activity.supportFragmentManager, 500, invoice.data.paymentUrl.orEmpty(), invoice.data.orderId!!,
        )
        app.idleUntil { "PaymeStateFragment" in app.fragments() }
        app.idle(2_000)
        assertTrue(app.texts().toString(), app.texts().none { it.startsWith("successTitle") })
        app.backend.state.paid = true
        app.idleUntil(seconds = 30) { app.texts().any { it.startsWith("successTitle") } }
        app.assertNoCrash()
    }

    /** A top-up paid with cashback takes the points on the backend, tops the deposit up and shows success. */
    @Test
    fun cashbackPaymentTopsUpFromThePoints() {
        app.start(signedIn = true)
        app.backend.state.paid = true
        synchronized(app.backend.state) { user().cashback = 300 }
        app.koin.get<WalletRouter>().showBonusAmount(app.activity.supportFragmentManager, 200)
        app.idleUntil { "CashbackFragment" in app.fragments() }
        app.idleUntil { app.texts().any { it.startsWith("cashback_success_title") } }
        synchronized(app.backend.state) { assertTrue(user().cashback == 100 && user().deposit100 == 20_000L) }
        app.assertNoCrash()
    }

    /** More than the points: the payment fails and nothing is taken. */
    @Test
    fun cashbackPaymentBeyondThePointsFails() {
        app.start(signedIn = true)
        app.backend.state.paid = true
        synchronized(app.backend.state) { user().cashback = 100 }
        app.koin.get<WalletRouter>().showBonusAmount(app.activity.supportFragmentManager, 200)
        app.idleUntil { "title" in app.texts() && "subtitle" in app.texts() }
        synchronized(app.backend.state) { assertTrue(user().cashback == 100 && user().deposit100 == 0L) }
        app.assertNoCrash()
    }
}
