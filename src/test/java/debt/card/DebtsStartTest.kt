package debt.card

import app.ui.DebtsDialogListener
import backend.BackendState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.altavan.app.App
import ru.altavan.feature_main_screen.debts.api.DebtType
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.allTexts
import testutil.tapTag

/** Paying off a debt from the app's start, signed in, through the debt sheet the map's debt toast and the ride's bar open. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class DebtsStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    private fun user() = app.backend.state.users.values.single()

    /** Signed in with a bound card and a debt of 120; the debt sheet opened as the map's debt toast opens it; its retry tapped. */
    private fun payDebtFromTheSheet() {
        app.start(signedIn = true)
        synchronized(app.backend.state) {
            user().debt100 = 12_000
            user().cards += BackendState.Card("card-1", "424242******4242", "Visa", "QuasaVia", true)
        }
        app.koin.get<DebtsDialogListener>().showDebts(
            app.activity.supportFragmentManager, DebtType.MAP, ru.altavan.base_transport.api.entity.TransportType.NA, "120",
        )
        app.idleUntil { "DebtsBottomSheet" in app.fragments() }
        app.tapTag("MapDebtsRetryButton")
    }

    /** Retrying the payment from the debt sheet repays the debt on the backend and the pay screen says so. */
    @Test
    fun retryingThePaymentRepaysTheDebt() {
        app.backend.state.paid = true
        payDebtFromTheSheet()
        app.idleUntil { "defaultScreenTitle" in app.allTexts() }
        assertEquals(0L, synchronized(app.backend.state) { user().debt100 })
        app.assertNoCrash()
    }

    /** Unpaid: the pay screen shows the failure and the debt stays. */
    @Test
    fun aRefusedPaymentLeavesTheDebt() {
        payDebtFromTheSheet()
        app.idleUntil { "payFailedTitle" in app.allTexts() }
        assertEquals(12_000L, synchronized(app.backend.state) { user().debt100 })
        app.assertNoCrash()
    }
}
