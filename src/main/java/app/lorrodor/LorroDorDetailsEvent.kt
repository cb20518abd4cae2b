/*
 * Events for the package details screen: load its details, or expand the cities list.
 */
package app.lorrodor

sealed class LorroDorDetailsEvent {

    data object OnFetchPackageDetails : LorroDorDetailsEvent()

    data object OnShowAllCitiesClicked : LorroDorDetailsEvent()
}
