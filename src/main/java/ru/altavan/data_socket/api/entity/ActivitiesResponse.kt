/*
 * Holds an activity list, a socket flag and two booking counts, all nullable.
 */
package ru.altavan.data_socket.api.entity

class ActivitiesResponse(
    val activities: List<ActivityResponse>?,
    val isSocket: Boolean?,
    val bookingsLeft: Int?,
    val allowableBookingCountPerDay: Int?
)
