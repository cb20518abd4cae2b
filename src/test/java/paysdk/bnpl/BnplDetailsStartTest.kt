package paysdk.bnpl

import androidx.lifecycle.ViewModelProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.altavan.app.App
import ru.telvolin.paysdk.PaySdk
import testutil.AppStartRunner
import testutil.PaySdkHost
import testutil.StartedApp

/** The BNPL details sheet's rules, from the app's start through the card binding's hand-off into the SDK's host. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class BnplDetailsStartTest {
    private val app = StartedApp()
    private val sdk = PaySdkHost(app)

    @After
    fun stop() {
        sdk.stop()
        app.stop()
    }

    /**
     * The card form offering no BNPL-capable tool (the binding's new card) asks the server no scoring;
     * the details sheet its BNPL request opens then counts the default 4 parts.
     */
    @Test
    fun scoringRefusedWithoutABnplTool() {
        sdk.open()
        sdk.cardForm()
        app.idle(300)
        PaySdk.getInstance().getNavigationController().openBnplInfo()
        app.idleUntil { sdk.fragments().any { it is BnplDetailFragment && it.view != null } }
        val details = ViewModelProvider(sdk.fragments().filterIsInstance<BnplDetailFragment>().single())[DetailsViewModel::class.java]
        app.idleUntil { details.countLiveData.value != null }
        assertEquals(4, details.countLiveData.value)
        assertTrue(synchronized(app.backend.state) { app.backend.state.unhandled.none { it.contains("bnpl") } })
        app.assertNoCrash()
    }
}
