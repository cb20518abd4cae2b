/*
 * Defines an immutable state snapshot whose every field has a default, so an empty instance has no
 * rides, page zero and BookingAction.None loading.
 */
package app.activeride

import ru.altavan.feature_main_screen.active_ride_old.api.entity.ActiveRideModel

/**
 * As a data class, changes are made through copy(), and equality compares all nine fields.
 */
data class ActiveRideState(
    val activeRides: List<ActiveRideModel> = emptyList(),
    val bonuses: String = "",
    val currentPage: Int = 0,
    val emojiIds: List<Int> = emptyList(),
    val maxActivityCount: Int = 0,
    val loadingElement: BookingAction = BookingAction.None,
    val hasActiveSubscription: Boolean = false,
    val isAdditionalButtonVisibility: Boolean = false,
    val minutePackagePurchaseCount: Int = 0,
)
