/*
 * Immutable screen state for phone entry: the typed text, flag, button styles, chosen and initial
 * country, formatting hints and captcha progress. Every field has a default, so an empty
 * constructor yields a start state.
 */
package app.auth.phone

import ru.altavan.core_ui.country_picker_util.Country
import app.ui.codefield.SheetStyle
import androidx.compose.ui.text.input.TextFieldValue

/**
 * getSelectedCountryCode compares with Country's equals, not identity. It also returns null
 * whenever country is null, even if initialCountry is set.
 */
data class EnterPhoneState(
    val currentText: TextFieldValue = TextFieldValue(),
    val flagIconName: String = "ru",
    val getCodeButtonState: SheetStyle = SheetStyle.MUTED,
    val confirmButtonState: SheetStyle = SheetStyle.DEFAULT,
    val country: Country? = null,
    val initialCountry: Country? = null,
    val isShowConfirmDialog: Boolean = false,
    val formattedNumber: String = "",
    val exampleNumber: String? = null,
    val maxLength: Int = 0,
    val savedPhoneNumber: String = "",
    val isHelpEnabled: Boolean = false,
    val isHCaptchaProcessed: Boolean = false,
    val hCaptchaToken: String? = null,
) {
    // No code when the selection is still the initial country
    fun getSelectedCountryCode(): String? = if (country == initialCountry) null else country?.iso2
}
