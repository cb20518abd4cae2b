package ru.altavan.data_socket.api.entity

import jg.c_2

/**
 * Each constant's key differs in case from its name, so matching relies on the annotation.
 */
public enum class ActivityStatus {
    @c_2("NA") NA,
    @c_2("Booking") BOOKING,
    @c_2("Ordering") ORDERING,
    @c_2("Ordered") ORDERED,
    @c_2("Waiting") WAITING,
    @c_2("Closing") CLOSING,
    @c_2("Unavailable") UNAVAILABLE
}
