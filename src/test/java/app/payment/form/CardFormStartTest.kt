package app.payment.form

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import payment.model.PaymentMethodType
import payment.model2.ScenarioType
import ru.altavan.app.App
import ru.telvolin.paysdk.PaySdk
import sdk.facade.Analytics
import testutil.AppStartRunner
import testutil.Fakes
import testutil.StartedApp

/**
 * The card form's view model (PaymentPresenter, served to PayFragment through CardFormViewModel) as
 * PaymentFactoryHolder builds it from PaySdk's graph in the started app; the SDK's host opens the
 * form (PaySdkHostStartTest).
 */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class CardFormStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    private val fakes = Fakes()

    /** The card form's view model in a signed-in SDK session (the SDK's host sets the screens' analytics). */
    private fun cardForm(): CardFormViewModel {
        val session = Analytics.getSessionId()
        PaySdk.config.authorizeSso("sso-token", session, "profile-1").blockingGet()
        PaySdk.sdkComponent.sessionId = session
        PaySdk.paySession = fakes.fake()
        PaySdk.apiService = fakes.fake()
        return PaymentFactoryHolder.createFactory().create(PaymentPresenter::class.java)
    }

    /**
     * Job 15.1: the card being typed is looked up once its first six digits are in: the server's answer
     * is the card's info the form's card image shows (CardInfoListener), kept in the session's shared data.
     */
    @Test
    fun cardLookedUpFromSixDigits() {
        app.start()
        val form = cardForm()

        form.checkBin("2200701234")
        app.idleUntil { form.observeCardBrand().value != null }
        val info = form.observeCardBrand().value!!
        assertEquals(PaymentMethodType.NEW_CARD, info.complexType)
        assertSame(info, PaySdk.sdkComponent.sharedData.cardInfo)
    }

    /** Job 15.1: a card being registered (not paid with) is not looked up. */
    @Test
    fun cardRegistrationAsksNoLookup() {
        app.start()
        PaySdk.sdkComponent.paymentProcessState.scenarioType = ScenarioType.CARD_REGISTER
        val form = cardForm()

        form.checkBin("2200701234")
        repeat(20) { app.idle(); Thread.sleep(25) }
        assertNull(form.observeCardBrand().value)
        assertNull(PaySdk.sdkComponent.sharedData.cardInfo)
    }
}
