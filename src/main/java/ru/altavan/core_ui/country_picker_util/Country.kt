/*
 * Defines a country value that compares by all three fields and travels through an Android Parcel,
 * written and read back in the same field order.
 */
package ru.altavan.core_ui.country_picker_util

import android.os.Parcel
import android.os.Parcelable

class Country(
    val iso2: String,
    val name: String,
    val countryCode: Int
) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?) = this === other ||
            other is Country &&
            iso2 == other.iso2 &&
            name == other.name &&
            countryCode == other.countryCode

    /**
     * Each step computes 31 * previous + next field hash, matching equals; an Int hashes to
     * itself, so countryCode 7 adds exactly 7.
     */
    override fun hashCode(): Int {
        var hashCode = iso2.hashCode()
        hashCode = 31 * hashCode + name.hashCode()
        hashCode = 31 * hashCode + countryCode.hashCode()
        return hashCode
    }

    override fun toString() = "Country(iso2=$iso2, name=$name, countryCode=$countryCode)"

    /**
     * The order string, string, int must match createFromParcel, or fields swap or reading fails.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(iso2)
        dest.writeString(name)
        dest.writeInt(countryCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Country> = ParcelCreator()
    }

    internal class ParcelCreator : Parcelable.Creator<Country> {
        /**
         * The !! throws if a null string comes back.
         */
        override fun createFromParcel(parcel: Parcel) =
            Country(
                iso2 = parcel.readString()!!,
                name = parcel.readString()!!,
                countryCode = parcel.readInt()
            )

        override fun newArray(size: Int) = arrayOfNulls<Country>(size)
    }
}
