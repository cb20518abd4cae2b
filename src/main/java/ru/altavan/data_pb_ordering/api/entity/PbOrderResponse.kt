/*
 * Order reply whose only kept value is the nullable id under "activity".
 */
package ru.altavan.data_pb_ordering.api.entity

import com.google.gson.annotations.SerializedName

data class PbOrderResponse(
    @SerializedName("activity")
    val pbActivity: PbActivity?
) {
    data class PbActivity(
        @SerializedName("id")
        val id: String?
    )
}
