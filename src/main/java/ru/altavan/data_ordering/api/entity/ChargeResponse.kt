/*
 * Holds a vehicle's charge state that Gson reads from JSON and that can travel between Android
 * components as a Parcelable. Each battery key also accepts a correctly spelled alternate name.
 * writeToParcel and the Parcel constructor must use the same field order and the same null
 * encoding. Each nullable Double is written as an int flag: 0 means null, and 1 is followed by the
 * value. Status is written last as a string.
 */
package ru.altavan.data_ordering.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class ChargeResponse(
    @SerializedName(value = "battaryPercent", alternate = ["batteryPercent"])
    val _batteryPercent: Double? = 0.0,

    @SerializedName("remainKm")
    val remainKm: Double? = 0.0,

    @SerializedName(value = "battaryForActiveInHours", alternate = ["batteryForActiveInHours"])
    val batteryForActiveInHours: Double? = 0.0,

    @SerializedName(value = "battaryForPassiveInHours", alternate = ["batteryForPassiveInHours"])
    val batteryForPassiveInHours: Double? = 0.0,

    @SerializedName("status")
    val status: String? = ""
) : Parcelable {

    // Raw value is a fraction; exposed as a whole percentage
    val batteryPercent: Int
        get() {
            // BigDecimal.valueOf goes through the Double's decimal string, so 0.29 becomes 29.00
            // and gives 29, where plain 0.29 * 100 would give 28.999... and truncate to 28. toInt
            // drops any fraction, so 0.456 gives 45. A null value counts as 0.
            return BigDecimal.valueOf(_batteryPercent ?: 0.0).multiply(BigDecimal(100)).toInt()
        }

    /**
     * Reads the fields in the order writeToParcel wrote them. The fourth check is written the
     * other way round but still treats 0 as null.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (_batteryPercent == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(_batteryPercent)
        }
        if (remainKm == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(remainKm)
        }
        if (batteryForActiveInHours == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(batteryForActiveInHours)
        }
        if (batteryForPassiveInHours == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(batteryForPassiveInHours)
        }
        dest.writeString(status)
    }

    /**
     * Known status strings. The status field stays a raw String and is not converted to these
     * constants here.
     */
    enum class ChargeStatus(val status: String) {
        OK(status = "Ok"),
        TO_CHANGE(status = "ChargeRecommendedToChange"),
        CHARGE_IS_LOW(status = "ChargeIsLow"),
        CHARGE_IS_EXTREMELY_LOW(status = "ChargeIsExtremelyLow"),
        EMPTY(status = "Empty")
    }

    companion object CREATOR : Parcelable.Creator<ChargeResponse> {
        override fun createFromParcel(parcel: Parcel): ChargeResponse {
            return ChargeResponse(parcel)
        }

        override fun newArray(size: Int): Array<ChargeResponse?> {
            return arrayOfNulls(size)
        }
    }
}
