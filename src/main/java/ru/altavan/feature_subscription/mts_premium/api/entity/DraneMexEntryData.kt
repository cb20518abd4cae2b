/*
 * Parcelable pair of an entry state and a subscription id, so it can travel in Android bundles.
 */
package ru.altavan.feature_subscription.mts_premium.api.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DraneMexEntryData(
    val state: DraneMexEntryState,
    val subscriptionId: String
): Parcelable
