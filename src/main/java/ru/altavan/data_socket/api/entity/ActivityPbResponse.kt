/*
 * Maps an activity's JSON payload onto a tree of Gson-annotated data classes: top-level activity
 * fields, a nested order with its money breakdown and itemized withdrawals, and one shared Debit
 * money type used at every level. Nothing is computed or shared between calls; the classes only
 * hold what deserialization puts in them.
 */
package ru.altavan.data_socket.api.entity

import java.util.Date

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a payload missing any key still maps; callers must handle null for
 * each one. The Kotlin name sollaTraId maps to the key "startStationIdentifier".
 */
data class ActivityPbResponse(
        @SerializedName("activityId") val activityId: String?,
        @SerializedName("status") val status: ActivityStatus?,
        @SerializedName("powerBankIdentifier") val powerBankIdentifier: String?,
        @SerializedName("orderingStartDateTime") val orderingStartDateTime: Date?,
        @SerializedName("startStationIdentifier") val sollaTraId: String?,
        @SerializedName("bonusWithdrawnMoney") val bonusWithdrawnMoney: Debit?,
        @SerializedName("modelId") val modelId : String?,
        @SerializedName("order") val order : PbOrder?,
) {

    /**
     * Order money figures; holdSum is read from the key "verifyCost", and bonusWithdrawnMoney also
     * exists on the outer activity as a separate field.
     */
    data class PbOrder(
            @SerializedName("personalWithdrawnMoney") val personalWithdrawnMoney: Debit?,
            @SerializedName("summaryWithdrawn") val summaryWithdrawn: Debit?,
            @SerializedName("bonusWithdrawnMoney") val bonusWithdrawnMoney: Debit?,
            @SerializedName("withdrawal") val withdrawal: Withdrawals?,
            @SerializedName("verifyCost") val holdSum: Debit?,
    ) {

        /**
         * Adds one nesting level, so items sit at order.withdrawal.withdrawals in the JSON.
         */
        data class Withdrawals(
                @SerializedName("withdrawals") val items : List<WithdrawalItem>?
        ){
            data class WithdrawalItem(
                    @SerializedName("withdrawalType") val name : String?,
                    @SerializedName("count") val count : Int?,
                    @SerializedName("price") val price: Debit?,
            )
        }
    }

    /**
     * One amount in two forms: value takes the string from "valueFormattedWithoutZero", while the
     * JSON key "value" goes to numberValue as a Double.
     */
    data class Debit(
            @SerializedName("valueFormattedWithoutZero") val value: String?,
            @SerializedName("value") val numberValue: Double?,
    )

}
