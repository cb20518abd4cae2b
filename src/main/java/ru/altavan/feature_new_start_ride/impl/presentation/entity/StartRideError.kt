/*
 * Three start-ride error cases share an optional error text through the sealed parent, so a when
 * over them can cover every case.
 */
package ru.altavan.feature_new_start_ride.impl.presentation.entity

sealed class StartRideError(open val errorText: String?) {

    data class Unavailable(override val errorText: String?) : StartRideError(errorText)

    data class Busy(override val errorText: String?) : StartRideError(errorText)

    data class NoFounds(override val errorText: String?) : StartRideError(errorText)
}
