/*
 * Holds the list of trip goals returned by the profile API as Gson-mapped data classes. A missing
 * entries key leaves entries null, so callers must handle null as well as an empty list.
 */
package ru.altavan.data_profile.api.entity.response

import com.google.gson.annotations.SerializedName
import ru.altavan.core_entities.ValueMoney
import java.util.Date

data class MyGoalsResponse (

    @SerializedName("entries")
    val entries: List<Goal>?
){
    /**
     * Every field is nullable because Gson leaves absent JSON keys null, whatever types Kotlin
     * declares.
     */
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
