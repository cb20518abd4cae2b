package ru.altavan.feature_new_start_ride.impl.presentation.entity

import ru.altavan.feature_new_start_ride.api.entity.InsuranceBrand
import ru.altavan.feature_new_start_ride.impl.domain.entity.ActivationEntity

/**
 * Plain UI state for one rate: prices and insurance terms are kept as ready-to-show strings, not
 * numbers. Most fields default to empty or zero, so a missing value shows as blank. Only name,
 * insuranceCoverageFree, insuranceOldPrice, insuranceDiscount, startRideBelverexView and
 * activationState must be passed every time, and the last four accept null. Vehicle coordinates
 * default to 0.0 when unset.
 */
data class RateView(
    val name: String,
    val rateId: String? = null,
    val rateType: String? = null,
    val insuranceCost: String? = "",
    val vehicleNumber: String = "",
    val activationCost: String = "",
    val insuranceCoverage: String? = "",
    val insuranceCoverageFree: String,
    val insuranceCompensationFree: String = "",
    val insuranceCompensationPaid: String = "",
    val insuranceHalfCoverage: String = "",
    val insuranceOldPrice: String?,
    val insuranceDiscount: String?,
    val plusActivationCost: String = "",
    val periodCost: String = "",
    val holdCost: String = "",
    val insuranceUrl: String? = null,
    val charge: Int = 0,
    val remainTime: String? = "",
    val periodActivation: String? = null,
    val insuranceBrand: InsuranceBrand? = null,
    val tariffType: TariffType = TariffType.Perminute,
    val startRideBelverexView: StartRideBelverexView?,
    val subscriptionType: SubscriptionType = SubscriptionType.None,
    val subscriptionInsuranceType: SubscriptionInsuranceType = SubscriptionInsuranceType.None,
    val activationState: ActivationEntity.ActivationState?,
    val welviRexText: String = "",
    val welviRexSaveUpValue: String = "",
    val isDailyActive: Boolean = false,
    val sumOfAvailableMinutes: Int = 0,
    val afterTariffMinutesCost: String = "",
    val vehicleLatitude: Double = 0.0,
    val vehicleLongitude: Double = 0.0,
    val cityId: String = "",
    val vendorId: String = "",
)
