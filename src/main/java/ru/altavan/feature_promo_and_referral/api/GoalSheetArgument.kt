/*
 * Carries optional goal figures (end date, bonus amount, trips done and required, a preformatted
 * money string and minutes) between Android components through a hand-written Parcel layout. The
 * Parcel constructor, reached through CREATOR, must read fields in the same order that
 * writeToParcel writes them.
 */
package ru.altavan.feature_promo_and_referral.api

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class GoalSheetArgument(
    val endDate: Date?,
    val bonusesAmount: Long?,
    val completedTrips: Long?,
    val trips: Long?,
    val valueMoneyFormattedWithNonBreakingSpace: String?,
    val minutes: Int?
) : Parcelable {

    /**
     * Each nullable number is preceded by an int flag: 0 reads back as null and any other value
     * reads the number that follows. So a null bonusesAmount writes just 0, and the next int read
     * is the completedTrips flag.
     */
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as Date?,
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Serializable writing handles a null Date itself, so no flag is written for it.
        parcel.writeSerializable(endDate)
        if (bonusesAmount == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(bonusesAmount)
        }
        if (completedTrips == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(completedTrips)
        }
        if (trips == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(trips)
        }
        parcel.writeString(valueMoneyFormattedWithNonBreakingSpace)
        if (minutes == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(minutes)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GoalSheetArgument> {
        override fun createFromParcel(parcel: Parcel): GoalSheetArgument {
            return GoalSheetArgument(parcel)
        }

        override fun newArray(size: Int): Array<GoalSheetArgument?> {
            return arrayOfNulls(size)
        }
    }
}
