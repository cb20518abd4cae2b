/*
 * Pairs an optional UTC instant with a required whole-second offset from now.
 */
package ru.altavan.data_socket.api.entity

import java.util.Date

data class AbsoluteDateTime(
    val utcValue: Date? = null,
    val differenceFromNowSeconds: Int
)
