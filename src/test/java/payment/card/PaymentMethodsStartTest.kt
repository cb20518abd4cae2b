package payment.card

import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.paymentmethod.api.PaymentMethodSelector
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.altavan.app.App
import ru.altavan.base_elrinia_method.entity.PaymentMethodItem
import ru.altavan.feature_elrinia_method.api.PaymentMethodsArgument
import app.acquiring2.PaymentProvider
import app.weldaza.EcompayPaymentFragment
import app.resources.DrawableResources
import resources.GeneralStrings
import app.acquiring2.SelvaRoLauncher
import backend.BackendState
import backend.BackendState.Companion.obj
import ru.altavan.feature_acquiring_bank_processing.api.SelvaRoProcessingArgument
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.allFragments
import testutil.allTexts
import testutil.tapTag
import testutil.typeText
import testutil.views
import testutil.windows

/** Payment methods and adding a card from the app's start, signed in, through the app's payment-method selector. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class PaymentMethodsStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    /** Signed in, the backend naming [acquiring] (in a web view or not) for binding cards; then the selector opens with [methods]. */
    private fun openSelector(acquiring: String = "Prirotec", inWebView: Boolean = false, methods: List<PaymentMethodItem> = emptyList()) {
        app.backend.state.acquiring = acquiring
        app.backend.state.acquiringInWebView = inWebView
        app.start(signedIn = true)
        // Called from the activity's scope, as the screens do (the selector switches to the main thread).
        app.activity.lifecycleScope.launch {
            app.koin.get<PaymentMethodSelector>().showMelbeVelMethodScreen(
                app.activity, app.activity.supportFragmentManager, PaymentMethodsArgument(methods), "default",
            )
        }
    }

    /** The web views on screen. */
    private fun webViews() = app.windows().flatMap { views(it) }.filterIsInstance<WebView>()

    /** The payment methods screen offers a bank card; picking it opens the binding of the acquirer the backend names. */
    @Test
    fun paymentMethodsScreenOpensTheCardBindingPicked() {
        val sbp = PaymentMethodItem(PaymentMethodItem.ApsType.SBP, DrawableResources.cardMethodIcon, GeneralStrings.paymentMethodTitle, true)
        openSelector("QuasaVia", methods = listOf(sbp))
        app.idleUntil { "MelbeVelMethodFragment" in app.allFragments() }
        app.tapTag("MelbeVelMethodItem_NOT_APS")
        app.idleUntil { "CardBindingContainerFragment" in app.fragments() }
        app.assertNoCrash()
    }

    /**
     * With no methods to choose from, adding a card opens the binding the backend's payment settings
     * name; settings asking for a web view open the generic acquiring web view, whatever the acquirer.
     */
    @Test
    fun addingACardOpensTheAcquiringWebViewTheSettingsAskFor() {
        openSelector(inWebView = true)
        app.idleUntil { "WebViewAcquiringFragment" in app.fragments() }
        app.assertNoCrash()
    }

    private fun cards() = synchronized(app.backend.state) { app.backend.state.users.values.single().cards.toList() }

    /** With QuasaVia named, the in-app card form opens; a card's number, expiry and CVV are typed, then "add card" tapped. */
    private fun typeACardIntoTheForm() {
        openSelector("QuasaVia")
        app.idleUntil { "CardBindingContainerFragment" in app.fragments() }
        app.typeText("4242424242424242")
        app.idleUntil { "expiryDateField" in app.allTexts() }
        app.typeText("1230")
        app.idleUntil { "cvvField" in app.allTexts() }
        app.typeText("123")
        app.tapTag("CardBindingAddCardButton")
    }

    /** With QuasaVia named, the card typed into the in-app form is bound on the backend. */
    @Test
    fun inAppFormBindsTheTypedCard() {
        typeACardIntoTheForm()
        app.idleUntil { cards().any { it.acquiring == "QuasaVia" } }
        app.assertNoCrash()
    }

    /** A card that needs 3-D Secure is bound only once the bank's check answers in its dialog. */
    @Test
    fun threeDsCheckBindsTheCardOnceTheBankAnswers() {
        app.backend.state.threeDs = true
        typeACardIntoTheForm()
        val dialog = app.awaitFragment<ru.quasavia.sdk.ui.dialogs.ThreeDsDialogFragment>()
        app.idle(500)
        assertTrue(cards().toString(), cards().isEmpty())
        // The bank's page answers: md as the backend gave it, with its paRes.
        dialog.complete(dialog.requireArguments().getString("md")!!, "pares-ok")
        app.idleUntil { cards().any { it.acquiring == "QuasaVia" } }
        app.assertNoCrash()
    }

    /** With Mercado Pago named, adding a card opens its card form. */
    @Test
    fun mercadoPagoOpensItsCardForm() {
        openSelector("MercadoPago")
        app.idleUntil { "MivaLorContainerFragment" in app.fragments() }
        app.assertNoCrash()
    }

    /**
     * With BePaid named, its web form loads the page the backend gives; the page's redirect to the
     * success address ends the binding and leaves the form.
     */
    @Test
    fun bePaidFormLoadsTheBackendsPageAndLeavesOnSuccess() {
        openSelector("BePaid")
        app.idleUntil { "AlleRaFragment" in app.fragments() }
        app.idleUntil { webViews().any { shadowOf(it).lastLoadedUrl?.endsWith("/acquirer/bepaid") == true } }
        val web = webViews().single()
        val success = shadowOf(web).lastLoadedUrl + "/success"
        val redirect = object : WebResourceRequest {
            override fun getUrl() = android.net.Uri.parse(success)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, redirect))
        app.idleUntil { "AlleRaFragment" !in app.fragments() }
        app.assertNoCrash()
    }

    /** With Ecompay named, its web form opens and asks for the payment form with the settings' public id. */
    @Test
    fun ecompayFormOpens() {
        openSelector("Weldaza")
        app.idleUntil { "EcompayPaymentFragment" in app.fragments() }
        val form = app.activity.supportFragmentManager.fragments.filterIsInstance<EcompayPaymentFragment>().single()
        app.idleUntil { form.viewModel.settingsFlow.value != null }
        assertTrue(form.viewModel.settingsFlow.value!!.body!!.contains("\"publicId\":\"pk-stand-in\""))
        app.assertNoCrash()
    }

    /** With Prirotec named, the backend's confirmation page opens in its web form. */
    @Test
    fun prirotecFormOpensTheBackendsConfirmationPage() {
        openSelector("Prirotec")
        app.idleUntil { "PrirotecFragment" in app.fragments() }
        app.idleUntil { webViews().any { shadowOf(it).lastLoadedUrl?.endsWith("/acquirer/prirotec/bank_card") == true } }
        app.assertNoCrash()
    }

    /**
     * Binding through SberPay waits on the processing screen while the user is in the bank's app; the
     * card the bank binds, announced on the app's socket, ends it in success.
     */
    @Test
    fun sberPayBindingEndsInSuccessOnceTheBankBindsTheCard() {
        app.start(signedIn = true)
        app.koin.get<SelvaRoLauncher>().launch(
            app.activity.supportFragmentManager, SelvaRoProcessingArgument(PaymentProvider.SBER_PAY, "${app.backend.baseUrl}/acquirer/sberpay"),
        )
        app.idleUntil { "SelvaRoProcessingFragment" in app.fragments() }
        app.idle(1_000)
        assertTrue(app.texts().toString(), app.texts().none { it.startsWith("successTitle") })
        val phone = synchronized(app.backend.state) {
            app.backend.state.users.values.single().apply { cards += BackendState.Card("card-sber", "220220******0001", "Mir", "SberPay", true) }.phone
        }
        // Pushed until the screen shows it: the socket opens some time after the start.
        app.idleUntil {
            app.backend.state.push(phone, "payment.pending.result", obj("cardType" to "sberbank", "isSuccess" to true))
            app.idle(200)
            app.texts().any { it.startsWith("successTitle") }
        }
        app.assertNoCrash()
    }

    /** Up to the pay SDK: with the SDK's wallet named, binding opens the SDK's screen with the session the backend made. */
    @Test
    fun obvoVikBindingHandsTheBackendsSessionToThePaySdk() {
        openSelector("ObvoVik")
        var started: android.content.Intent? = null
        app.idleUntil { started = shadowOf(app.activity).nextStartedActivityForResult?.intent; started != null }
        assertTrue(started!!.component?.className, started!!.component?.className == ru.telvolin.paysdk.presentation.widget.ObvoVikSdkSyneRelActivity::class.java.name)
        val options = started!!.getSerializableExtra("payInitOptions") as app.screen2.ObvoVikInitOptions
        assertTrue(options.toString(), options.sessionOptions?.sessionId.orEmpty().startsWith("obvovik-"))
        app.assertNoCrash()
    }
}
