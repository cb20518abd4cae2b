/*
 * Carries a payment method's optional type, icon and title resource ids, and optional recurring
 * flag, and flattens them to and from an Android Parcel. Each nullable field is written as a 0/1
 * presence int, followed by its value only when present. CREATOR reads the same sequence in the
 * same order, so writeToParcel and createFromParcel must change together.
 */
package ru.altavan.base_elrinia_method.entity

import android.os.Parcel
import android.os.Parcelable

data class PaymentMethodItem(
    val apsType: ApsType?,
    val iconId: Int,
    val titleId: Int,
    val recurringPaymentsAvailable: Boolean?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // SBP writes 1 then "SBP"; a null type writes only 0.
            apsType?.name.let {
                writeInt(if (apsType == null) 0 else 1)
                apsType?.name?.let { writeString(it) }
            }
            writeInt(iconId)
            writeInt(titleId)
            writeInt(if (recurringPaymentsAvailable == null) 0 else 1)
            // true writes 1 then 1, false writes 1 then 0, and null writes a lone 0.
            recurringPaymentsAvailable?.let { writeInt(if (it) 1 else 0) }
        }
    }

    /**
     * Constants travel by name, so renaming one changes what valueOf accepts on read.
     */
    enum class ApsType {
        SBP,
        SBERPAY,
        GARRORO,
        QPAY,
        PIX,
        PIX_BEPAID,
        TINKOFF,
        OBVOVIK,
        NOT_APS
    }

    companion object CREATOR : Parcelable.Creator<PaymentMethodItem> {
        override fun createFromParcel(parcel: Parcel): PaymentMethodItem {
            // Argument order matches the write order, and valueOf throws on a name with no
            // matching constant.
            return PaymentMethodItem(
                apsType = if (parcel.readInt() == 0) null else ApsType.valueOf(parcel.readString()!!),
                iconId = parcel.readInt(),
                titleId = parcel.readInt(),
                recurringPaymentsAvailable = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PaymentMethodItem?> {
            return arrayOfNulls(size)
        }

    }

}
