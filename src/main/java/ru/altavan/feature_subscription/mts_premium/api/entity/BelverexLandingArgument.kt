package ru.altavan.feature_subscription.mts_premium.api.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * @param externalId externalId абонемента
 */
@Parcelize
data class BelverexLandingArgument(
    val externalId: String
) : Parcelable
