package app.wallet

import android.content.pm.PackageInfo
import app.navigation.PackageIds
import backend.BackendState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import ru.altavan.app.App
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.allFragments
import testutil.allTexts
import testutil.tapTag
import testutil.tapText
import testutil.typeText
import walletrouter.WalletRouter

/** The top-up's payment-method row from the app's start, signed in: the card select it opens and what is picked there. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class ReplenishMethodStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    private fun user() = app.backend.state.users.values.single()

    /** Signed in with two cards (the first the default) and the place's [aps]: the top-up screen, its method row tapped. */
    private fun openCardSelect(vararg aps: String) {
        app.start(signedIn = true)
        synchronized(app.backend.state) {
            user().cards += BackendState.Card("card-1", "424242******4242", "Visa", "QuasaVia", true)
            user().cards += BackendState.Card("card-2", "555555******4444", "MasterCard", "QuasaVia", false)
            app.backend.state.replenishmentAps += aps
        }
        app.koin.get<WalletRouter>().showDefaultScreen(app.activity.supportFragmentManager)
        app.idleUntil { "ReplenishContainerFragment" in app.fragments() }
        app.tapTag("ReplenishmentMethod")
        app.idleUntil { "CardSelectDialog" in app.allFragments() }
    }

    /** A second card picked in the card select is the one the top-up pays with. */
    @Test
    fun theCardPickedPaysTheTopUp() {
        app.backend.state.paid = true
        openCardSelect()
        app.tapTag("CardSelectCardItem1")
        // The method row shows the card picked (the second, a MasterCard).
        app.idleUntil { "CardSelectDialog" !in app.allFragments() && app.texts().any { it.startsWith("mastercardCardTitle") } }
        app.typeText("300")
        app.tapText("label_wallet_replenish")
        app.idleUntil { synchronized(app.backend.state) { user().topUps.isNotEmpty() } }
        assertEquals(listOf(30_000L to "card-2"), synchronized(app.backend.state) { user().topUps.toList() })
        app.assertNoCrash()
    }

    /** A method the place offers (SBP), picked in the card select, is the top-up's method shown. */
    @Test
    fun theMethodPickedIsShown() {
        openCardSelect("sbp")
        app.tapText("sbpTitle", last = true)
        app.idleUntil { "CardSelectDialog" !in app.allFragments() && "sbpTitle" in app.texts() }
        app.assertNoCrash()
    }

    /** The card select's Kaspi row, for a phone with a Kaspi account unless [refused]. */
    private fun tapKaspi(refused: Boolean = false) {
        if (!refused) synchronized(app.backend.state) { app.backend.state.kaspiAccounts += "+79990001122" }
        openCardSelect("garroro")
        app.tapTag("CardSelectSheetGarroroLabel")
    }

    /** Without the Kaspi app the top-up screen offers it (the launch sheet). */
    @Test
    fun kaspiWithoutItsAppOpensTheLaunchSheet() {
        tapKaspi()
        app.idleUntil { "GarroroLaunchBottomSheet" in app.allFragments() }
        app.assertNoCrash()
    }

    /** With the Kaspi app the redirect the backend made for the phone is opened. */
    @Test
    fun kaspiWithItsAppOpensTheRedirect() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = context.getString(PackageIds.packageNameRes) })
        tapKaspi()
        app.idleUntil { synchronized(app.backend.state) { app.backend.state.kaspiRedirects.isNotEmpty() } }
        val id = synchronized(app.backend.state) { app.backend.state.kaspiRedirects.keys.single() }
        app.idleUntil { shadowOf(app.activity).peekNextStartedActivity()?.dataString?.endsWith("/acquirer/kaspi/$id") == true }
        app.assertNoCrash()
    }

    /** A redirect the backend refuses shows its error. */
    @Test
    fun aRefusedKaspiRedirectShowsItsError() {
        tapKaspi(refused = true)
        app.idleUntil { ShadowToast.getTextOfLatestToast() == "No Kaspi account for this phone" }
        app.assertNoCrash()
    }
}
