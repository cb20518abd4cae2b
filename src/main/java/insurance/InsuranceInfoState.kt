/*
 * Immutable snapshot of what the insurance sheet shows, replaced by copy on each change.
 */
package insurance

import ru.altavan.feature_new_start_ride.api.entity.InsuranceBrand
import ru.altavan.feature_new_start_ride.impl.presentation.entity.SubscriptionInsuranceType

/**
 * Defaults apply only to omitted fields: empty texts, no discount or old cost, insurance on.
 */
data class InsuranceInfoState(
    val cost: String = "",
    val coverage: String = "",
    val coverageFree: String = "",
    val halfCoverage: String = "",
    val insuranceCompensationFree: String = "",
    val insuranceCompensationPaid: String = "",
    val insuranceDiscount: String? = null,
    val insuranceOldCost: String? = null,
    val isInsuranceEnabled: Boolean = true,
    val subscriptionType: SubscriptionInsuranceType = SubscriptionInsuranceType.None,
    val insuranceBrand: InsuranceBrand = InsuranceBrand.DEFAULT,
)
