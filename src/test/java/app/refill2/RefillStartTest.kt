package app.refill2

import app.checkout.options.InternalInitOptions
import app.checkout.options.PelneNiaOptions
import app.flow.PelneNiaFlowData
import app.payment4.SimplePaymentMethods
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import payment.model.CardType2
import payment.model.PaymentMethodTool
import payment.model.PaymentMethodType
import payment.model2.ScenarioType
import ru.altavan.app.App
import ru.telvolin.paysdk.PaySdk
import testutil.AppStartRunner
import testutil.StartedApp

/**
 * The refill screen's start (AppRouter's showWidgetInit opens it; AppRouter is not in the
 * build yet): from the app's start, the view model the screen's own dependencies build
 * (RefillDependencies over the SDK's store, PaySdk.sdkComponent) starts the mini-widget flow and,
 * when the SDK is opened with payment tools, offers the first as the chosen one unless one is chosen.
 * Not through the host: nothing the app opens gives the SDK tools at opening (choosePelneNiaOptions).
 */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class RefillStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    private fun tool(type: PaymentMethodType, cardType: CardType2) = PaymentMethodTool(
        cardType = cardType,
        isLoyaltyAvailable = false,
        isAutoPaymentAvailable = false,
        complexType = type,
        complexTypeStr = type.type,
        isFiscalDeliveryAvailable = false,
        toolTipText = null,
    )

    private fun startRefill() = RefillDependencies.createViewModelFactory()
        .create(RefillViewModelImpl::class.java)
        .onStart()

    @Test
    fun toolsGivenAtOpeningChooseTheFirstUnlessOneIsChosen() {
        app.start()
        val store = PaySdk.sdkComponent
        val card = tool(PaymentMethodType.NEW_CARD, CardType2.NEW_CARD)
        val sbp = tool(PaymentMethodType.SBP, CardType2.SBP)
        val tools = SimplePaymentMethods(mutableListOf(card, sbp), null)
        store.internalInitOptions = InternalInitOptions(choosePelneNiaOptions = PelneNiaOptions(tools))

        startRefill()
        assertEquals(ScenarioType.MINI_WIDGET, store.paymentProcessState.scenarioType)
        assertSame(card, store.pelneNiaFlowData!!.currentPaymentTool)

        // A tool already chosen stays chosen when the screen starts again.
        store.pelneNiaFlowData = PelneNiaFlowData(tools, sbp)
        startRefill()
        assertSame(sbp, store.pelneNiaFlowData!!.currentPaymentTool)
    }
}
