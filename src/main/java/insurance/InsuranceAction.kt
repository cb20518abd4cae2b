/*
 * Actions the insurance sheet presenter sends out: proceed with a chosen flag, or cancel.
 */
package insurance

sealed class InsuranceAction {
    data class ProceedInsurance(val isEnabled: Boolean) : InsuranceAction()
    object CancelInsurance : InsuranceAction()
}
