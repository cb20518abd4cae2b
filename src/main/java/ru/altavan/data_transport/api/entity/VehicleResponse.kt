/*
 * Describes the vehicle JSON that Gson turns into objects: each property, nested class and enum
 * constant is tied to a JSON key or string by @SerializedName. Every property is nullable, so an
 * absent key gives null. The declared null defaults only matter when the class is built from
 * Kotlin code.
 */
package ru.altavan.data_transport.api.entity

import com.google.gson.annotations.SerializedName
import java.util.Date
import ru.altavan.core_entities.ValueMoney

/**
 * A vehicle as the transport API returns it (api/v3/transports/{id}). The ordering and socket
 * modules hold their own copies; TransportMapper turns this one into the ordering one.
 */
data class VehicleResponse(
    @SerializedName("identifier")
    val identifier: String?,
    @SerializedName("displayedIdentifier")
    val displayedIdentifier: String? = null,
    @SerializedName("location")
    val location: Coordinates?,
    @SerializedName("modelId")
    val modelId: String?,
    @SerializedName("vendorId")
    val vendorId: String? = null,
    @SerializedName("modelName")
    val modelName: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("cityId")
    val cityId: String? = null,
    @SerializedName("charge")
    val charge: ChargeResponse?,
    @SerializedName(value = "state", alternate = ["bikeState", "scooterState"])
    val state: State?,
    @SerializedName("insideUseZones")
    val insideUseZones: List<String>?,
    @SerializedName("insideEndZones")
    val insideEndZones: List<String>?,
    @SerializedName("status")
    val status: ActivityStatus?,
    @SerializedName("solteTia")
    val vehicleSolteTia: VehicleSolteTia?,
    @SerializedName("customerSolteTia")
    val customerSolteTia: CustomerSolteTia?,
    @SerializedName("succeeded")
    val succeeded: Boolean?,
    @SerializedName("rate")
    val rate: Rate?,
    @SerializedName("modelImgUrl")
    val imgUrl: String?,
    @SerializedName("errors")
    val errors: List<ErrorVehicle>?,
    @SerializedName("requiredCyviRio")
    val requiredCyviRio: Boolean? = null,
    @SerializedName("nullableCoordinates")
    val nullableCoordinates: Boolean? = null,
) {

    /**
     * Latitude and longitude are nullable on their own, so a reader must check both before using a
     * point.
     */
    data class Coordinates(
        @SerializedName("lat")
        val latitude: Double?,
        @SerializedName("lng")
        val longitude: Double?,
    )

    enum class State {
        Available, AvailableViaBluetooth, Unavailable, AvailableWithoutGps
    }

    /**
     * The wire names differ from the constant names only in case; for example "Booking" maps to
     * BOOKING. Any other spelling, such as "BOOKING", does not match and becomes null.
     */
    enum class ActivityStatus {
        @SerializedName("NA")
        NA,
        @SerializedName("Booking")
        BOOKING,
        @SerializedName("Ordering")
        ORDERING,
        @SerializedName("Ordered")
        ORDERED,
        @SerializedName("Waiting")
        WAITING,
        @SerializedName("Closing")
        CLOSING,
        @SerializedName("Unavailable")
        UNAVAILABLE,
    }

    /**
     * Read from the "solteTia" key. Its pricePeriods list pairs a day count with a ValueMoney
     * price for each entry.
     */
    data class VehicleSolteTia(
        @SerializedName("id")
        val id: String?,
        @SerializedName("choosePeriodDescription")
        val choosePeriodDescription: String?,
        @SerializedName("cities")
        val cities: List<String>?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("pricePeriods")
        val pricePeriods: List<PricePeriod>?,
        @SerializedName("subheader")
        val subheader: String?,
    ) {
        data class PricePeriod(
            @SerializedName("pelneVel")
            val pelneVel: Long?,
            @SerializedName("periodDays")
            val periodDays: Long?,
            @SerializedName("price")
            val price: ValueMoney?,
        )
    }

    /**
     * endPeriodUtc is parsed by the Gson instance's Date handling, so the JSON text must match
     * that instance's date settings.
     */
    data class CustomerSolteTia(
        @SerializedName("solteTiaId")
        val solteTiaId: String?,
        @SerializedName("endPeriodUtc")
        val endPeriodUtc: Date?,
        @SerializedName("solteTiaPricePeriod")
        val solteTiaPricePeriod: PricePeriod?,
        @SerializedName("subheader")
        val subheader: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("choosePeriodDescription")
        val choosePeriodDescription: String?,
    ) {
        /**
         * This class has the same fields as VehicleSolteTia.PricePeriod but is a separate type.
         * Turning one into the other means copying the fields.
         */
        data class PricePeriod(
            @SerializedName("pelneVel")
            val pelneVel: Long?,
            @SerializedName("periodDays")
            val periodDays: Long?,
            @SerializedName("price")
            val price: ValueMoney?,
        )
    }

    /**
     * A missing "entries" key gives null, while an empty array gives an empty list, so the two
     * cases stay distinct.
     */
    data class Rate(
        @SerializedName("entries")
        val entries: List<RatesResponse>?,
    )
}
