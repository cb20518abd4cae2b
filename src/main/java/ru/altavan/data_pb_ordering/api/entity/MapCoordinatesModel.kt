/*
 * Holds a latitude and longitude that Gson reads from the "lat" and "lng" keys and that Android
 * can pass between components by writing it to a Parcel and rebuilding it through CREATOR.
 */
package ru.altavan.data_pb_ordering.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Both coordinates default to -1.0 when built without arguments.
 */
data class MapCoordinatesModel(
    @SerializedName("lat")
    val latitude: Double = -1.0,

    @SerializedName("lng")
    val longitude: Double = -1.0
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MapCoordinatesModel> {
        override fun createFromParcel(parcel: Parcel): MapCoordinatesModel {
            // Reads latitude first, then longitude, matching the order writeToParcel wrote them
            // in; a mismatch would swap the coordinates.
            return MapCoordinatesModel(parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<MapCoordinatesModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MapCoordinatesModel> = Creator()
    }
}
