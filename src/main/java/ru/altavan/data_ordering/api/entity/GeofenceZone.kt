/*
 * Describes a geofence zone read by Gson and carried as a Parcelable. Every field is nullable, so
 * each is written as an int flag: 0 for null, or 1 followed by the value. The Parcel constructor
 * must read the flags and values in exactly this order, or later fields shift.
 */
package ru.altavan.data_ordering.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GeofenceZone(
    @SerializedName("type")
    val type: GeofenceZoneType? = null,
    @SerializedName("speedLimit")
    val speedLimit: Int?,
    @SerializedName("geofenceRestrictionsDelayMinutes")
    val geofenceRestrictionsDelayMinutes: Int?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else GeofenceZoneType.valueOf(parcel.readString() as String),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (type == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // The enum travels by its name. If the reading side doesn't know that name, valueOf
            // throws when the Parcel is read.
            dest.writeString(type.name)
        }
        if (speedLimit == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(speedLimit)
        }
        if (geofenceRestrictionsDelayMinutes == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(geofenceRestrictionsDelayMinutes)
        }
    }

    companion object CREATOR : Parcelable.Creator<GeofenceZone> {
        override fun createFromParcel(parcel: Parcel): GeofenceZone {
            return GeofenceZone(parcel)
        }

        override fun newArray(size: Int): Array<GeofenceZone?> {
            return arrayOfNulls(size)
        }
    }
}
