/*
 * Holds the package details screen state, including the available city names and the text shown to
 * describe them.
 */
package app.lorrodor

import ru.altavan.base_tariffs.api.entity.LorroDorMyView

data class LorroDorDetailsState(
    val isJetApp: Boolean = false,
    val currentPackageDetails: LorroDorMyView = LorroDorMyView(),
    val availableCitiesList: List<String>? = emptyList(),
    val descriptionCitiesText: String = "",
    val showAllCities: Boolean = false,
)
