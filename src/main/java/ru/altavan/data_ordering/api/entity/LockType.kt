/*
 * Enumerates lock kinds with the wire name Gson uses for each.
 */
package ru.altavan.data_ordering.api.entity

import com.google.gson.annotations.SerializedName

enum class LockType {

    /**
     * The constant is named NA in code but is sent and read as None.
     */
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
