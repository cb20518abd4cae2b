/*
 * Carries a title and subtitle through a Parcel. OperationView also stores lists of these by
 * calling writeToParcel and createFromParcel directly on its own parcel.
 */
package ru.altavan.feature_wallet.impl.presentation.wallet_screen.entity

import android.os.Parcel
import android.os.Parcelable

data class OperationDetailInfo(
    val title: String,
    val subtitle: String
) : Parcelable {
    /**
     * Reads must follow the write order of title then subtitle. A null string in either position
     * makes !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OperationDetailInfo> {
        override fun createFromParcel(parcel: Parcel): OperationDetailInfo {
            return OperationDetailInfo(parcel)
        }

        override fun newArray(size: Int): Array<OperationDetailInfo?> {
            return arrayOfNulls(size)
        }
    }
}
