/*
 * Lists the user actions and screen events handled by the enter-phone view model; the screen code
 * sends the two captcha variants from its captcha callbacks.
 */
package app.auth.phone

import androidx.compose.ui.text.input.TextFieldValue
import ru.altavan.core_ui.country_picker_util.Country

sealed class EnterPhoneAction {
    data class OnCountrySelected(val country: Country?) : EnterPhoneAction()
    data class OnNumberChanged(val newNumber: TextFieldValue) : EnterPhoneAction()
    data object OnFetchData : EnterPhoneAction()
    data object OnGetCodeButtonClicked : EnterPhoneAction()
    data object OnResume : EnterPhoneAction()
    data object OnBackButtonClicked : EnterPhoneAction()
    data object OnCountryIconClicked : EnterPhoneAction()
    data object OnDialogAccepted : EnterPhoneAction()
    data object OnDialogDismissed : EnterPhoneAction()
    data object OnHelpClicked : EnterPhoneAction()
    /**
     * Built from the token the captcha callback delivers, which may be null.
     */
    data class OnHCaptchaProcessed(val hCaptchaToken: String?) : EnterPhoneAction()
    data class OnHCaptchaError(val message: String) : EnterPhoneAction()
    data object OnRequestPermissionResult : EnterPhoneAction()
}
