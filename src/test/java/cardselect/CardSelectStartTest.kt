package cardselect

import app.cardselect.CardSelectSheet
import app.gps.GpsPermissionController
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.getAllSemanticsNodes
import testutil.tagged
import testutil.views
import testutil.windows
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import testutil.nodes
import testutil.allFragments
import testutil.allowLocation
import testutil.tapTag
import backend.BackendState
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.altavan.app.App
import ru.altavan.feature_card_select.api.entity.CardSelectSheetArgument
import testutil.AppStartRunner
import testutil.StartedApp

/** The card-select sheet from the app's start, signed in, opened as the payment deep link opens it. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class CardSelectStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    /** With a card bound, the payment deep link's card-select sheet opens over the main screen. */
    @Test
    fun paymentLinkOpensTheCardSelectSheet() {
        app.start(signedIn = true)
        // With no card bound the sheet goes straight to binding one (PaymentMethodsStartTest); with one it lists it.
        synchronized(app.backend.state) {
            app.backend.state.users.values.single().cards += BackendState.Card("card-1", "424242******4242", "Visa", "QuasaVia", true)
        }
        openSheet()
        app.assertNoCrash()
    }

    private fun openSheet() {
        // Shown from the activity's scope, as the screens do (the sheet switches to the main thread).
        app.activity.lifecycleScope.launch {
            app.koin.get<CardSelectSheet>().show(
                app.activity, CardSelectSheetArgument(showBinding = true, entryPoint = "default"), app.activity.supportFragmentManager,
            )
        }
        app.idleUntil { "CardSelectDialog" in app.fragments() }
    }

    /** Of three bound cards, the one picked becomes the default: the backend's, and the sheet's when it opens again. */
    @Test
    fun aPickedCardIsKeptAsTheDefault() {
        val cards = listOf(
            BackendState.Card("card-1", "424242******4242", "Visa", "QuasaVia", true),
            BackendState.Card("card-2", "555555******4444", "MasterCard", "QuasaVia", false),
            BackendState.Card("card-3", "220070******0009", "Mir", "QuasaVia", false),
        )
        synchronized(app.backend.state) { app.backend.state.user("+79990001122").cards += cards }
        app.start(signedIn = true)
        openSheet()
        app.idleUntil { app.nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == "CardSelectCardItem2" } }
        app.tapTag("CardSelectCardItem1")
        app.idleUntil { "CardSelectDialog" !in app.fragments() }
        assertEquals(listOf(false, true, false), synchronized(app.backend.state) { cards.map { it.isDefault } })
        openSheet()
        val sheet = app.viewModelOf<CardSelectViewModel>(app.activity.supportFragmentManager.fragments.filterIsInstance<CardSelectDialog>().single())
        app.idleUntil { sheet.container.stateFlow.value.bindCards.size == 3 }
        assertEquals("card-2", sheet.container.stateFlow.value.defaultCard.id)
        app.assertNoCrash()
    }

    /** Of two cards swiped open in turn, the last stays open (its delete action shown) and the first closes. */
    @Test
    fun theLastCardSwipedStaysOpen() {
        synchronized(app.backend.state) {
            app.backend.state.user("+79990001122").cards += listOf(
                BackendState.Card("card-1", "424242******4242", "Visa", "QuasaVia", true),
                BackendState.Card("card-2", "555555******4444", "MasterCard", "QuasaVia", false),
            )
        }
        app.start(signedIn = true)
        openSheet()
        app.idleUntil { app.tagged("CardSelectCardItem1") }
        fun card(i: Int) = app.nodes().single { it.config.getOrNull(SemanticsProperties.TestTag) == "CardSelectCardItem$i" }
        val root = app.windows().flatMap { views(it) }.filterIsInstance<RootForTest>()
            .first { r -> r.semanticsOwner.getAllSemanticsNodes(false).any { it.config.getOrNull(SemanticsProperties.TestTag) == "CardSelectCardItem0" } } as View
        val rest = card(0).boundsInRoot.right
        // A finger drags the card 300 px to the left in 16 ms steps (open: 100 dp, density 1).
        fun swipe(i: Int) = card(i).boundsInRoot.center.let { c ->
            val down = SystemClock.uptimeMillis()
            (0..6).forEach { step ->
                val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 6 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
                MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, c.x - step * 60f, c.y, 0).also { root.dispatchTouchEvent(it) }.recycle()
                app.idle(16)
            }
            app.idle(1000)
        }
        swipe(1)
        assertTrue(card(1).boundsInRoot.right < rest)
        swipe(0)
        assertEquals(listOf(true, false), listOf(card(0).boundsInRoot.right < rest, card(1).boundsInRoot.right < rest))
        app.assertNoCrash()
    }

    private fun tapScan(cardBound: Boolean) {
        allowLocation()
        app.backend.state.bankCardVerification = true
        if (cardBound) synchronized(app.backend.state) {
            app.backend.state.user("+79990001122").cards += BackendState.Card("card-1", "424242******4242", "Visa", "QuasaVia", true)
        }
        app.start(signedIn = true)
        runBlocking { app.koin.get<GpsPermissionController>().checkGpsPermission(true, true) }
        if (!cardBound) {
            // With no card bound the main screen first offers binding one (CardOfferStartTest): closed here.
            app.idleUntil { "WebViewAcquiringFragment" in app.allFragments() }
            app.activity.onBackPressedDispatcher.onBackPressed()
            app.idleUntil { "WebViewAcquiringFragment" !in app.allFragments() }
            app.idle(500)
        }
        app.tapTag("MapQrButton")
    }

    /** From the map: where the place asks for a verified bank card and none is bound, the scan button opens the card-select sheet (no card to choose: the binding page), not the scanner. */
    @Test
    fun scanWithoutACardAsksForOne() {
        tapScan(cardBound = false)
        app.idleUntil { "WebViewAcquiringFragment" in app.allFragments() }
        assertFalse(app.allFragments().toString(), "QrScannerContainerFragment" in app.allFragments())
        app.assertNoCrash()
    }

    /** Rule: with a card bound the same place lets the scan button open the scanner. */
    @Test
    fun scanWithACardOpensTheScanner() {
        tapScan(cardBound = true)
        app.idleUntil { "QrScannerContainerFragment" in app.allFragments() }
        app.assertNoCrash()
    }
}
