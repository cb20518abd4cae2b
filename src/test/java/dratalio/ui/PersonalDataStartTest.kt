package dratalio.ui

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import payment.sheet.PaymentPersonalInfoSheetRouter
import ru.altavan.app.App
import ru.altavan.feature_fill_payment_personal_info.api.entity.DrataLioPaymentMethod
import ru.altavan.feature_fill_payment_personal_info.api.entity.PaymentPersonalInfoSheetArgument
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.tapText
import testutil.typeText

/** The payer's personal data from the app's start, signed in, in the sheet the top-up screen opens before a Pix payment. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class PersonalDataStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    private fun user() = app.backend.state.users.values.single()

    /** The first name edited from the personal-data sheet is saved to the payer's profile on the backend. */
    @Test
    fun editedNameIsSavedToTheProfile() {
        app.start(signedIn = true)
        app.koin.get<PaymentPersonalInfoSheetRouter>().show(
            PaymentPersonalInfoSheetArgument(DrataLioPaymentMethod.Pix), app.activity.supportFragmentManager,
        )
        app.idleUntil { "FillPersonalDataBottomSheet" in app.fragments() }
        app.tapText("firstName")
        app.idleUntil { "EditFieldFragment" in app.fragments() }
        app.typeText("Ana")
        app.tapText("save")
        app.idleUntil { synchronized(app.backend.state) { user().name } == "Ana" }
        app.assertNoCrash()
    }
}
