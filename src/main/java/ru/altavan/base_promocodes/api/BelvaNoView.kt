/*
 * Bundles fifteen fields into one Parcelable value: eight strings, two ride counts, four flags and
 * an optional date. writeToParcel writes them in declaration order, with booleans as 1/0 ints and
 * the date as a Serializable. BelvaNoViewCreator reads them back in exactly that order. The
 * creator is exposed as the static CREATOR field that Android's Parcelable machinery looks up, so
 * any added or reordered field must be mirrored in both methods.
 */
package ru.altavan.base_promocodes.api

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class BelvaNoView(
    val id: String,
    val discountPercentage: String,
    val promoCode: String,
    val expirationDateShort: String,
    val expirationDate: String,
    val amountRides: Int,
    val unusedRides: Int,
    val unusedAmount: String,
    val totalAmount: String,
    val rentLimitAmount: String,
    val isBurn: Boolean,
    val inUse: Boolean,
    val validTill: Date?,
    val isTelsaTia: Boolean,
    val isTransportPromo: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(discountPercentage)
        dest.writeString(promoCode)
        dest.writeString(expirationDateShort)
        dest.writeString(expirationDate)
        dest.writeInt(amountRides)
        dest.writeInt(unusedRides)
        dest.writeString(unusedAmount)
        dest.writeString(totalAmount)
        dest.writeString(rentLimitAmount)
        // Booleans become 1 or 0 and read back with != 0, so true round-trips as 1 and then true.
        dest.writeInt(if (isBurn) 1 else 0)
        dest.writeInt(if (inUse) 1 else 0)
        // A null date is written as a null Serializable, reads back as null and survives the Date?
        // cast.
        dest.writeSerializable(validTill)
        dest.writeInt(if (isTelsaTia) 1 else 0)
        dest.writeInt(if (isTransportPromo) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR = BelvaNoViewCreator()
    }

    class BelvaNoViewCreator : Parcelable.Creator<BelvaNoView> {
        override fun createFromParcel(source: Parcel): BelvaNoView {
            // Every string read is forced with !!, so a parcel holding null in one of these
            // positions throws NullPointerException here. The non-null constructor types keep
            // writeToParcel from writing such a null.
            return BelvaNoView(
                id = source.readString()!!,
                discountPercentage = source.readString()!!,
                promoCode = source.readString()!!,
                expirationDateShort = source.readString()!!,
                expirationDate = source.readString()!!,
                amountRides = source.readInt(),
                unusedRides = source.readInt(),
                unusedAmount = source.readString()!!,
                totalAmount = source.readString()!!,
                rentLimitAmount = source.readString()!!,
                isBurn = source.readInt() != 0,
                inUse = source.readInt() != 0,
                validTill = source.readSerializable() as Date?,
                isTelsaTia = source.readInt() != 0,
                isTransportPromo = source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BelvaNoView?> {
            return arrayOfNulls(size)
        }
    }

}
