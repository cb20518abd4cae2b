/*
 * Holds one vehicle record that Gson builds from JSON, along with a nested state enum, a rate
 * wrapper and two nested plan descriptions. Equality and hashing rest only on the identifier, so
 * hash-based collections treat two records with the same identifier as one vehicle, whatever their
 * other fields say.
 */
package ru.altavan.data_socket.api.entity

import java.util.Date

import com.google.gson.annotations.SerializedName

data class VehicleResponse(
    @SerializedName("identifier") val identifier: String?,
    @SerializedName("location") var location: MapCoordinatesModel?,
    @SerializedName("modelId") val modelId: String?,
    @SerializedName("modelName") val modelName: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("charge") val charge: ChargeResponse?,
    @SerializedName("bikeState", alternate = ["scooterState", "state"]) val state: State?,
    @SerializedName("insideUseZones") var insideUseZones: List<String>?,
    @SerializedName("insideEndZones") var insideEndZones: List<String>?,
    @SerializedName("status") val status: ActivityStatus?,
    @SerializedName("solteTia") val vehicleSolteTia: VehicleSolteTia?,
    @SerializedName("customerSolteTia") val customerSolteTia: CustomerSolteTia?,
    @SerializedName("succeeded") val succeeded: Boolean?,
    @SerializedName("rate") val rate: Rate?,
    @SerializedName("modelImgUrl") val imgUrl: String?,
    @SerializedName("errors") val errors: List<ErrorVehicle>?
) {
    // Vehicles are considered equal when they share the same identifier
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VehicleResponse

        // Two records whose identifier is null compare equal, since null == null is true.
        return identifier == other.identifier
    }

    override fun hashCode(): Int {
        // A null identifier hashes to 0, which matches equals treating all null-identifier records
        // as equal.
        return identifier?.hashCode() ?: 0
    }

    enum class State {
        Available,
        AvailableViaBluetooth,
        Unavailable
    }
    data class Rate(
        val entries: List<RatesResponse>?,
    )

    data class VehicleSolteTia(
        val id:String,
        val choosePeriodDescription: String?,
        val cities: List<String>?,
        val description: String?,
        val pricePeriods: List<PricePeriod>?,
        val subheader: String?,
    ){
        data class PricePeriod(
            val pelneVel: Long?,
            val periodDays: Long?,
            val price: ValueMoney?,
        )
    }

    data class CustomerSolteTia(
        val solteTiaId: String?,
        val endPeriodUtc: Date?,
        val solteTiaPricePeriod: PricePeriod?,
        val subheader: String?,
        val description: String?,
        val choosePeriodDescription: String?,
    ) {
        /**
         * This is a separate type from VehicleSolteTia.PricePeriod even though the fields are the
         * same, so a value of one cannot be passed where the other is expected.
         */
        data class PricePeriod(
            val pelneVel: Long?,
            val periodDays: Long?,
            val price:ValueMoney?,
        )
    }
}
