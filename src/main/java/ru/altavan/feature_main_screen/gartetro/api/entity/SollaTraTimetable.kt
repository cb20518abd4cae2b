/*
 * Carries a list of per-day timetable entries through a Parcel. The outer class writes the list
 * size and then each item's fields back to back. Its CREATOR reads the size and then calls the
 * item CREATOR that many times, so both sides must stay in step.
 */
package ru.altavan.feature_main_screen.gartetro.api.entity

import android.os.Parcel
import android.os.Parcelable

data class SollaTraTimetable(
    val timetable: List<PbTimetableItem>
) : Parcelable {

    data class PbTimetableItem(
        val dayName: String,
        val workTime: String?,
        val breakTime: String?,
        val isCurrentDay: Boolean,
        val isFullDay: Boolean
    ) : Parcelable {

        /**
         * dayName is required, so the read asserts it is non-null; each boolean is stored as an
         * int, and any nonzero value reads back as true.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(dayName)
            parcel.writeString(workTime)
            parcel.writeString(breakTime)
            parcel.writeInt(if (isCurrentDay) 1 else 0)
            parcel.writeInt(if (isFullDay) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<PbTimetableItem> {
                override fun createFromParcel(parcel: Parcel): PbTimetableItem {
                    return PbTimetableItem(parcel)
                }

                override fun newArray(size: Int): Array<PbTimetableItem?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size goes first so that createFromParcel knows how many items to read; an empty list
        // writes only 0.
        parcel.writeInt(timetable.size)
        timetable.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SollaTraTimetable> {
            override fun createFromParcel(parcel: Parcel): SollaTraTimetable {
                val size = parcel.readInt()
                // A size of 0 skips the loop and gives an empty timetable.
                val list = ArrayList<PbTimetableItem>(size)

                for (index in 0 until size) {
                    // Items are written inline with no class name, so this direct creator call
                    // must match the direct writeToParcel call above rather than readParcelable.
                    list.add(PbTimetableItem.CREATOR.createFromParcel(parcel))
                }

                return SollaTraTimetable(list)
            }

            override fun newArray(size: Int): Array<SollaTraTimetable?> {
                return arrayOfNulls(size)
            }
        }
    }
}
