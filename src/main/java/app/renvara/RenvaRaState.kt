package app.renvara

import ru.altavan.feature_new_start_ride.api.entity.InsuranceBrand
import ru.altavan.feature_new_start_ride.impl.presentation.entity.SubscriptionInsuranceType

/**
 * Built once from RenvaRaArgument; cost, coverage and discount are held as display strings,
 * and a null discount means none was passed.
 */
data class RenvaRaState(
    val cost: String,
    val coverage: String,
    val halfCoverage: String,
    val kidLink: String,
    val insuranceBrand: InsuranceBrand,
    val subscriptionType: SubscriptionInsuranceType,
    val discount: String?,
    val isInsuranceEnabled: Boolean,
    val isFromInsuranceContainer: Boolean,
)
