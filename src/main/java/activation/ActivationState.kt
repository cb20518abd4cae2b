/*
 * Holds the activation screen's state as one immutable value: the chosen rate, transport type,
 * screen phase, lock details, cancel time and initial map position.
 */
package activation

import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.data_ordering.api.entity.LockType
import ru.altavan.data_ordering.api.entity.MapCoordinatesModel
import ru.altavan.feature_new_start_ride.impl.presentation.entity.ActivationScreenState

/**
 * Every field has a default, so a new instance starts in the Order phase with no rate, lock or map
 * position; cancelTime defaults to 30 * 1000L, which is 30000. Being a data class, later states
 * can come from copy().
 */
internal data class ActivationState(
    val rateId: String? = null,
    val type: TransportType = TransportType.NA,
    val screenState: ActivationScreenState = ActivationScreenState.Order(),
    val lockType: LockType? = null,
    val lockCode: String? = null,
    val cancelTime: Long = 30 * 1000L,
    val mapInitialLocation: MapCoordinatesModel? = null,
)
