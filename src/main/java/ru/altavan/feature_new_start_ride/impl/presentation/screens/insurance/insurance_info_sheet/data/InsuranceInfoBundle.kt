/*
 * Carries the insurance sheet's display data as preformatted strings plus flags and brand. Being
 * Parcelable via @Parcelize, it can be put into a Bundle to reach the sheet.
 */
package ru.altavan.feature_new_start_ride.impl.presentation.screens.insurance.insurance_info_sheet.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.altavan.feature_new_start_ride.api.entity.InsuranceBrand
import ru.altavan.feature_new_start_ride.impl.presentation.entity.SubscriptionInsuranceType

/**
 * Only insuranceDiscount and insuranceOldPrice are nullable, so readers must handle their absence.
 * Every property type must be one Parcelize can write for the generated code to compile.
 */
@Parcelize
data class InsuranceInfoBundle(
    val cost: String,
    val coverage: String,
    val coverageFree: String,
    val halfCoverage: String,
    val insuranceCompensationPaid: String,
    val insuranceCompensationFree: String,
    val insuranceDiscount: String?,
    val insuranceOldPrice: String?,

    val isInsuranceEnabled: Boolean,
    val subscriptionType: SubscriptionInsuranceType,
    val insuranceBrand: InsuranceBrand,
) : Parcelable
