/*
 * Holds a bonus amount as a number, a culture tag, an integer value100 and preformatted text,
 * parcelled in the same layout as the cost responses. Its default text is "0" with no currency
 * sign. writeToParcel and Creator.createFromParcel must list fields in the same order, or later
 * reads shift onto the wrong slots.
 */
package ru.altavan.data_transport.api.entity

import android.os.Parcel
import android.os.Parcelable
import ru.altavan.core_entities.MoneyFormatter

data class BonusesResponse(
    val value: Double? = 0.0,
    val culture: String? = "Ru",
    val value100: Int? = 0,
    private val valueFormatted: String = "0"
) : Parcelable {

    /**
     * The text is passed through MoneyFormatter.removeZeroCents, and spaces are kept unless
     * removeSpace is true.
     */
    fun getValueFormatted(removeSpace: Boolean = false): String {
        return MoneyFormatter.removeZeroCents(valueFormatted, removeSpace)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable numbers are preceded by a presence flag
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(value)
        }
        parcel.writeString(culture)
        // A null value100 writes only the flag 0, and the reader turns it back into null.
        if (value100 == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(value100)
        }
        parcel.writeString(valueFormatted)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BonusesResponse> {
        override fun createFromParcel(parcel: Parcel): BonusesResponse {
            // Both flag checks treat 0 as absent and any other value as present.
            return BonusesResponse(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BonusesResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * The Android Parcelable contract requires this static CREATOR field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BonusesResponse> = Creator()
    }
}
