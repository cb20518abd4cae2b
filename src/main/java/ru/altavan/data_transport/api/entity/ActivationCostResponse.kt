/*
 * Holds an activation cost as a number, a culture tag, an integer value100 and server-formatted
 * text, and carries it between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must keep one field order: flagged value, culture, flagged value100,
 * then the formatted text. Shown text always comes from the stored string, never from value.
 */
package ru.altavan.data_transport.api.entity

import android.os.Parcel
import android.os.Parcelable
import ru.altavan.core_entities.MoneyFormatter

data class ActivationCostResponse(
    val value: Double? = 0.0,
    val culture: String? = "Ru",
    val value100: Int? = 0,
    private val valueFormatted: String = "0 \u20bd"
) : Parcelable {

    /**
     * Formatting is delegated to MoneyFormatter.removeZeroCents with the stored text; removeSpace defaults to false.
     */
    fun getValueFormatted(removeSpace: Boolean = false): String {
        return MoneyFormatter.removeZeroCents(valueFormatted, removeSpace)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable numbers are preceded by a presence flag
        if (value == null) {
            // A 0 flag makes the reader skip readDouble, so no double slot is expected after it.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(value)
        }
        parcel.writeString(culture)
        if (value100 == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(value100)
        }
        // valueFormatted is non-null, so the reader's !! on this last string holds for parcels
        // written here.
        parcel.writeString(valueFormatted)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ActivationCostResponse> {
        override fun createFromParcel(parcel: Parcel): ActivationCostResponse {
            // Arguments run left to right, matching write order: value 12.5, culture "Ru" and
            // value100 null are written as 1, 12.5, "Ru", 0, "0 ₽" and read back unchanged.
            return ActivationCostResponse(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ActivationCostResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivationCostResponse> = Creator()
    }
}
