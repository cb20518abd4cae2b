/*
 * Parcelable argument carrying a freeze-day count and the previous subscription name, plus an enum
 * of known subscription display names.
 */
package ru.altavan.feature_subscription_change_to_mts_premium.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubscriptionChangingToPremiumArgument(val freezeDays: Int, val oldSubscriptionName: String) : Parcelable {

    enum class SubscriptionName(val subscriptionName: String) {
        PLUS("Plus"),
        CITY("СИТИ")
    }
}
