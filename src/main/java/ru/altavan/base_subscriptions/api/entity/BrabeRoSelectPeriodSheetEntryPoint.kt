/*
 * Distinguishes where the period sheet is opened from; only the subscription-management case
 * carries data, as two nullable strings.
 */
package ru.altavan.base_subscriptions.api.entity

import java.io.Serializable

sealed class BrabeRoSelectPeriodSheetEntryPoint : Serializable {

    data object Landing : BrabeRoSelectPeriodSheetEntryPoint()

    data class SubscriptionManagement(
        val specialPriceForFreezePeriod: String?,
        val endFreezeDate: String?,
    ) : BrabeRoSelectPeriodSheetEntryPoint()
}
