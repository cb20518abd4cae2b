/*
 * Gson maps a JSON title and subtitle pair here, and either may be null.
 */
package ru.altavan.data_payment.api.entity

import com.google.gson.annotations.SerializedName

data class OperationDetailInfo(
    @SerializedName("title")
    val title: String?,
    @SerializedName("subtitle")
    val subtitle: String?
)
