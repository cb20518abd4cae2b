/*
 * Holds a minute-pass record whose fields all have defaults, and makes it Parcelable by hand so it
 * can be passed through Android parcels. writeToParcel and CREATOR.createFromParcel must keep the
 * same field order and types, because Parcel reads are positional and a mismatch silently shifts
 * every later value.
 */
package ru.altavan.base_tariffs.api.entity

import android.os.Parcel
import android.os.Parcelable

data class LorroDorMyView(
    val id: String = "",
    val minutePassId: String = "",
    val availableCities: List<String> = emptyList(),
    val isAvailableInCurrentCity: Boolean = false,
    val isAvailableMultipleOrder: Boolean = false,
    val isFreeMinutePackage: Boolean = false,
    val endPeriodUtc: String = "",
    val totalMinutes: Int = 0,
    val remainingMinutes: Int = 0
) : Parcelable {

    /**
     * Zero because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(minutePassId)
        dest.writeStringList(availableCities)
        // Booleans are written as 1 or 0, and the reader maps any nonzero int back to true.
        dest.writeInt(if (isAvailableInCurrentCity) 1 else 0)
        dest.writeInt(if (isAvailableMultipleOrder) 1 else 0)
        dest.writeInt(if (isFreeMinutePackage) 1 else 0)
        dest.writeString(endPeriodUtc)
        dest.writeInt(totalMinutes)
        dest.writeInt(remainingMinutes)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LorroDorMyView> {
            override fun createFromParcel(parcel: Parcel): LorroDorMyView {
                // The !! reads throw on a null string or list; writeToParcel does not write null
                // here because every property is a non-null type.
                return LorroDorMyView(
                    id = parcel.readString()!!,
                    minutePassId = parcel.readString()!!,
                    availableCities = parcel.createStringArrayList()!!,
                    isAvailableInCurrentCity = parcel.readInt() != 0,
                    isAvailableMultipleOrder = parcel.readInt() != 0,
                    isFreeMinutePackage = parcel.readInt() != 0,
                    endPeriodUtc = parcel.readString()!!,
                    totalMinutes = parcel.readInt(),
                    remainingMinutes = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<LorroDorMyView?> {
                return arrayOfNulls(size)
            }
        }
    }
}
