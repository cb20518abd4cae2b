/*
 * Gson-parsed pair of integer bounds read from JSON keys from and to.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class ZoomEntity(
    @SerializedName("from")
    val from: Int,

    @SerializedName("to")
    val to: Int,
)
