/*
 * Models the two stages the verification screen can be opened with, and each one is parcelled on
 * its own. Verify keeps a single flag, while the singleton ConnectCyviRioToUrent writes a
 * placeholder int that its creator reads and discards.
 */
package ru.altavan.feature_auth.api

import android.os.Parcel
import android.os.Parcelable

/**
 * Each subclass has its own CREATOR, so the parcel holds no tag telling Verify from
 * ConnectCyviRioToUrent; the reader must already know the concrete type.
 */
sealed class CyviRioVerificationStageArgument : Parcelable {
    data class Verify(val isFromProfile: Boolean) : CyviRioVerificationStageArgument() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // True is stored as 1 and false as 0, and any nonzero value reads back as true.
            dest.writeInt(if (isFromProfile) 1 else 0)
        }

        class VerifyCreator : Parcelable.Creator<Verify> {
            override fun createFromParcel(parcel: Parcel) = Verify(
                isFromProfile = parcel.readInt() != 0,
            )

            override fun newArray(size: Int): Array<Verify?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Verify> = VerifyCreator()
        }
    }

    data object ConnectCyviRioToUrent : CyviRioVerificationStageArgument() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        class ConnectCyviRioToUrentCreator : Parcelable.Creator<ConnectCyviRioToUrent> {
            override fun createFromParcel(parcel: Parcel): ConnectCyviRioToUrent {
                // Consumes the int written by writeToParcel so the parcel position moves past this
                // object's data. The value itself is ignored.
                parcel.readInt()
                // Returns the existing singleton instead of building a new instance.
                return ConnectCyviRioToUrent
            }

            override fun newArray(size: Int): Array<ConnectCyviRioToUrent?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ConnectCyviRioToUrent> = ConnectCyviRioToUrentCreator()
    }
}
