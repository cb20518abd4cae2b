/*
 * Runs as a suspend lambda that ignores the scope it receives. It skips repeat selections, asks
 * the auth interactor for the country's phone format, saves the region, then rewrites the screen
 * state in a single update.
 */
package app.auth.phone

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.ui.codefield.SheetStyle
import kotlinx.coroutines.CoroutineScope
import ru.altavan.core_ui.country_picker_util.Country

// Applies a newly picked country: stores its region and resets the phone field to its dialing code.
internal class CountrySelectionLambda(
    private val country: Country?,
    private val viewModel: EnterPhoneViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Picking the already selected country, including null twice, leaves the typed number
        // untouched.
        if (country == viewModel.state.value.country) return

        // Without phone info nothing changes: the region is not saved and the state stays as it
        // was.
        val resultPhoneInfo = viewModel.authInteractor.buildPhoneInfo(country = country) ?: return

        viewModel.authInteractor.saveRegion(country?.iso2.orEmpty())

        // The field text becomes only the dialing code, with the cursor after it; a code of length
        // 3 puts the selection at index 3. The button goes muted and the length limit follows the
        // new country.
        viewModel.updateState { state ->
            state.copy(
                currentText = TextFieldValue(
                    text = resultPhoneInfo.countryCode,
                    selection = TextRange(
                        index = resultPhoneInfo.countryCode.length
                    )
                ),
                flagIconName = this@CountrySelectionLambda.country?.iso2.orEmpty(),
                getCodeButtonState = SheetStyle.MUTED,
                country = this@CountrySelectionLambda.country,
                exampleNumber = resultPhoneInfo.exampleNumber,
                maxLength = resultPhoneInfo.length
            )
        }
    }
}
