package paysdk.bnpl

import app.checkout.BnplScoringRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.altavan.app.App
import ru.telvolin.paysdk.PaySdk
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.paySdkSsoSession

/**
 * The BNPL details sheet's rules from the app's start, through the SDK's store and API the app's
 * Koin graph holds (PaySdk.sdkComponent, PaySdk.config). The sheet itself opens through the
 * SDK's host (AppRouter).
 */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class BnplDetailsStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    /**
     * Job 15.6: without a signed-in payer and a BNPL-capable tool the scoring is not asked for and
     * BNPL is not allowed; the details sheet then counts the default 4 parts.
     */
    @Test
    fun scoringRefusedWithoutSignedInPayer() {
        app.start()
        val session = paySdkSsoSession()
        PaySdk.sdkComponent.sessionId = session

        val scoring = BnplScoringRepositoryImpl(PaySdk.config, PaySdk.sdkComponent).getState().blockingGet()
        assertFalse(scoring.isAllowed)
        assertNull(scoring.tariffs)
        assertTrue(app.backend.state.unhandled.none { it.contains("bnpl") })

        val viewModel = DetailsViewModelFactoryProvider.create().create(DetailsViewModel::class.java)
        viewModel.onStart()
        assertEquals(4, viewModel.countLiveData.value)
    }
}
