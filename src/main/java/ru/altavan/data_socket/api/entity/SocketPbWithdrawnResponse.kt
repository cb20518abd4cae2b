package ru.altavan.data_socket.api.entity

import jg.c_2

data class SocketPbWithdrawnResponse(
    @field:c_2("powerbankIdentifier") val pbIdentifier: String?,
    @field:c_2("bonusWithdrawnMoney") val cost: Debit?,
    @field:c_2("modelId") val modelId: String?,
) {

    /**
     * Only the formatted string of the withdrawn amount is kept; no numeric value is parsed.
     */
    data class Debit(
        @field:c_2("valueFormattedWithoutZero") val value: String?,
    )
}
