/*
 * Wraps one Boolean flag as a Parcelable that is written and read back as a single int.
 */
package ru.altavan.feature_rent_end.api

import android.os.Parcel
import android.os.Parcelable

data class ValdaVikResult(
    val isShowRentEnd: Boolean,
) : Parcelable {

    class DialogResultCreator : Parcelable.Creator<ValdaVikResult> {
        override fun createFromParcel(parcel: Parcel): ValdaVikResult {
            return ValdaVikResult(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ValdaVikResult?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValdaVikResult> = DialogResultCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // true is written as 1 and false as 0. createFromParcel treats any non-zero value as true.
        dest.writeInt(if (isShowRentEnd) 1 else 0)
    }
}
