/*
 * Maps a battery charge report from JSON through Gson, with the constructor defaults used for
 * missing fields. Three battery keys accept two spellings through SerializedName alternates, and
 * value names the spelling used when writing.
 */
package ru.altavan.data_socket.api.entity

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class ChargeResponse(
    @SerializedName(alternate = ["batteryPercent"], value = "battaryPercent")
    val _batteryPercent: Double = 0.0,
    @SerializedName("remainKm")
    val remainKm: Double = 0.0,
    @SerializedName(alternate = ["batteryForActiveInHours"], value = "battaryForActiveInHours")
    val batteryForActiveInHours: Double = 0.0,
    @SerializedName(alternate = ["batteryForPassiveInHours"], value = "battaryForPassiveInHours")
    val batteryForPassiveInHours: Double = 0.0,
    @SerializedName("status")
    val status: String = ""
) {
    // the raw value is a fraction, exposed here as a whole percent
    val batteryPercent get() = BigDecimal.valueOf(_batteryPercent).multiply(BigDecimal(100)).toInt()

    /**
     * Lists the known status strings, but ChargeResponse.status stays a raw String and is never
     * converted to this enum here.
     */
    enum class ChargeStatus(val status: String) {
        OK("Ok"),
        CHARGE_IS_LOW("ChargeIsLow"),
        CHARGE_IS_EXTREMELY_LOW("ChargeIsExtremelyLow"),
        EMPTY("Empty")
    }
}
