package app.payment.form

import android.widget.EditText
import app.resources2.ViewIds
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
import testutil.AppStartRunner
import testutil.Fakes
import testutil.PaySdkHost
import testutil.StartedApp
import testutil.paySdkSsoSession

/** The card form's card lookup (PaymentPresenter's checkBin, fed by the form's card number field). */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class CardFormStartTest {
    private val app = StartedApp()
    private val sdk = PaySdkHost(app)

    @After
    fun stop() {
        sdk.stop()
        app.stop()
    }

    private val fakes = Fakes()

    /**
     * From the app's start through the card binding's hand-off into the host: the card typed in the card form is
     * looked up once its first six digits are in; the server's answer is the card's info the form's card image
     * shows (CardInfoListener), kept in the session's shared data.
     */
    @Test
    fun cardLookedUpFromSixDigits() {
        sdk.open()
        val form = sdk.cardForm().viewModel as PaymentPresenter

        sdk.activity.findViewById<EditText>(ViewIds.cardNumberEdit).setText("2200701234")
        app.idleUntil { form.observeCardBrand().value != null }
        val info = form.observeCardBrand().value!!
        assertEquals(PaymentMethodType.NEW_CARD, info.complexType)
        assertSame(info, PaySdk.sdkComponent.sharedData.cardInfo)
        app.assertNoCrash()
    }

    /**
     * A card being registered (not paid with) is not looked up.
     * Not through the host: the app opens the SDK only for the card binding (CARD_TOKEN_CREATE), never a registration.
     */
    @Test
    fun cardRegistrationAsksNoLookup() {
        app.start()
        PaySdk.sdkComponent.paymentProcessState.scenarioType = ScenarioType.CARD_REGISTER
        val session = paySdkSsoSession()
        PaySdk.sdkComponent.sessionId = session
        PaySdk.paySession = fakes.fake()
        PaySdk.apiService = fakes.fake()
        val form = PaymentFactoryHolder.createFactory().create(PaymentPresenter::class.java)

        form.checkBin("2200701234")
        repeat(20) { app.idle(); Thread.sleep(25) }
        assertNull(form.observeCardBrand().value)
        assertNull(PaySdk.sdkComponent.sharedData.cardInfo)
    }
}
