/*
 * One-off effects of the country picker: deliver a chosen country or finish.
 */
package app.countrypicker

import ru.altavan.core_ui.country_picker_util.Country

sealed class CountryPickerEffect {
    data class SelectCountry(val country: Country) : CountryPickerEffect()

    data object Finish : CountryPickerEffect()
}
