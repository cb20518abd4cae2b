/*
 * Request body that sends one image as Base64 text for the order given by orderId; both fields are
 * non-null.
 */
package ru.altavan.data_ordering.api.entity

import com.google.gson.annotations.SerializedName

data class RentEndPhotoBody(
    @SerializedName("orderId")
    val orderId: String,

    @SerializedName("imgDataBase64")
    val imgDataBase64: String,
)
