/*
 * Turns country-picker screen events into orbit state updates and one-shot effects. handleEvent
 * sends clicks and close to effects only, while init and search rebuild the list from
 * state.allCountries as a map keyed by the first letter of each name. Both skip countries with an
 * empty name, since it.name[0] would fail on them.
 */
package app.countrypicker

import ui.base.LegacyViewModel
import org.orbitmvi.orbit.blockingIntent
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_ui.country_picker_util.Country

class CountrySelectViewModel(
    private val logger: Logger,
) : LegacyViewModel<CountryPickerState, CountryPickerEffect, CountryPickerEvent>(
    CountryPickerState()
) {

    private fun goBack() {
        intent {
            postSideEffect(CountryPickerEffect.Finish)
        }
    }

    private fun selectCountry(country: Country) {
        intent {
            postSideEffect(CountryPickerEffect.SelectCountry(country))
        }
    }

    private fun showCountries() {
        intent {
            logger
                .createInfoLog("Select countries screen showed to user")
                .withAction("show_countries")
                .withType("auth")
                .send()

            // Countries with a name, grouped by their first letter
            val countries =
                state.allCountries.filter { it.name.isNotEmpty() }.groupBy { it.name[0] }
            // Replaces only the grouped list and leaves currentSearch at its previous value.
            reduce {
                state.copy(countries = countries)
            }
        }
    }

    /**
     * The check returns before any intent starts, so neither the list nor currentSearch changes
     * for a query longer than 100 characters.
     */
    private fun searchCountries(value: String) {
        // Overly long search input is ignored
        if (value.length > 100) return
        blockingIntent {
            // The match is a case-insensitive substring, so "ger" keeps "Germany" under 'G' and
            // "Niger" under 'N'.
            val countries =
                state.allCountries.filter { it.name.isNotEmpty() && it.name.contains(value, true) }
                    .groupBy { it.name[0] }
            reduce {
                state.copy(countries = countries, currentSearch = value)
            }
        }
    }

    override fun handleEvent(event: CountryPickerEvent) {
        when (event) {
            is CountryPickerEvent.OnCountryClicked -> selectCountry(event.country)
            is CountryPickerEvent.OnSearchFieldChanged -> searchCountries(event.value)
            CountryPickerEvent.OnCloseClicked -> goBack()
            CountryPickerEvent.OnInitData -> showCountries()
        }
    }

    companion object
}
