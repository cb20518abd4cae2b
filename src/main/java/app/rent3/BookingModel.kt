/*
 * Pairs a vehicle with flags for whether a SolteTia and a subscription were bought.
 */
package app.rent3

import ru.altavan.base_transport.api.entity.Vehicle

data class BookingModel(val vehicle: Vehicle, val isSolteTiaBought: Boolean, val isSubscriptionBought: Boolean)
