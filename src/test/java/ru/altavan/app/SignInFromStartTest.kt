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

/** Jobs 2.x from the app's start, signed out: the welcome screen, phone entry, the SMS code and what follows. */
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

    /** Job 2.1: a phone number entered on the phone screen asks the backend for a code and opens the code screen. */
    @Test
    fun phoneNumberRequestsACodeAndOpensTheCodeScreen() {
        requestCode(toPhoneEntry())
        app.awaitFragment<SmsCodeContainerFragment>()
        assertEquals("1234", synchronized(app.backend.state) { app.backend.state.codesSent[phone] })
        app.assertNoCrash()
    }

    /** Job 2.2: the code from the SMS signs in: the backend issues the phone's tokens and the code is used up. */
    @Test
    fun smsCodeSignsIn() {
        requestCode(toPhoneEntry())
        val vm: SmsCodeViewModel = app.viewModelOf(app.awaitFragment<SmsCodeContainerFragment>())
        vm.handleEvent(SmsCodeAction.OnCodeChanged(TextFieldValue("1234")))
        app.idleUntil { synchronized(app.backend.state) { app.backend.state.accessTokens.containsValue(phone) } }
        assertNull(synchronized(app.backend.state) { app.backend.state.codesSent[phone] })
    }

    /** Job 2.2: a wrong code is refused: no tokens are issued and the code screen stays, its field marked. */
    @Test
    fun wrongSmsCodeIsRefused() {
        requestCode(toPhoneEntry())
        val vm: SmsCodeViewModel = app.viewModelOf(app.awaitFragment<SmsCodeContainerFragment>())
        vm.handleEvent(SmsCodeAction.OnCodeChanged(TextFieldValue("9999")))
        app.idleUntil { vm.state.value.smsCodeFieldState == ResultStyle.ERROR }
        assertTrue(synchronized(app.backend.state) { app.backend.state.accessTokens.isEmpty() })
        assertTrue(app.fragments().last() == SmsCodeContainerFragment::class.java.simpleName)
    }

    /** Job 2.7: with the city-ID promotion on, a first-time user signed in by SMS is shown the city-ID promo. */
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
}
