package app.payment.form

import android.view.View
import android.widget.EditText
import app.browser.BrowserFragment
import app.checkout.options.PelneNiaState
import app.offer.OfferData
import app.offer.OfferTemplate
import app.payment.resources.R
import com.google.gson.Gson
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

    /** A tap on the card form's promo cell takes the offer: the browser opens on its link. */
    @Test
    fun promoCellTapOpensTheOffer() {
        sdk.open()
        val form = sdk.cardForm()
        val template = Gson().fromJson("""{"componentType":"sticker","deeplink":"https://offers.test/promo"}""", OfferTemplate::class.java)
        PaymentStateListener(form.binding.pelneNiaBox, form)(PelneNiaState.Available(OfferData("offer-1", "p1", "sdk", template), null, null))
        form.requireView().findViewById<View>(R.id.obvoVikSdkUiKitPelneNiaBoxCellPromo).performClick()
        sdk.settle()
        app.idleUntil { sdk.fragments().any { it is BrowserFragment && it.view != null } }
        assertEquals("https://offers.test/promo", PaySdk.sdkComponent.browserFlow?.url)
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
