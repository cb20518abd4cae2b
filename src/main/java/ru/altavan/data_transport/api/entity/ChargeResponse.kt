/*
 * Holds a vehicle's charge state as read by Gson. The battery fields accept both the "battary" and
 * the "battery" spelling of their JSON keys. It implements Parcelable by hand, so the write order
 * in writeToParcel and the read order in Creator must stay identical.
 */
package ru.altavan.data_transport.api.entity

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

    /**
     * The fraction is multiplied by 100 and truncated. For example, 0.756 becomes 75, and a null
     * value becomes 0.
     */
    val batteryPercent: Int get() = BigDecimal.valueOf(this._batteryPercent ?: 0.0).multiply(BigDecimal(100)).toInt()

    /**
     * Each nullable Double is written as a flag, 0 for null and 1 for present, followed by the
     * value only when it is present.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (this._batteryPercent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(this._batteryPercent)
        }
        if (remainKm == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(remainKm)
        }
        if (batteryForActiveInHours == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(batteryForActiveInHours)
        }
        if (batteryForPassiveInHours == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(batteryForPassiveInHours)
        }
        parcel.writeString(status)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<ChargeResponse> {
        /**
         * The arguments read the flags in the same order they were written. A 0 flag restores
         * null, not the 0.0 default.
         */
        override fun createFromParcel(parcel: Parcel): ChargeResponse = ChargeResponse(
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<ChargeResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChargeResponse> = Creator()
    }
}
