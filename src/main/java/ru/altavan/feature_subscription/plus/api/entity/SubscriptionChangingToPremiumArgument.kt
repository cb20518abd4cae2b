/*
 * Parcelable argument holding freeze days and the old subscription's name, so it can be passed in
 * a Bundle.
 */
package ru.altavan.feature_subscription.plus.api.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubscriptionChangingToPremiumArgument(
    val freezeDays: Int,
    val oldSubscriptionName: String,
): Parcelable {
    enum class ChangingToPremiumSubscriptionType(val subscriptionName: String) {
        PLUS("Plus")
    }
}
