/*
 * Transport availability as Gson reads it; a JSON value not listed here deserializes to null.
 */
package ru.altavan.data_zones.api.entity

import com.google.gson.annotations.SerializedName

enum class State {

    @SerializedName("Available")
    Available,

    @SerializedName("AvailableViaBluetooth")
    AvailableViaBluetooth,

    @SerializedName("Unavailable")
    Unavailable
}
