/*
 * Request payload for an order rating with optional list details; every field is nullable, so
 * callers may leave any of them unset.
 */
package ru.altavan.data_ordering.api.entity

import com.google.gson.annotations.SerializedName

data class HappinessRequestBody(
    @SerializedName("typeRating")
    val typeRating: String?,
    @SerializedName("orderId")
    val orderId: String?,
    @SerializedName("rating")
    val rating: Int?,
    @SerializedName("ratingIds")
    val ratingIds: List<String>?,
    @SerializedName("comments")
    val comments: List<String>?
)
