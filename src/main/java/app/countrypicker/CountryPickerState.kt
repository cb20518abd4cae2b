/*
 * Picker state: the full country list, countries keyed by a character, and the current search
 * text.
 */
package app.countrypicker

import countries.CountryProvider
import ru.altavan.core_ui.country_picker_util.Country

data class CountryPickerState(
    val allCountries: List<Country> = CountryProvider.getCountries(),
    val countries: Map<Char, List<Country>> = emptyMap(),
    val currentSearch: String = ""
)
