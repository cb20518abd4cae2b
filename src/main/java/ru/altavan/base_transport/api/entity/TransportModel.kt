/*
 * Describes a transport model and implements Parcelable by hand: writeToParcel writes the fields
 * in a fixed order, and CREATOR reads them back in that same order, handing the nested
 * TransportType to its own creator.
 */
package ru.altavan.base_transport.api.entity

import android.os.Parcel
import android.os.Parcelable

data class TransportModel(
    val id: String,
    val name: String,
    val transportType: TransportType,
    val imgUrl: String,
    val jetImgUrl: String,
    val displayName: String
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        // TransportType's data sits between name and imgUrl in the parcel, so its reader must
        // consume exactly what its writer wrote.
        transportType.writeToParcel(dest, flags)
        dest.writeString(imgUrl)
        dest.writeString(jetImgUrl)
        dest.writeString(displayName)
    }

    companion object CREATOR : Parcelable.Creator<TransportModel> {
        override fun createFromParcel(parcel: Parcel): TransportModel {
            // Reads must follow writeToParcel's order, and each !! throws if a string was written
            // as null.
            return TransportModel(
                parcel.readString()!!,
                parcel.readString()!!,
                TransportType.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TransportModel?> {
            return arrayOfNulls(size)
        }
    }
}
