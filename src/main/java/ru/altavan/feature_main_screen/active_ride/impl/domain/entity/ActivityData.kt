package ru.altavan.feature_main_screen.active_ride.impl.domain.entity

import ru.altavan.base_transport.api.entity.TransportModel
import ru.altavan.data_ordering.api.entity.ActivityResponse

/**
 * Activity response paired with the model of its transport
 */

data class ActivityData(
    val activityResponse: ActivityResponse,
    val model: TransportModel
)
