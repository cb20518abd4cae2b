/*
 * Outcome of a pending bank-processing check; isSuccess is nullable, so a missing flag stays null
 * rather than false.
 */
package ru.altavan.data_socket.api.entity

import com.google.gson.annotations.SerializedName

data class BankProcessingPendingResponse(
        @SerializedName("cardType") val cardType: PendingCardType?,
        @SerializedName("isSuccess") val isSuccess: Boolean?,
        @SerializedName("errorMessage") val errorMessage: String?
)
