/*
 * Holds a latitude and longitude with an optional accuracy, mapped by Gson to the keys lat, lng
 * and accuracy, and passed as a Parcelable. writeToParcel and the Parcel constructor must keep one
 * order: two doubles, then an int presence flag, then the accuracy float only if present.
 */
package ru.altavan.core_location.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MapCoordinates(
    @SerializedName("lat") val latitude: Double,
    @SerializedName("lng") val longitude: Double,
    @SerializedName("accuracy") val accuracy: Float? = null
) : Parcelable {

    companion object {
        private const val DEFAULT = -1.0
        /**
         * Both coordinates are -1.0 and there is no accuracy.
         */
        val DEFAULT_COORDINATES = MapCoordinates(DEFAULT, DEFAULT)
        @JvmField
        val CREATOR = object : Parcelable.Creator<MapCoordinates> {
            override fun createFromParcel(parcel: Parcel): MapCoordinates =
                MapCoordinates(parcel)

            override fun newArray(size: Int): Array<MapCoordinates?> =
                arrayOfNulls(size)
        }
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readFloatNullable()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeFloatNullable(accuracy)
    }

}

/**
 * A nonzero flag means a float follows; a zero flag gives null and reads nothing more.
 */
private fun Parcel.readFloatNullable(): Float? =
    if (readInt() != 0) readFloat() else null

/**
 * For example, 5f writes 1 then 5.0f, while null writes only 0, matching readFloatNullable.
 */
private fun Parcel.writeFloatNullable(value: Float?) {
    if (value == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeFloat(value)
    }
}
