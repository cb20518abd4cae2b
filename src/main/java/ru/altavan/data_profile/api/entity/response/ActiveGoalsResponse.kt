/*
 * Models a Gson-parsed response that lists goals, each with an end time, a trip target and a count
 * of completed trips, an amount, and minimum deposit and minutes values. Every field is nullable,
 * so an absent key leaves null.
 */
package ru.altavan.data_profile.api.entity.response

import com.google.gson.annotations.SerializedName
import java.util.Date
import ru.altavan.core_entities.ValueMoney

data class ActiveGoalsResponse(
    @SerializedName("entries")
    val entries: List<Goal>?
) {
    data class Goal(
        @SerializedName("id")
        val id: String?,
        @SerializedName("endDateTimeUtc")
        val endDateTimeUtc: Date?,
        @SerializedName("numberOfTrips")
        val numberOfTrips: Long?,
        @SerializedName("amount")
        val amount: Long?,
        @SerializedName("numberOfCompletedTrips")
        val numberOfCompletedTrips: Long?,
        @SerializedName("minimalDepositForGoal")
        val minimalDepositForGoal: ValueMoney?,
        @SerializedName("minimalMinutesForGoal")
        val minimalMinutesForGoal: Int?
    )
}
