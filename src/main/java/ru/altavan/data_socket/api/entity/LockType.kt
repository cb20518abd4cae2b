package ru.altavan.data_socket.api.entity

import com.google.gson.annotations.SerializedName

/**
 * Each constant maps to the wire string in SerializedName; "None" arrives as NA.
 */
enum class LockType {
    @SerializedName("None")
    NA,

    @SerializedName("Code")
    Code,

    @SerializedName("Electro")
    Electro,

    @SerializedName("Carbine")
    Carbine,

    @SerializedName("Electronic")
    Electronic,

    @SerializedName("Twoinone")
    TwoInOne
}
