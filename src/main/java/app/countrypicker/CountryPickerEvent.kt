/*
 * Inputs the country picker handles: a country tap, a change of search text, closing, and a
 * request to load its initial data.
 */
package app.countrypicker

import ru.altavan.core_ui.country_picker_util.Country

sealed class CountryPickerEvent {
    data class OnCountryClicked(val country: Country) : CountryPickerEvent()
    data class OnSearchFieldChanged(val value: String) : CountryPickerEvent()
    data object OnCloseClicked : CountryPickerEvent()
    data object OnInitData : CountryPickerEvent()
}
