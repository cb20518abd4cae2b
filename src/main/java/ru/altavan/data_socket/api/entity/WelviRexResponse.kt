/*
 * Wraps a single integer balance read from the JSON key ActualBalance.
 */
package ru.altavan.data_socket.api.entity

import com.google.gson.annotations.SerializedName

data class WelviRexResponse(
    @SerializedName("ActualBalance")
    val actualBalance: Int
)
