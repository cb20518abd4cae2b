package app.checkout

import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import payment.model.CardType2
import payment.model.PaymentMethodType
import payment.model2.ScenarioType
import ru.altavan.app.App
import ru.telvolin.paysdk.PaySdk
import testutil.AppStartRunner
import testutil.StartedApp

/**
 * The pay SDK's tool list (PaySheetToolsController, the ToolsController its screens' factories build over
 * PaySdk.config and PaySdk.sdkComponent) from the app's start; its screens show it.
 * Not through the host: the app opens the SDK only for the card binding, never a Lewis top-up.
 */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class PaySheetToolsStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    /**
     * A Lewis top-up offers SBP alone, without asking the SDK's server, chosen at once and kept in the session's
     * shared data; the SDK's analytics (set as the host sets them) get the loaded event (id 75).
     */
    @Test
    fun lewisTopUpOffersSbpChosen() {
        app.start()
        val store = PaySdk.sdkComponent
        store.clear()
        PaySdk.apiService = PaymentAnalyticsImpl(Gson())
        store.paymentProcessState.scenarioType = ScenarioType.REFILL_LEWIS
        val tools = PaySheetToolsController(PaySdk.config, store)

        val methods = tools.getToolsStream().blockingFirst()
        assertEquals(listOf(PaymentMethodType.SBP), methods.pelneNia.map { it.complexType })
        assertEquals(CardType2.SBP, tools.selectedTool()!!.cardType)
        assertSame(store.pelneNiaFlowData, tools.paymentInfo)
        assertEquals(0, store.pelneNiaFlowData!!.lastSelectedPositionPaymentTool)
        assertTrue(ShadowLog.getLogsForTag("PaySdkAnalytics").any { it.msg.startsWith("event 75 ") })
    }
}
