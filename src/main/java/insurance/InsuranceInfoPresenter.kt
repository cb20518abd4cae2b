/*
 * Drives the insurance info sheet: its state starts as a copy of the bundle, and each user event
 * becomes an outgoing action. A toggle writes the new flag into state and then sends
 * ProceedInsurance with it, while close only sends CancelInsurance.
 */
package insurance

import store.launchAction
import store.sendAction
import store.updateState
import ru.altavan.feature_new_start_ride.impl.presentation.screens.insurance.insurance_info_sheet.data.InsuranceInfoBundle
import ui.base.LegacyViewModel

/**
 * The bundle's insuranceOldPrice lands in insuranceOldCost; every other field keeps its name.
 */
class InsuranceInfoPresenter(
    bundle: InsuranceInfoBundle
) : LegacyViewModel<InsuranceInfoState, InsuranceAction, InsuranceEvent>(
    InsuranceInfoState(
        cost = bundle.cost,
        coverage = bundle.coverage,
        coverageFree = bundle.coverageFree,
        halfCoverage = bundle.halfCoverage,
        insuranceCompensationFree = bundle.insuranceCompensationFree,
        insuranceCompensationPaid = bundle.insuranceCompensationPaid,
        insuranceDiscount = bundle.insuranceDiscount,
        insuranceOldCost = bundle.insuranceOldPrice,
        isInsuranceEnabled = bundle.isInsuranceEnabled,
        subscriptionType = bundle.subscriptionType,
        insuranceBrand = bundle.insuranceBrand,
    )
) {

    override fun onEvent(event: InsuranceEvent) {
        when (event) {
            InsuranceEvent.CloseInsurance -> close()
            is InsuranceEvent.OnChangeInsurance -> setInsuranceEnabled(event.isEnabled)
        }
    }

    private fun setInsuranceEnabled(isEnabled: Boolean) = launchAction {
        updateState {
            state.copy(isInsuranceEnabled = isEnabled)
        }
        // Sent after the state copy, so the action and the state carry the same flag.
        sendAction(InsuranceAction.ProceedInsurance(isEnabled))
    }

    private fun close() = launchAction {
        sendAction(InsuranceAction.CancelInsurance)
    }
}
