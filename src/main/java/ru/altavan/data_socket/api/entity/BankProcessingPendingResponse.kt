package ru.altavan.data_socket.api.entity

import jg.c_2

/**
 * isSuccess is nullable; a missing key is distinct from false.
 */
data class BankProcessingPendingResponse(
        @c_2("cardType") val cardType: PendingCardType?,
        @c_2("isSuccess") val isSuccess: Boolean?,
        @c_2("errorMessage") val errorMessage: String?
)
