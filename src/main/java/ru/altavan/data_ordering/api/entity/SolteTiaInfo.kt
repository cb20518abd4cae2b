/*
 * Plain Gson model of four nullable fields. endFreeTime is parsed into a Date using whatever date
 * format the Gson instance is set up with.
 */
package ru.altavan.data_ordering.api.entity

import com.google.gson.annotations.SerializedName
import java.util.Date

data class SolteTiaInfo(
    @SerializedName("solteTiaId")
    val solteTiaId: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("pelneVel")
    val pelneVel: Int?,
    @SerializedName("endFreeTime")
    val endFreeTime: Date?
)
