/*
 * Tests the personal-info sheet for the Pix method in Brazil together with the editor of a single
 * field, both over one Profiles fake that keeps the profile in memory. The sheet view model loads
 * on FetchData and reports which fields show and whether save is disabled. EditFieldViewModel
 * validates typed text and, on save, writes through saveProfile, which replaces the held profile.
 * The main looper is idled after each event, and a fresh sheet is built to read the saved value
 * back.
 */
package dratalio

import android.os.Looper
import api.result.ApiResult
import app.data.AppPreferences
import app.ui.codefield.SheetStyle
import dratalio.state.DrataLioEvent
import dratalio.state.DrataLioState
import dratalio.state.PersonalInfoViewModel
import editfield.EditFieldEvent
import editfield.EditFieldViewModel
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.altavan.data_profile.api.entity.response.ProfileResponse
import ru.altavan.feature_fill_payment_personal_info.api.entity.DrataLioPaymentMethod
import ru.altavan.feature_fill_payment_personal_info.api.entity.PaymentPersonalInfoSheetArgument
import ru.altavan.feature_fill_payment_personal_info.impl.caltefen.entity.UserField
import testutil.ProfileRepositoryFake
import userfield.validation.FieldValidator

/** The payer fills in the personal data a payment method asks for (here a Brazilian CPF). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaymentPersonalInfoTest {

    /** The profile backend: one profile, which saving replaces; or failing when [failing]. */
    private class Profiles(var profile: ProfileResponse, val failing: Boolean = false) : ProfileRepositoryFake() {
        /**
         * When failing is set, every profile load answers with a 500 error, which the sheet shows
         * as its Error screen state.
         */
        override suspend fun getProfile(forceUpdate: Boolean): ApiResult<ProfileResponse> =
            if (failing) ApiResult.ApiResultError("500", statusCode = 500) else ApiResult.ApiResultSuccess(profile)
        override suspend fun saveProfile(
            email: String?, name: String?, lastName: String?, cpf: String?, rut: String?,
            promotionNotification: Boolean?, rideNotification: Boolean?,
        ): ApiResult<Any> {
            // Only the email, names, CPF and RUT are copied into the stored profile; the two
            // notification flags are accepted and dropped.
            profile = profile.copy(email = email, name = name, lastName = lastName, cpf = cpf, rut = rut)
            return ApiResult.ApiResultSuccess(Unit)
        }
    }

    /** The profile below has both notification flags, so the editor never reads the preferences. */
    private val unusedPreferences = Proxy.newProxyInstance(
        AppPreferences::class.java.classLoader, arrayOf(AppPreferences::class.java)
    ) { _, method, _ -> throw UnsupportedOperationException(method.name) } as AppPreferences

    /**
     * A profile with an email, the given CPF, no RUT and both notification flags set; the other
     * optional fields are null.
     */
    private fun profile(cpf: String?) = ProfileResponse(
        id = "1", lastName = "Silva", name = "Ana", patronymic = null, phoneNumber = null,
        email = "ana@example.com", cpf = cpf, rut = null, emailConfirmed = true, birthDateUtc = null,
        relativePhotoUrl = null, registrationDate = null, confirmEmailBonus = null,
        statisticsResponse = null, verificationStatus = null, bonuses = null, deposit = null,
        passportImages = null, supportEmail = null, rssUrl = null, newsUrl = null, instagram = null,
        lastOrderZoneName = null, notification = null, promotionNotification = false,
        verifiedBy = null, rideNotification = true, cyviRioStatus = null,
        cyviRioStatusDerivedFrom = null, cyviRioTripsRemained = null, cyviRioTripsLimit = null,
        userRating = null,
    )

    /**
     * Runs every task queued on the main looper, so work the view models post to the main thread
     * finishes before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Each call builds a new sheet and loads it at once, so the state read afterwards is the state
     * after FetchData.
     */
    private fun sheet(profiles: Profiles) = PersonalInfoViewModel(
        PaymentPersonalInfoSheetArgument(DrataLioPaymentMethod.Pix, countryCode = "br"), profiles,
    ).also {
        it.onEvent(DrataLioEvent.FetchData)
        idle()
    }

    @Test
    fun aPixPayerWithoutCpfFillsItInAndCanSave() {
        val profiles = Profiles(profile(cpf = null))
        // Without a CPF, Pix in Brazil shows the CPF field but not the RUT field, and save is
        // disabled.
        val before = sheet(profiles).getStateFlow().value
        assertEquals(DrataLioState.ScreenState.Loaded, before.screenState)
        assertTrue(before.isCpfShown)
        assertFalse(before.isRutShown)
        assertTrue(before.isSaveDisabled)

        val editor = EditFieldViewModel(UserField.CPF, profiles, unusedPreferences, FieldValidator())
        // A well-formed CPF leaves the editor's button in the DEFAULT style; the shorter 12345 in
        // the next test gives MUTED.
        editor.onEvent(EditFieldEvent.OnValidateField(UserField.CPF, "123.456.789-09"))
        idle()
        assertEquals(SheetStyle.DEFAULT, editor.getStateFlow().value.buttonState)
        editor.onEvent(EditFieldEvent.OnSaveClick("123.456.789-09"))
        idle()
        assertEquals("123.456.789-09", profiles.profile.cpf)

        // A second sheet over the same Profiles loads the saved CPF, and with it present, save is
        // no longer disabled.
        val after = sheet(profiles).getStateFlow().value
        assertEquals("123.456.789-09", after.cpf)
        assertFalse(after.isSaveDisabled)
    }

    @Test
    fun aWrongCpfKeepsSaveMutedAndAFailedLoadShowsTheError() {
        val profiles = Profiles(profile(cpf = null))
        val editor = EditFieldViewModel(UserField.CPF, profiles, unusedPreferences, FieldValidator())
        editor.onEvent(EditFieldEvent.OnValidateField(UserField.CPF, "12345"))
        idle()
        assertEquals(SheetStyle.MUTED, editor.getStateFlow().value.buttonState)

        val failed = sheet(Profiles(profile(cpf = null), failing = true)).getStateFlow().value
        assertEquals(DrataLioState.ScreenState.Error, failed.screenState)
    }
}
