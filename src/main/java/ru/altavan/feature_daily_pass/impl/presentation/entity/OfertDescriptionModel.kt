/*
 * Holds a text and an image URL and makes them Parcelable by hand: writeToParcel writes both
 * strings in order, and Creator reads them back in that same order to rebuild the model.
 */
package ru.altavan.feature_daily_pass.impl.presentation.entity

import android.os.Parcel
import android.os.Parcelable

data class OfertDescriptionModel(
    val text: String,
    val imageUrl: String
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // This write order must match the read order in Creator.createFromParcel.
            writeString(text)
            writeString(imageUrl)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfertDescriptionModel> = Creator()
    }

    class Creator : Parcelable.Creator<OfertDescriptionModel> {

        override fun createFromParcel(parcel: Parcel): OfertDescriptionModel {
            return with(parcel) {
                OfertDescriptionModel(
                    text = readString()!!,
                    imageUrl = readString()!!
                )
            }
        }

        override fun newArray(size: Int): Array<OfertDescriptionModel?> {
            return arrayOfNulls(size)
        }
    }

}
