/*
 * Carries one pass's display values and flattens them into a Parcel by hand, nesting each
 * OfertDescriptionModel through its own writeToParcel and CREATOR. writeToParcel and
 * Creator.createFromParcel must walk the fields in the same order: id, cost, costDescription, end
 * date, item count then items, then a presence flag and the day count.
 */
package ru.altavan.feature_daily_pass.impl.presentation.entity

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class SolteTiaView(
    val id: String?,
    val cost: String,
    val costDescription: String, //Стоимость абонемента
    val endPeriodUtc: Date?,      //Дата окончания абонемента
    val descriptionItems: List<OfertDescriptionModel>,
    val daysPeriod: Long? //Количество дней действия абонемента
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(cost)
            writeString(costDescription)
            // writeSerializable accepts null, so a missing end date comes back as null from
            // readSerializable.
            writeSerializable(endPeriodUtc)
            // The count goes first so the reader knows how many nested models to read; an empty
            // list writes just 0.
            writeInt(descriptionItems.size)
            descriptionItems.forEach {
                it.writeToParcel(this, flags)
            }
            // A nullable Long has no direct Parcel method, so a flag precedes it: null writes only
            // 0, while 30 writes 1 then 30.
            if (daysPeriod == null)
                writeInt(0)
            else {
                writeInt(1)
                writeLong(daysPeriod)
            }
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SolteTiaView> = Creator()
    }
    class Creator : Parcelable.Creator<SolteTiaView> {

        override fun createFromParcel(parcel: Parcel): SolteTiaView {
            return with(parcel) {
                SolteTiaView(
                    id = readString(),
                    cost = readString()!!,
                    costDescription = readString()!!,
                    endPeriodUtc = readSerializable() as Date?,
                    descriptionItems = kotlin.run {
                        val size = readInt()
                        // Each nested model reads from the same parcel, moving its position past
                        // its two strings.
                        ArrayList<OfertDescriptionModel>(size).apply {
                            for (i in 0 until size) {
                                add(OfertDescriptionModel.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    daysPeriod = kotlin.run {
                        if (readInt() == 0)
                            null
                        else {
                            readLong()
                        }
                    }
                )
            }
        }

        override fun newArray(size: Int): Array<SolteTiaView?> {
            return arrayOfNulls(size)
        }
    }

}
