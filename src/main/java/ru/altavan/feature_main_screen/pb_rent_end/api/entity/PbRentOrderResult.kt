/*
 * Sends a rent-end payment summary between Android components as a Parcelable. writeToParcel
 * writes the fields in this order: the amount strings, a count-prefixed list of Withdrawal
 * records, the subscription name, the promo fields and a 1/0 flag. Creator.createFromParcel reads
 * them back in exactly that order, and calls Withdrawal.CREATOR once per list entry. Adding or
 * reordering a field on one side means changing the other side to match.
 */
package ru.altavan.feature_main_screen.pb_rent_end.api.entity

import android.os.Parcel
import android.os.Parcelable

data class PbRentOrderResult(
    val summaryWithdrawn: String,
    val bonusWithdrawn: String?,
    val personalWithdrawn: String?,
    val holdSum: String?,
    val withdrawals: List<Withdrawal>,
    val subscriptionType: SubscriptionType = SubscriptionType.NONE,
    val promoCode: String?,
    val promoDiscount: String?,
    val isPromoCodeUsed: Boolean = true
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(summaryWithdrawn)
            writeString(bonusWithdrawn)
            writeString(personalWithdrawn)
            writeString(holdSum)
            // The count goes before the items so the reader knows how many Withdrawal records
            // follow. An empty list writes only 0.
            writeInt(withdrawals.size)
            withdrawals.forEach { it.writeToParcel(this, flags) }
            // The constant is written by name, not by ordinal. On read, valueOf throws
            // IllegalArgumentException for a name that matches no constant.
            writeString(subscriptionType.name)
            writeString(promoCode)
            writeString(promoDiscount)
            // True becomes 1 and false becomes 0. The reader treats any nonzero value as true.
            writeInt(if (isPromoCodeUsed) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    enum class SubscriptionType {
        MTS, PLUS, NONE
    }

    data class Withdrawal(
        val name: String,
        val value: String,
        val quantity: Int
    ) : Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeString(name)
                writeString(value)
                writeInt(quantity)
            }
        }

        override fun describeContents(): Int = 0

        class Creator : Parcelable.Creator<Withdrawal> {

            /**
             * The fields are read in the order they were written: name, value, quantity.
             */
            override fun createFromParcel(parcel: Parcel): Withdrawal {
                return Withdrawal(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Withdrawal?> {
                return arrayOfNulls(size)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Withdrawal> = Creator()
        }
    }

    class Creator : Parcelable.Creator<PbRentOrderResult> {

        override fun createFromParcel(parcel: Parcel): PbRentOrderResult {
            // These arguments are positional and follow the write order. Only summaryWithdrawn and
            // the subscription name are asserted non-null; the other strings may come back null.
            return PbRentOrderResult(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                arrayListOf<Withdrawal>().apply {
                    // For example, with two withdrawals writeToParcel stored 2 here. Two
                    // Withdrawal records are then read in sequence before the subscription name.
                    val size = parcel.readInt()
                    repeat(size) {
                        add(Withdrawal.CREATOR.createFromParcel(parcel))
                    }
                },
                SubscriptionType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PbRentOrderResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PbRentOrderResult> = Creator()
    }
}
