package orderhistory

import backend.BackendState
import fragment.callbacks.FragmentManagerCallback
import java.util.UUID
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.altavan.app.App
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.allFragments
import testutil.allTexts
import testutil.tapTag
import testutil.tapText
import org.junit.Assert.assertTrue
import webpage.WebPageFragment

/** After the ride, from the app's start, signed in. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class OrderHistoryStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    /** The rider's past ride on scooter 100002 (10 minutes, 120 rub), ended an hour ago. */
    private fun pastRide(id: String = UUID.randomUUID().toString()) = synchronized(app.backend.state) {
        val s = app.backend.state
        val v = s.vehicles.getValue("100002")
        val end = s.clock() - 3_600_000
        s.user("+79990001122").orders += BackendState.Order(
            id, "+79990001122", v, end - 600_000, end, v.lat, v.lng, v.lat, v.lng, 12000, 0, 12000, 0,
        )
    }

    /** Signed in, the history the menu opens (its navigator), once it lists the past ride. */
    private fun openHistory() {
        app.start(signedIn = true)
        app.koin.get<FragmentManagerCallback>().attachTo(app.activity.supportFragmentManager)
        app.idleUntil { "OrderHistoryFragmentContainer" in app.allFragments() }
        app.idleUntil { app.allTexts().any { "100002" in it } }
    }

    /** Taps the past ride's row; its details open. */
    private fun openDetails() {
        app.tapText("100002")
        app.idleUntil { "orderDetailInfoTab" in app.allTexts() }
    }

    /** The ride history the menu opens (its navigator) lists the rider's past ride from the backend. */
    @Test
    fun historyListsThePastRide() {
        pastRide()
        openHistory()
        app.assertNoCrash()
    }

    /**
     * The ride's row opens its details: the backend's order, its cost and its info and price pages, with the
     * ride's insurer, its payment breakdown (50 rub to start, 70 rub for the minutes) and the rate's price a minute.
     */
    @Test
    fun aRideOpensItsDetails() {
        pastRide()
        openHistory()
        openDetails()
        assertTrue(app.allTexts().toString(), "120.00 \u20bd" in app.allTexts() && "orderDetailPriceTab" in app.allTexts())
        app.idleUntil { "renaissanceInsuranceSubtitle" in app.allTexts() }
        app.tapText("orderDetailPriceTab")
        app.idleUntil { app.allTexts().let { "order_history_start_price" in it && "70.00 \u20bd" in it } }
        assertTrue(app.allTexts().toString(), app.allTexts().any { "7.00 \u20bd/period_unit" in it })
    }

    /** The details' price page opens the ride's fiscal receipt, the page the receipt service shows for it. */
    @Test
    fun theDetailsOpenTheReceipt() {
        pastRide("order-9")
        openHistory()
        openDetails()
        app.tapText("orderDetailPriceTab")
        app.tapTag("OrderHistoryPriceReceiptItem0")
        val page = app.awaitFragment<WebPageFragment>()
        val args = page.requireArguments()
        val url = args.keySet().mapNotNull { args.get(it) as? String }.first { "newReceiptId=" in it }
        assertTrue(url, url.endsWith("/receipt/api/receipt?newReceiptId=receipt-order-9"))
        app.assertNoCrash()
    }
}
