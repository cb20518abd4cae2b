/*
 * Holds a rate's cost and timing fields, plus a list of nested items, and moves them through an
 * Android Parcel by hand. Every nullable field that is not a string is written as a presence int
 * first: 0 means null and nothing follows, and 1 means the value follows. Booleans are stored as
 * an int, 1 or 0, after that flag. Nested objects write themselves into the same parcel through
 * their own creators. createFromParcel must read the fields in exactly the order writeToParcel
 * writes them, because the parcel carries no field names.
 */
package ru.altavan.data_socket.api.entity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class RatesResponse(
    val id: String?,
    val displayName: String?,
    val description: String?,
    val debit: BonusesResponse?,
    val activationCost: ActivationCostResponse?,
    val periodMinute: Int?,
    val insuranceCost: InsuranceCostResponse?,
    val items: List<ItemResponse>?,
    val useVerifyCost: Boolean?,
    val isFixed: Boolean?,
    val verifyCost: BonusesResponse?,
    val descriptionLink: String?,
    val rateType: String?,
) : Parcelable {

    /**
     * One entry of the rate's item list. It is parcelled with the same flag-then-value scheme, so
     * the outer object can write entries inline.
     */
    data class ItemResponse(
        val debit: BonusesResponse?,
        val isRepeat: Boolean?,
        val periodMinute: Int?,
    ) : Parcelable {

        companion object CREATOR : Parcelable.Creator<ItemResponse> {
            /**
             * Reads the three fields in write order. For isRepeat, the first int is the presence
             * flag and the second is the value, where any nonzero value means true.
             */
            override fun createFromParcel(parcel: Parcel) = ItemResponse(
                parcel.run { if (readInt() == 0) null else BonusesResponse.CREATOR.createFromParcel(this) },
                parcel.run { if (readInt() == 0) null else readInt() != 0 },
                parcel.run { if (readInt() == 0) null else readInt() },
            )

            override fun newArray(size: Int) = arrayOfNulls<ItemResponse?>(size)
        }

        override fun describeContents() = 0

        /**
         * Example: debit null, isRepeat false and periodMinute 30 write the ints 0, 1, 0, 1, 30,
         * in that order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
            if (debit == null) {
                writeInt(0)
            } else {
                writeInt(1)
                debit.writeToParcel(parcel, flags)
            }
            if (isRepeat == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isRepeat) 1 else 0)
            }
            if (periodMinute == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(periodMinute)
            }
        }
    }

    enum class ItemType {
        Period,
        Fixed,
        FixedHourly,
    }

    companion object CREATOR : Parcelable.Creator<RatesResponse> {
        /**
         * Kotlin evaluates the constructor arguments left to right, so each read lines up with the
         * matching write in writeToParcel. Reordering either side shifts every later field.
         */
        override fun createFromParcel(parcel: Parcel) = RatesResponse(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.run { if (readInt() == 0) null else BonusesResponse.CREATOR.createFromParcel(this) },
            parcel.run { if (readInt() == 0) null else parcelableCreator<ActivationCostResponse>().createFromParcel(this) },
            parcel.run { if (readInt() == 0) null else readInt() },
            parcel.run { if (readInt() == 0) null else parcelableCreator<InsuranceCostResponse>().createFromParcel(this) },
            parcel.run {
                if (readInt() == 0) {
                    null
                } else {
                    // The size is read only after the presence flag. An empty list is written as
                    // flag 1 and size 0, so it comes back as an empty list rather than null.
                    val size = readInt()
                    arrayListOf<ItemResponse>().apply {
                        // Inside apply, `this` is the list, so this@run is needed to pass the
                        // parcel to each item's creator.
                        repeat(size) { add(ItemResponse.CREATOR.createFromParcel(this@run)) }
                    }
                }
            },
            parcel.run { if (readInt() == 0) null else readInt() != 0 },
            parcel.run { if (readInt() == 0) null else readInt() != 0 },
            parcel.run { if (readInt() == 0) null else BonusesResponse.CREATOR.createFromParcel(this) },
            parcel.readString(),
            parcel.readString(),
        )

        override fun newArray(size: Int) = arrayOfNulls<RatesResponse?>(size)
    }

    override fun describeContents() = 0

    /**
     * Strings get no presence flag, because writeString and readString carry null themselves.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(id)
        writeString(displayName)
        writeString(description)
        if (debit == null) {
            writeInt(0)
        } else {
            writeInt(1)
            debit.writeToParcel(parcel, flags)
        }
        if (activationCost == null) {
            writeInt(0)
        } else {
            writeInt(1)
            activationCost.writeToParcel(parcel, flags)
        }
        if (periodMinute == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(periodMinute)
        }
        if (insuranceCost == null) {
            writeInt(0)
        } else {
            writeInt(1)
            insuranceCost.writeToParcel(parcel, flags)
        }
        if (items == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Writes the count first, then each item's fields back to back with no per-item flag.
            // The reader relies on the count to know how many items to parse.
            items.size.let {
                writeInt(it)
                for (item in items) {
                    item.writeToParcel(parcel, flags)
                }
            }
        }
        if (useVerifyCost == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (useVerifyCost) 1 else 0)
        }
        if (isFixed == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isFixed) 1 else 0)
        }
        if (verifyCost == null) {
            writeInt(0)
        } else {
            writeInt(1)
            verifyCost.writeToParcel(parcel, flags)
        }
        // These two strings come last and are read last in createFromParcel.
        writeString(descriptionLink)
        writeString(rateType)
    }
}
