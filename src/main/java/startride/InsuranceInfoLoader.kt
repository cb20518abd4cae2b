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
            // Emits nothing when the state has no current rate.
            val startRide = state.currentRate ?: return
            // The feature check picks which sheet opens: the promo sheet when available, else the
            // detailed info sheet.
            val renvaRaEnabled = FeatureCheck.isServiceAvailable()

            if (renvaRaEnabled) {
                // Missing string fields become empty strings and a missing brand becomes DEFAULT,
                // so the sheet always receives non-null values.
                val effectData = RenvaRaArgument(
                    price = startRide.insuranceCost ?: "",
                    coverage = startRide.insuranceCoverage ?: "",
                    coverageFree = startRide.insuranceCoverage ?: "",
                    insuranceBrand = startRide.insuranceBrand ?: InsuranceBrand.DEFAULT,
                    activationUrl = startRide.insuranceUrl ?: "",
                    subscriptionInsuranceType = startRide.subscriptionInsuranceType,
                    discount = startRide.insuranceDiscount,
                    isInsuranceApplied = state.isInsuranceEnabled(),
                    disruptionScreen = true
                )
                emitEffect(RideSheetEffect.ShowRenvaRa(effectData))
            } else {
                val effectData = InsuranceInfoBundle(
                    price = startRide.insuranceCost ?: "",
                    coverage = startRide.insuranceCoverage ?: "",
                    coverageFree = startRide.insuranceCoverageFree,
                    halfCoverage = startRide.insuranceHalfCoverage,
                    compensationPaid = startRide.insuranceCompensationPaid,
                    compensationFree = startRide.insuranceCompensationFree,
                    discount = startRide.insuranceDiscount,
                    priceWithoutDiscount = startRide.insuranceOldPrice,
                    isInsuranceApplied = state.isInsuranceEnabled(),
                    subscriptionInsuranceType = startRide.subscriptionInsuranceType,
                    insuranceBrand = startRide.insuranceBrand ?: InsuranceBrand.DEFAULT
                )
                emitEffect(RideSheetEffect.ShowInsuranceInfo(effectData))
            }
        }
    }
}
