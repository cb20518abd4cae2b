/*
 * Opens an insurance details sheet for the store's current rate by emitting one of two effects,
 * chosen by a feature check. Nothing is emitted when the state has no current rate. When the check
 * passes, the rate's insurance fields go into a RenvaRaArgument flagged as coming from the
 * insurance container. Otherwise they go into an InsuranceInfoBundle. Both payloads take
 * isInsuranceEnabled from the state rather than from the rate.
 */
package startride

import app.util3.FeatureCheck
import ru.altavan.feature_new_start_ride.api.entity.InsuranceBrand
import ru.altavan.feature_new_start_ride.impl.presentation.entity.RenvaRaArgument
import ru.altavan.feature_new_start_ride.impl.presentation.screens.insurance.insurance_info_sheet.data.InsuranceInfoBundle
import store.StoreScope
import store.emitEffect

class InsuranceInfoLoader : suspend (StoreScope<StartRideState, RideSheetEffect>) -> Unit {

    override suspend fun invoke(scope: StoreScope<StartRideState, RideSheetEffect>) {
        with(scope) {
            // Stops here without emitting any effect when no rate is loaded.
            val startRide = state.currentRate ?: return
            // The check runs again on every invocation, so the chosen branch can change between
            // calls.
            val renvaRaEnabled = FeatureCheck.isServiceAvailable()

            if (renvaRaEnabled) {
                // A missing cost, coverage or URL becomes an empty string, and a missing brand
                // becomes DEFAULT. The other fields pass through unchanged.
                val effectData = RenvaRaArgument(
                    cost = startRide.insuranceCost ?: "",
                    coverage = startRide.insuranceCoverage ?: "",
                    halfCoverage = startRide.insuranceHalfCoverage,
                    insuranceBrand = startRide.insuranceBrand ?: InsuranceBrand.DEFAULT,
                    kidLink = startRide.insuranceUrl ?: "",
                    subscriptionType = startRide.subscriptionInsuranceType,
                    discount = startRide.insuranceDiscount,
                    isInsuranceEnabled = state.isInsuranceEnabled,
                    isFromInsuranceContainer = true
                )
                emitEffect(RideSheetEffect.ShowRenvaRa(effectData))
            } else {
                // Unlike the other branch, this payload carries free coverage, compensation
                // amounts and the old price, but no link.
                val effectData = InsuranceInfoBundle(
                    cost = startRide.insuranceCost ?: "",
                    coverage = startRide.insuranceCoverage ?: "",
                    coverageFree = startRide.insuranceCoverageFree,
                    halfCoverage = startRide.insuranceHalfCoverage,
                    insuranceCompensationPaid = startRide.insuranceCompensationPaid,
                    insuranceCompensationFree = startRide.insuranceCompensationFree,
                    insuranceDiscount = startRide.insuranceDiscount,
                    insuranceOldPrice = startRide.insuranceOldPrice,
                    isInsuranceEnabled = state.isInsuranceEnabled,
                    subscriptionType = startRide.subscriptionInsuranceType,
                    insuranceBrand = startRide.insuranceBrand ?: InsuranceBrand.DEFAULT
                )
                emitEffect(RideSheetEffect.ShowInsuranceInfo(effectData))
            }
        }
    }
}
