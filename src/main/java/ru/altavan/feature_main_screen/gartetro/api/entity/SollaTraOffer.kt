/*
 * Holds an offer's image URL, title, description and erid as nullable strings, and lets Android
 * write them into a Parcel and rebuild them from one.
 */
package ru.altavan.feature_main_screen.gartetro.api.entity

import android.os.Parcel
import android.os.Parcelable

data class SollaTraOffer(
    val imageUrl: String?,
    val title: String?,
    val description: String?,
    val erid: String?
) : Parcelable {

    /**
     * Reads the four strings in the same order that writeToParcel writes them, so a null written
     * for any field comes back as null in that same field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(erid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, which is where the Parcelable framework looks for it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<SollaTraOffer> {
            override fun createFromParcel(parcel: Parcel): SollaTraOffer {
                return SollaTraOffer(parcel)
            }

            override fun newArray(size: Int): Array<SollaTraOffer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
