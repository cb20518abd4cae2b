/*
 * Holds the data of one order in a single immutable data class, with most values stored as
 * ready-made strings. Nullable fields mark values that may be missing, and defaults let a caller
 * set only what it has.
 */
package ru.altavan.feature_order_history.impl.presentation.screens.detailOrder.entity

import app.resources.DrawableResources
import ru.altavan.data_orders.api.entity.response.RateType

/**
 * Only culture has no default, so every construction must pass it. The other fields fall back to
 * empty strings, zero, false, null, NONE or the two DrawableResources icons.
 * tripDurationUnmodified keeps a raw Long beside the tripDuration text. Because this is a data
 * class, changes go through copy and equality compares every field.
 */
data class OrderView(

    val itemNumber: String = "",

    val startTimeDayOfMonth: String = "",

    val startTime: String = "",
    val endTime: String = "",

    val summaryWithdrawn: String = "",
    val summaryMinutePass: Int = 0,

    val bonusWithdrawnMoney: String = "",
    val welviRexWithdrawnMoney: String = "",
    val personalWithdrawnMoney: String = "",

    val isDetailTabAvailable: Boolean = true,
    val isMinutePassTrip: Boolean = false,

    val culture: String,

    val tripDuration: String? = null,
    val tripDurationUnmodified: Long? = null,

    val distance: String? = null,

    val subscriptionType: SubscriptionViewType = SubscriptionViewType.NONE,

    val rateType: RateType? = null,

    val belverexName: String = "",

    val belverexLogoUrl: String = "",

    val rateName: String? = null,

    val periodCost: String? = null,

    val activationCost: String? = null,

    val pelneVel: Long? = null,
    val isTripFree: Boolean = false,

    val symbol: String = "",

    val orderTypeIconRes: Int = DrawableResources.orderTypeIcon,
    val orderNumberIconRes: Int = DrawableResources.orderNumberIcon
)
