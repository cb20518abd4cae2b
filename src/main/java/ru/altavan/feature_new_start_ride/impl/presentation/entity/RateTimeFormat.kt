/*
 * Formats time values for display: fixed labels for common rate periods, localized
 * hours-and-minutes phrases from a minute count, and the minute part of a fractional hour value.
 */
package ru.altavan.feature_new_start_ride.impl.presentation.entity

import android.content.Context
import resources.ResourceIds
import app.resources.StringResources
import app.util3.getLocalizedQuantityString
import java.math.BigDecimal
import java.math.RoundingMode

fun checkPeriodMinute(context: Context, minute: Int?): String {
    return when (minute) {
        1 -> context.getString(ResourceIds.oneMinute)
        30 -> context.getString(ResourceIds.thirtyMinutes)
        60 -> context.getString(ResourceIds.oneHour)
        1440 -> context.getString(ResourceIds.oneDay)
        // A null minute falls back to the one-minute label.
        null -> context.getString(ResourceIds.oneMinute)
        else -> "$minute${context.getString(ResourceIds.oneMinute)}"
    }
}

fun getHoursAndMinutesFromMinutes(context: Context, minutes: Int): String {
    // For example, 135 minutes splits into 2 and 15, which gives both plural phrases joined by a
    // space.
    val hours: Int = minutes / 60
    val minute: Int = minutes % 60
    return if (hours == 0) {
        String.format("%s", context.getLocalizedQuantityString(StringResources.minutes, minute))
    } else if (minute == 0) {
        String.format("%s", context.getLocalizedQuantityString(StringResources.hours, hours))
    } else {
        String.format(
            "%s %s",
            context.getLocalizedQuantityString(StringResources.hours, hours),
            context.getLocalizedQuantityString(StringResources.minutes, minute)
        )
    }
}

fun Double.getRemainChargeMinutes(): Int {
    val remainTime = BigDecimal(this).setScale(2, RoundingMode.HALF_DOWN).toDouble()
    // After rounding to two places, 1.25 hours gives 75 minutes, and 75 % 60 leaves 15, so whole
    // hours are dropped.
    return (remainTime * 60 % 60).toInt()
}
