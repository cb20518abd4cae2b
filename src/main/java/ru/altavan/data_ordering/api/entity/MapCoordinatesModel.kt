/*
 * Coordinate pair that travels both as JSON under lat/lng keys and as an Android Parcelable; both
 * fields default to -1.0 when not given.
 */
package ru.altavan.data_ordering.api.entity

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class MapCoordinatesModel(
    @SerializedName("lat")
    var latitude: Double = -1.0,

    @SerializedName("lng")
    var longitude: Double = -1.0
): Parcelable {


    /**
     * Writes latitude, then longitude; createFromParcel reads in the same order, so changing
     * either side alone would swap the coordinates.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MapCoordinatesModel> {
        override fun createFromParcel(parcel: Parcel): MapCoordinatesModel {
            // Positional arguments: the first double read fills latitude, the second fills
            // longitude.
            return MapCoordinatesModel(parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<MapCoordinatesModel?> {
            return arrayOfNulls(size)
        }
    }

}
