/*
 * Carries an optional region code as a Parcelable argument, with equality based only on that code.
 * writeToParcel writes the one string and ParcelCreator reads it back in the same order, so both
 * must change together if fields are added.
 */
package ru.altavan.feature_help.api

import android.os.Parcel
import android.os.Parcelable

class HelpArgument(val selectedRegionCode: String? = null) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HelpArgument) return false

        if (selectedRegionCode != other.selectedRegionCode) return false

        return true
    }

    override fun hashCode(): Int {
        // A null code hashes to 0, which agrees with equals treating two null codes as equal.
        return selectedRegionCode?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "HelpArgument(selectedRegionCode=$selectedRegionCode)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(selectedRegionCode)
    }

    class ParcelCreator : Parcelable.Creator<HelpArgument> {
        override fun createFromParcel(parcel: Parcel): HelpArgument {
            // readString gives back null when a null was written, so a missing code survives the
            // round trip.
            return HelpArgument(parcel.readString())
        }

        override fun newArray(size: Int): Array<HelpArgument?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HelpArgument> = ParcelCreator()
    }


}
