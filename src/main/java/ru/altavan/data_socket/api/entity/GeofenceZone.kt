/*
 * Carries a geofence zone type and speed limit across Android parcels, storing the type by its
 * enum name and restoring it with valueOf.
 */
package ru.altavan.data_socket.api.entity

import android.os.Parcel
import android.os.Parcelable

data class GeofenceZone (
    val type: GeofenceZoneType,
    val speedLimit: Int) : Parcelable {

    /**
     * valueOf throws if the stored name matches no GeofenceZoneType constant, and !! throws on a
     * null string.
     */
    constructor(parcel: Parcel) : this(
        GeofenceZoneType.valueOf(parcel.readString()!!),
        parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeInt(speedLimit)
    }

    override fun describeContents(): Int {
        return 0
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
