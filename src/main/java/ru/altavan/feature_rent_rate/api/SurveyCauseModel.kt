/*
 * Holds one survey cause: its text, whether a comment is required, the comment entered so far and
 * its display settings. All of these pass through a Parcel in declaration order.
 */
package ru.altavan.feature_rent_rate.api

import android.os.Parcel
import android.os.Parcelable
import resources.ResourceIds

/**
 * text and comment are var, so they can change after creation. title and placeholder are Int
 * values that default to ResourceIds entries.
 */
data class SurveyCauseModel(
    val ratingId: String,
    var text: String,
    val needComment: Boolean,
    var comment: String  = "",
    val title: Int = ResourceIds.defaultCommentTitle,
    val placeholder: Int = ResourceIds.defaultCommentPlaceholder,
    val resultKey: String = "rent rate comment result",
    val code: String = "rent rate comment code"
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(ratingId)
            writeString(text)
            // The Boolean is stored as 1 or 0 and read back as readInt() != 0.
            writeInt(if (needComment) 1 else 0)
            writeString(comment)
            writeInt(title)
            writeInt(placeholder)
            // resultKey and code are always written, even when they hold their defaults, so a
            // model built with other values keeps them after the round trip.
            writeString(resultKey)
            writeString(code)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SurveyCauseModel> =
            object : Parcelable.Creator<SurveyCauseModel> {
                override fun createFromParcel(source: Parcel): SurveyCauseModel {
                    return source.run {
                        // Every string is read with !!, which holds because each written string
                        // comes from a non-null property.
                        SurveyCauseModel(
                            readString()!!,
                            readString()!!,
                            readInt() != 0,
                            readString()!!,
                            readInt(),
                            readInt(),
                            readString()!!,
                            readString()!!,
                        )
                    }
                }

                override fun newArray(size: Int): Array<SurveyCauseModel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
