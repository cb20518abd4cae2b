/*
 * Carries the display data of one wallet operation through a Parcel so it can be passed between
 * Android components. The Parcel constructor must read fields in exactly the order writeToParcel
 * writes them, because the format has no field names. Dates travel as Serializable values,
 * booleans as ints, and the detail list as a count followed by each OperationDetailInfo written
 * inline.
 */
package ru.altavan.feature_wallet.impl.presentation.wallet_screen.entity

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class OperationView(
    val imageId: Int,
    val operationName: String,
    val operationDescription: String,
    val operationEndTime: String,
    val createDateTime: Date?,
    val bonusesAvailableUntil: Date?,
    val sumFiat: String,
    val sumBonuses: String,
    val holdGap: String,
    val detailDescription: String,
    val sumColorId: Int,
    val isCurrentDay: Boolean,
    val isMinutePassOperation: Boolean,
    val newReceiptId: String?,
    val info: List<OperationDetailInfo>,
    val isDetailInfoEnabled: Boolean,
) : Parcelable {
    /**
     * Non-null strings use !!, so a parcel holding null in those positions throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as Date?,
        parcel.readSerializable() as Date?,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        arrayListOf<OperationDetailInfo>().apply {
            // The count comes first: for example, 2 reads two title/subtitle pairs, while 0 leaves
            // the list empty.
            repeat(parcel.readInt()) {
                add(OperationDetailInfo.createFromParcel(parcel))
            }
        },
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(imageId)
        parcel.writeString(operationName)
        parcel.writeString(operationDescription)
        parcel.writeString(operationEndTime)
        // Null dates are accepted and come back through the nullable cast in the constructor.
        parcel.writeSerializable(createDateTime)
        parcel.writeSerializable(bonusesAvailableUntil)
        parcel.writeString(sumFiat)
        parcel.writeString(sumBonuses)
        parcel.writeString(holdGap)
        parcel.writeString(detailDescription)
        parcel.writeInt(sumColorId)
        // Booleans are stored as 1 or 0 and decoded with != 0.
        parcel.writeInt(if (isCurrentDay) 1 else 0)
        parcel.writeInt(if (isMinutePassOperation) 1 else 0)
        parcel.writeString(newReceiptId)
        parcel.writeInt(info.size)
        info.forEach { it.writeToParcel(parcel, flags) }
        // This is written after the list entries, so the reader reaches it only after every entry
        // has been consumed.
        parcel.writeInt(if (isDetailInfoEnabled)1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OperationView> {
        override fun createFromParcel(parcel: Parcel): OperationView {
            return OperationView(parcel)
        }

        override fun newArray(size: Int): Array<OperationView?> {
            return arrayOfNulls(size)
        }
    }
}
