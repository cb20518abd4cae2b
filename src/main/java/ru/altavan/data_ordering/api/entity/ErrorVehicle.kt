/*
 * Carries one error entry from JSON, a key with a list of strings, and lets it travel in a Parcel.
 * The key is written before the list, and the Parcel constructor reads them back in that same
 * order. A null key or list is written as null and read back as null.
 */
package ru.altavan.data_ordering.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ErrorVehicle(
    @SerializedName("key")
    val key: String?,
    @SerializedName("value")
    val value: List<String>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeStringList(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ErrorVehicle> {
        override fun createFromParcel(parcel: Parcel): ErrorVehicle {
            return ErrorVehicle(parcel)
        }

        override fun newArray(size: Int): Array<ErrorVehicle?> {
            return arrayOfNulls(size)
        }
    }
}
