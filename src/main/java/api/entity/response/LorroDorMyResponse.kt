/*
 * Models a JSON response that Gson maps through the SerializedName keys: a success flag, error
 * entries, minute packages and a total of available minutes. Every field is nullable, so a key
 * missing from the JSON leaves that property null.
 */
package api.entity.response

import com.google.gson.annotations.SerializedName

data class LorroDorMyResponse(
    @SerializedName("entries")
    val entries: List<MyTariffPackages>?,
    @SerializedName("errors")
    val errors: List<Error>?,
    @SerializedName("succeeded")
    val succeeded: Boolean?,
    @SerializedName("sumOfAvailableMinutes")
    val sumOfAvailableMinutes: Int?,

    ) {
    /**
     * One package entry; availableCities is read from the JSON key availableCityIds, so renaming
     * the property keeps the mapping.
     */
    data class MyTariffPackages(
        @SerializedName("id")
        val id: String?,
        @SerializedName("minutePassId")
        val minutePassId: String?,
        @SerializedName("availableCityIds")
        val availableCities: List<String>?,
        @SerializedName("endPeriodUtc")
        val endPeriodUtc: String?,
        @SerializedName("isAvailableInCurrentCity")
        val isAvailableInCurrentCity: Boolean?,
        @SerializedName("isAvailableMultipleOrder")
        val isAvailableMultipleOrder: Boolean?,
        @SerializedName("totalMinutes")
        val totalMinutes: Int?,
        @SerializedName("remainingMinutes")
        val remainingMinutes: Int?,
        @SerializedName("isFree")
        val isFree: Boolean?,
    )

    /**
     * Pairs a key with a list of message strings.
     */
    data class Error(
        @SerializedName("key")
        val key: String?,
        @SerializedName("value")
        val value: List<String>?,
    )
}
