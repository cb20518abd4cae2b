/*
 * Holds an insurance cost in the same four-field shape and parcel layout as the other cost
 * responses, with a default of "0 ₽". Writing and reading go field by field in the same sequence,
 * and each nullable number is guarded by an int flag.
 */
package ru.altavan.data_transport.api.entity

import android.os.Parcel
import android.os.Parcelable
import ru.altavan.core_entities.MoneyFormatter

data class InsuranceCostResponse(
    val value: Double? = 0.0,
    val culture: String? = "Ru",
    val value100: Int? = 0,
    private val valueFormatted: String = "0 \u20bd"
) : Parcelable {

    /**
     * The shown text comes only from the stored string, so value and value100 do not affect it.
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
        // The flag is always written, and the int follows only when value100 is present.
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

    class Creator : Parcelable.Creator<InsuranceCostResponse> {
        override fun createFromParcel(parcel: Parcel): InsuranceCostResponse {
            // The reads follow write order: value flag and double, culture, value100 flag and int,
            // then the formatted text.
            return InsuranceCostResponse(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString()!!
            )
        }

        /**
         * The returned array holds only nulls and is filled by the caller.
         */
        override fun newArray(size: Int): Array<InsuranceCostResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InsuranceCostResponse> = Creator()
    }
}
