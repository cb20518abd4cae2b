/*
 * Holds a bonus amount as a Parcelable value, with its numeric forms and a preformatted string
 * whose display variants come from MoneyFormatter. The Parcel constructor and writeToParcel must
 * handle the four fields in the same order: double, string, int, string.
 */
package ru.altavan.data_socket.api.entity

import android.os.Parcel
import android.os.Parcelable

import ru.altavan.core_entities.MoneyFormatter

data class BonusesResponse(
    val value: Double = 0.0,
    val culture: String = "Ru",
    val value100: Int = 0,
    private val valueFormatted: String = "0"
) : Parcelable {

    /**
     * Reads fields in the exact order writeToParcel writes them, and the !! assertions throw if
     * either string comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!
    )

    fun getValueFormatted(removeSpace: Boolean = false): String {
        // Formatting is delegated to MoneyFormatter; removeSpace defaults to false, so callers get the
        // stored text unless they ask otherwise.
        return MoneyFormatter.removeZeroCents(valueFormatted, removeSpace)
    }

    /**
     * Builds its result from the stored formatted text, not from value or value100.
     */
    fun cropFractional(): String {
        return MoneyFormatter.roundToWholeUnits(valueFormatted)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(value)
        parcel.writeString(culture)
        parcel.writeInt(value100)
        parcel.writeString(valueFormatted)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds the Parcelable factory, and newArray returns an all-null
     * array for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<BonusesResponse> {
        override fun createFromParcel(parcel: Parcel): BonusesResponse {
            return BonusesResponse(parcel)
        }

        override fun newArray(size: Int): Array<BonusesResponse?> {
            return arrayOfNulls(size)
        }
    }
}
