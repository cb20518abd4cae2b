package ru.altavan.data_socket.api.entity

import java.util.Date

import jg.c_2

/**
 * Equality and hash depend only on identifier, although the data class otherwise compares every
 * field. Two responses for the same vehicle with different location, charge or state count as
 * equal, so sets and map keys keep just one.
 */
data class VehicleResponse(
    @c_2("identifier") val identifier: String?,
    @c_2("location") var location: MapCoordinatesModel?,
    @c_2("modelId") val modelId: String?,
    @c_2("modelName") val modelName: String?,
    @c_2("type") val type: String?,
    @c_2("charge") val charge: ChargeResponse?,
    @c_2("bikeState", alternate = ["scooterState", "state"]) val state: State?,
    @c_2("insideUseZones") var insideUseZones: List<String>?,
    @c_2("insideEndZones") var insideEndZones: List<String>?,
    @c_2("status") val status: ActivityStatus?,
    @c_2("solteTia") val vehicleSolteTia: VehicleSolteTia?,
    @c_2("customerSolteTia") val customerSolteTia: CustomerSolteTia?,
    @c_2("succeeded") val succeeded: Boolean?,
    @c_2("rate") val rate: Rate?,
    @c_2("modelImgUrl") val imgUrl: String?,
    @c_2("errors") val errors: List<ErrorVehicle>?
) {
    // Vehicles are considered equal when they share the same identifier
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using an is check keeps equality symmetric even if a
        // subclass appears.
        if (javaClass != other?.javaClass) return false

        other as VehicleResponse

        return identifier == other.identifier
    }

    override fun hashCode(): Int {
        // A null identifier hashes to 0, and two responses with null identifiers are equal to each
        // other.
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
        data class PricePeriod(
            val pelneVel: Long?,
            val periodDays: Long?,
            val price:ValueMoney?,
        )
    }
}
