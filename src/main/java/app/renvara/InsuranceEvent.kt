/*
 * User actions for the insurance sheet: toggling insurance, tapping a tagged link, or dismissing.
 */
package app.renvara

sealed class InsuranceEvent {
    data class OnInsuranceSelected(val isEnabled: Boolean) : InsuranceEvent()
    data class OnLinkClicked(val tag: String) : InsuranceEvent()
    object Dismiss : InsuranceEvent()
}
