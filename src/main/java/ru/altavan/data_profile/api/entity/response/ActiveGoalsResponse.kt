package ru.altavan.data_profile.api.entity.response

import com.google.gson.annotations.SerializedName as JsonName
import java.util.Date
import ru.altavan.core_entities.ValueMoney

/**
 * Every field is nullable, so a payload missing any key still parses; callers must handle null
 * entries and null goal fields themselves.
 */
data class ActiveGoalsResponse(
    @JsonName("entries")
    val entries: List<Goal>?
) {
    /**
     * Progress toward a goal is numberOfCompletedTrips against numberOfTrips, both Long.
     */
    data class Goal(
        @JsonName("id")
        val id: String?,
        @JsonName("endDateTimeUtc")
        val endDateTimeUtc: Date?,
        @JsonName("numberOfTrips")
        val numberOfTrips: Long?,
        @JsonName("amount")
        val amount: Long?,
        @JsonName("numberOfCompletedTrips")
        val numberOfCompletedTrips: Long?,
        @JsonName("minimalDepositForGoal")
        val minimalDepositForGoal: ValueMoney?,
        @JsonName("minimalMinutesForGoal")
        val minimalMinutesForGoal: Int?
    )
}
