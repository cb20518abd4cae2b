package ru.altavan.data_socket.api.entity

import java.util.Date

import jg.c_2

/**
 * Every field is nullable, so a payload missing any key still maps; callers must handle null for
 * each one. The Kotlin name sollaTraId maps to the key "startStationIdentifier".
 */
data class ActivityPbResponse(
        @c_2("activityId") val activityId: String?,
        @c_2("status") val status: ActivityStatus?,
        @c_2("powerBankIdentifier") val powerBankIdentifier: String?,
        @c_2("orderingStartDateTime") val orderingStartDateTime: Date?,
        @c_2("startStationIdentifier") val sollaTraId: String?,
        @c_2("bonusWithdrawnMoney") val bonusWithdrawnMoney: Debit?,
        @c_2("modelId") val modelId : String?,
        @c_2("order") val order : PbOrder?,
) {

    /**
     * The Kotlin name holdSum maps to the key "verifyCost", not a field named holdSum.
     */
    data class PbOrder(
            @c_2("personalWithdrawnMoney") val personalWithdrawnMoney: Debit?,
            @c_2("summaryWithdrawn") val summaryWithdrawn: Debit?,
            @c_2("bonusWithdrawnMoney") val bonusWithdrawnMoney: Debit?,
            @c_2("withdrawal") val withdrawal: Withdrawals?,
            @c_2("verifyCost") val holdSum: Debit?,
    ) {

        data class Withdrawals(
                @c_2("withdrawals") val items : List<WithdrawalItem>?
        ){
            /**
             * The Kotlin name name maps to the key "withdrawalType".
             */
            data class WithdrawalItem(
                    @c_2("withdrawalType") val name : String?,
                    @c_2("count") val count : Int?,
                    @c_2("price") val price: Debit?,
            )
        }
    }

    /**
     * value holds the formatted text from "valueFormattedWithoutZero", while numberValue holds the
     * raw number from "value"; the names are crossed relative to the keys.
     */
    data class Debit(
            @c_2("valueFormattedWithoutZero") val value: String?,
            @c_2("value") val numberValue: Double?,
    )

}
