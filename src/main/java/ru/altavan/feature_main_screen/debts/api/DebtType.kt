/*
 * Two debt kinds, made Parcelable by hand: each is written as its enum name and read back by that
 * name.
 */
package ru.altavan.feature_main_screen.debts.api

import android.os.Parcel
import android.os.Parcelable

enum class DebtType : Parcelable {
    ACTIVE_RIDE,
    MAP;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class DebtTypeCreator : Parcelable.Creator<DebtType> {
        override fun createFromParcel(parcel: Parcel): DebtType {
            // Throws if the string is null or matches no constant, so the names written and read
            // must match.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DebtType?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DebtType> = DebtTypeCreator()
    }
}
