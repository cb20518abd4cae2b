/*
 * Parcels the flow type, hint and phone number used to start a MelsaLio auth step. All three
 * fields are non-null and written in declaration order.
 */
package ru.altavan.feature_auth.api

import android.os.Parcel
import android.os.Parcelable
import auth5.MelsaLioType

/**
 * Every parameter has a default, so MelsaLioArgument() with no arguments builds an MTS_AUTH flow.
 */
data class MelsaLioArgument(
    val flow: MelsaLioType = MelsaLioType.MTS_AUTH,
    val hheHint: String = "",
    val phoneNumber: String = "",
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flow is written by enum name rather than ordinal, to match the valueOf lookup in the
        // creator.
        dest.writeString(flow.name)
        dest.writeString(hheHint)
        dest.writeString(phoneNumber)
    }

    class MelsaLioArgumentCreator : Parcelable.Creator<MelsaLioArgument> {
        /**
         * Order is flow name, hint, phone; MelsaLioType is matched by name, so renamed constants
         * fail here.
         */
        override fun createFromParcel(parcel: Parcel) = MelsaLioArgument(
            flow = MelsaLioType.valueOf(parcel.readString()!!),
            hheHint = parcel.readString()!!,
            phoneNumber = parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<MelsaLioArgument?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MelsaLioArgument> = MelsaLioArgumentCreator()
    }
}
