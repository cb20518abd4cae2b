package ru.altavan.app

import android.Manifest
import android.location.LocationManager
import androidx.compose.ui.text.input.TextFieldValue
import app.auth.phone.EnterPhoneAction
import app.auth.phone.EnterPhoneViewModel
import app.velvitix.VelviTixFragment
import backend.BackendState.Companion.obj
import app.resources.R
import app.ui.codefield.ResultStyle
import auth.sms.SmsCodeAction
import auth.sms.SmsCodeContainerFragment
import auth.sms.SmsCodeViewModel
import enterPhone.EnterPhoneContainerFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.tapText
import welcome.WelcomeContainerFragment
import android.app.Activity
import android.content.Intent
import auth2.ContentEvent
import auth2.LibverifyCodeFragment
import auth2.PhoneVerificationViewModel
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import countries.CountryProvider
import countrypicker.CountryPickerFragment
import feature.auth.registration.RegistrationController
import testutil.typeText
import testutil.tapTag
import testutil.windows
import testutil.views
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.cyvirio.CyviRioWebViewFragment
import testutil.nodes
import testutil.allTexts
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import app.auth.mts.MelsaLioWebViewFragment

/** Signing in from the app's start, signed out: the welcome screen, phone entry, the SMS code and what follows. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class SignInFromStartTest {
    private val app = StartedApp()
    private val phone = "+79123456789"

    @After
    fun stop() = app.stop()

    /** Start, then "Go" on the welcome screen with location granted and GPS on: the phone screen. */
    private fun toPhoneEntry(): EnterPhoneViewModel {
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(application.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        app.start().awaitFragment<WelcomeContainerFragment>()
        app.tapText(app.activity.getString(R.string.welcome_next))
        return app.viewModelOf(app.awaitFragment<EnterPhoneContainerFragment>())
    }

    /** Types [phone] on the phone screen, asks for the code and accepts the confirmation dialog. */
    private fun requestCode(vm: EnterPhoneViewModel) {
        app.idleUntil { vm.state.value.country != null }
        vm.onEvent(EnterPhoneAction.OnNumberChanged(TextFieldValue(phone)))
        app.idleUntil { vm.state.value.currentText.text == phone }
        vm.onEvent(EnterPhoneAction.OnGetCodeButtonClicked)
        app.idleUntil { vm.state.value.isShowConfirmDialog }
        vm.onEvent(EnterPhoneAction.OnDialogAccepted)
    }

    /** A phone number entered on the phone screen asks the backend for a code and opens the code screen. */
    @Test
    fun phoneNumberRequestsACodeAndOpensTheCodeScreen() {
        requestCode(toPhoneEntry())
        app.awaitFragment<SmsCodeContainerFragment>()
        assertEquals("1234", synchronized(app.backend.state) { app.backend.state.codesSent[phone] })
        app.assertNoCrash()
    }

    /** The code from the SMS signs in: the backend issues the phone's tokens and the code is used up. */
    @Test
    fun smsCodeSignsIn() {
        requestCode(toPhoneEntry())
        val vm: SmsCodeViewModel = app.viewModelOf(app.awaitFragment<SmsCodeContainerFragment>())
        vm.handleEvent(SmsCodeAction.OnCodeChanged(TextFieldValue("1234")))
        app.idleUntil { synchronized(app.backend.state) { app.backend.state.accessTokens.containsValue(phone) } }
        assertNull(synchronized(app.backend.state) { app.backend.state.codesSent[phone] })
    }

    /** A wrong code is refused: no tokens are issued and the code screen stays, its field marked. */
    @Test
    fun wrongSmsCodeIsRefused() {
        requestCode(toPhoneEntry())
        val vm: SmsCodeViewModel = app.viewModelOf(app.awaitFragment<SmsCodeContainerFragment>())
        vm.handleEvent(SmsCodeAction.OnCodeChanged(TextFieldValue("9999")))
        app.idleUntil { vm.state.value.smsCodeFieldState == ResultStyle.ERROR }
        assertTrue(synchronized(app.backend.state) { app.backend.state.accessTokens.isEmpty() })
        assertTrue(app.fragments().last() == SmsCodeContainerFragment::class.java.simpleName)
    }

    /** With the city-ID promotion on, a first-time user signed in by SMS is shown the city-ID promo. */
    @Test
    fun cityIdPromoFollowsAFirstSignIn() {
        synchronized(app.backend.state) {
            app.backend.state.flags["cyviRioPromotionAvailableFlag"] = obj("isEnabled" to true, "promoPackMinutes" to 30)
        }
        requestCode(toPhoneEntry())
        val vm: SmsCodeViewModel = app.viewModelOf(app.awaitFragment<SmsCodeContainerFragment>())
        vm.handleEvent(SmsCodeAction.OnCodeChanged(TextFieldValue("1234")))
        app.awaitFragment<VelviTixFragment>(seconds = 30)
    }

    /** On the code screen, an SMS the user lets the app read (SMS User Consent) fills in its code and signs in. */
    @Test
    fun anSmsReadWithConsentSignsIn() {
        requestCode(toPhoneEntry())
        app.awaitFragment<SmsCodeContainerFragment>()
        // Play services' broadcast: an SMS came, with the consent screen that shows it to the user.
        val consentScreen = Intent("com.google.android.gms.auth.api.phone.ACTION_USER_CONSENT")
        app.activity.sendBroadcast(
            Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consentScreen),
            SmsRetriever.SEND_PERMISSION,
        )
        var shown: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        app.idleUntil { shadowOf(app.activity).nextStartedActivityForResult?.also { shown = it } != null }
        assertEquals(consentScreen.action, shown!!.intent.action)
        // The user allows it: the screen hands back the message.
        shadowOf(app.activity).receiveResult(shown!!.intent, Activity.RESULT_OK, Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Code 1234"))
        app.idleUntil { synchronized(app.backend.state) { app.backend.state.accessTokens.containsValue(phone) } }
        app.assertNoCrash()
    }

    /** Starts with the phone-verification SDK as the sign-in method (the auth_method flag) and asks for a code. */
    private fun toVerificationCode(): PhoneVerificationViewModel {
        synchronized(app.backend.state) { app.backend.state.flags["auth_method"] = obj("type" to "libverify", "callUi" to false) }
        requestCode(toPhoneEntry())
        return app.viewModelOf(app.awaitFragment<LibverifyCodeFragment>())
    }

    /** The code the verification SDK sent signs in: the SDK's session goes to the backend, which issues the tokens. */
    @Test
    fun theVerificationSdksCodeSignsIn() {
        val vm = toVerificationCode()
        val code = RegistrationController.sentCodes.getValue(phone)
        vm.handleEvent(ContentEvent.OnCodeChanged(TextFieldValue(code)))
        app.idleUntil { synchronized(app.backend.state) { app.backend.state.accessTokens.containsValue(phone) } }
        app.assertNoCrash()
    }

    /** A wrong code is refused by the SDK: the field is marked and no tokens are issued. */
    @Test
    fun aWrongVerificationCodeIsRefused() {
        val vm = toVerificationCode()
        val code = RegistrationController.sentCodes.getValue(phone)
        val wrong = code.dropLast(1) + ((code.last().digitToInt() + 1) % 10)
        vm.handleEvent(ContentEvent.OnCodeChanged(TextFieldValue(wrong)))
        app.idleUntil { vm.state.value.smsCodeFieldState == ResultStyle.ERROR }
        assertTrue(synchronized(app.backend.state) { app.backend.state.accessTokens.isEmpty() })
        app.assertNoCrash()
    }

    /** Back from the verification code screen to the phone, asking again opens the code screen again. */
    @Test
    fun theVerificationCodeIsAskedForAgainAfterGoingBack() {
        toVerificationCode()
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idleUntil { LibverifyCodeFragment::class.java.simpleName !in app.fragments() }
        requestCode(app.viewModelOf(app.awaitFragment<EnterPhoneContainerFragment>()))
        app.awaitFragment<LibverifyCodeFragment>()
        app.assertNoCrash()
    }

    /** The flag on the phone screen opens the country list; the country chosen there is the phone screen's. */
    @Test
    fun theCountryChosenInThePickerReachesPhoneEntry() {
        val vm = toPhoneEntry()
        app.idleUntil { vm.state.value.country != null }
        val chosen = CountryProvider.getCountries().first { it.iso2.equals("KZ", true) }
        val phoneFields = app.nodes().count { it.config.getOrNull(SemanticsActions.SetText) != null }
        vm.onEvent(EnterPhoneAction.OnCountryIconClicked)
        app.awaitFragment<CountryPickerFragment>()
        app.idleUntil { CountryProvider.getCountries().first().name in app.allTexts() }
        // The list opens over the phone screen; its search field follows the phone's.
        app.typeText(chosen.name, index = phoneFields)
        app.idleUntil { CountryProvider.getCountries().first().name !in app.allTexts() }
        app.tapText(chosen.name, last = true)
        app.idleUntil { vm.state.value.country?.iso2 == chosen.iso2 }
        assertEquals(EnterPhoneContainerFragment::class.java.simpleName, app.fragments().last())
        app.assertNoCrash()
    }

    /** The city-ID promo's button after a first sign-in opens the city-ID login; its return links the account on the backend. */
    @Test
    fun cityIdLoginFromThePromoLinksTheAccount() {
        val login = app.backend.baseUrl + "/acquirer/city-login"
        val back = app.backend.baseUrl + "/acquirer/city-return"
        synchronized(app.backend.state) {
            app.backend.state.flags["cyviRioPromotionAvailableFlag"] = obj("isEnabled" to true, "promoPackMinutes" to 30)
            app.backend.state.flags["mos_id_auth_config"] = obj("mos_base_url_auth" to login, "mos_client_id" to "app", "mos_redirect_uri" to back, "mos_scopes" to "openid")
        }
        requestCode(toPhoneEntry())
        val vm: SmsCodeViewModel = app.viewModelOf(app.awaitFragment<SmsCodeContainerFragment>())
        vm.handleEvent(SmsCodeAction.OnCodeChanged(TextFieldValue("1234")))
        app.awaitFragment<VelviTixFragment>(seconds = 30)
        // The promo's button takes no tap until the promo has settled in.
        app.idle(1500)
        app.tapTag("VelviTixPrimaryButton")
        app.awaitFragment<CyviRioWebViewFragment>()
        // The city-ID page, once the user has signed in there, sends the web view to the app's return address.
        redirect(webViewAt(login), "$back?code=city-code")
        app.idleUntil { synchronized(app.backend.state) { app.backend.state.user(phone).cityIdStatus == "OK" } }
        app.assertNoCrash()
    }

    /** Acts as a web page sending the web view to [url] (a link or a redirect). */
    private fun redirect(web: WebView, url: String) = shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })

    /** The web view on screen, once it has loaded a page starting with [prefix]. */
    private fun webViewAt(prefix: String): WebView {
        var web: WebView? = null
        app.idleUntil {
            web = app.windows().flatMap(::views).filterIsInstance<WebView>().firstOrNull()
            shadowOf(web ?: return@idleUntil false).lastLoadedUrl?.startsWith(prefix) == true
        }
        return web!!
    }

    /** With operator ID as the sign-in method, phone entry opens the operator's login page; its return signs in. */
    @Test
    fun operatorIdSignsIn() {
        val login = app.backend.baseUrl + "/acquirer/operator-login"
        val back = app.backend.baseUrl + "/acquirer/operator-return"
        synchronized(app.backend.state) {
            app.backend.state.flags["auth_method"] = obj("type" to "mtsid")
            app.backend.state.flags["auth_config"] = obj("mts_base_url_auth" to login, "mts_base_url_hhe" to app.backend.baseUrl + "/acquirer/operator-uuid", "mts_client_id" to "app", "mts_redirect_uri" to back, "mts_scopes" to listOf("openid phone"), "retriesCount" to 0)
        }
        requestCode(toPhoneEntry())
        app.awaitFragment<MelsaLioWebViewFragment>()
        val web = webViewAt(login)
        val page = Uri.parse(shadowOf(web).lastLoadedUrl)
        assertEquals("79123456789", page.getQueryParameter("login_hint"))
        // The operator's page, once the user has signed in there, sends the web view back with its code.
        redirect(web, "$back?code=op-code&login_hint=79123456789&state=${page.getQueryParameter("state")}")
        app.idleUntil { synchronized(app.backend.state) { app.backend.state.accessTokens.containsValue(phone) } }
        app.assertNoCrash()
    }
}
