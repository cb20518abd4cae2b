/*
 * Builds the estimate text for a vehicle from its type, remaining distance and remaining active
 * hours. It fills string resources with format arguments.
 */
@file:JvmName("VehicleViewKt")

package ru.altavan.feature_main_screen.ixletor.impl.entity

import android.content.Context
import resources.ResourceIds
import ru.altavan.base_transport.api.entity.TransportType
import kotlin.math.roundToInt

fun getEstimateInfo(
    context: Context, type: TransportType, batteryDistance: Double, batteryForActiveInHours: Double
): String {
    // For electric types, a distance of zero or less gives empty text, so no estimate is shown.
    val predicateRouteDistanceZeroKm = batteryDistance <= 0.0
    return when (type) {
        TransportType.Bike -> context.getString(ResourceIds.transport_view_without_key_estimate_info)
        TransportType.EBike, TransportType.Scooter -> {
            if (predicateRouteDistanceZeroKm) {
                ""
            } else {
                // Hours are converted to whole minutes with truncation and then split. For
                // example, 1.51 h gives 90 minutes, which becomes 1 hour and 30 minutes.
                val totalInMinutes = (batteryForActiveInHours * 60).toInt()
                val hours = totalInMinutes / 60
                val minutes = totalInMinutes % 60
                // Under one hour, only the minutes and the rounded distance are passed to the
                // shorter resource.
                if (hours >= 1) {
                    context.getString(
                        ResourceIds.transport_view_with_key_estimate_info,
                        hours.toString(),
                        minutes.toString(),
                        batteryDistance.roundToInt().toString()
                    )
                } else {
                    context.getString(
                        ResourceIds.transport_view_with_key_min_estimate_info,
                        minutes.toString(),
                        batteryDistance.roundToInt().toString()
                    )
                }
            }
        }
        TransportType.NA -> ""
    }
}
