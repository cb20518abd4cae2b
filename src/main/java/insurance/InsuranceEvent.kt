/*
 * User events the insurance sheet presenter handles: toggling insurance, or closing the sheet.
 */
package insurance

sealed class InsuranceEvent {
    data class OnChangeInsurance(val isEnabled: Boolean) : InsuranceEvent()
    object CloseInsurance : InsuranceEvent()
}
