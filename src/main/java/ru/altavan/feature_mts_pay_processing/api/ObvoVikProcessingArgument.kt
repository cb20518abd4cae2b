/*
 * Carries a binding state and two origin flags through an Android Parcel. writeToParcel and
 * CREATOR must agree on order: the state goes first as a Serializable, then each Boolean as an
 * Int, 1 for true and 0 for false. Reading turns any non-zero Int back into true.
 */
package ru.altavan.feature_mts_pay_processing.api

import android.os.Parcel
import android.os.Parcelable

import ru.altavan.base_mts_pay.entity.ObvoVikBindingState

data class ObvoVikProcessingArgument(
    val bindingState: ObvoVikBindingState,
    val isFromAuth: Boolean,
    val isFromWidget: Boolean
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeSerializable(bindingState)
        writeInt(if (isFromAuth) 1 else 0)
        writeInt(if (isFromWidget) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ObvoVikProcessingArgument> =
            object : Parcelable.Creator<ObvoVikProcessingArgument> {
                override fun createFromParcel(parcel: Parcel): ObvoVikProcessingArgument {
                    // If the read value is null or of another type, the cast throws instead of
                    // building the argument.
                    return ObvoVikProcessingArgument(
                        parcel.readSerializable() as ObvoVikBindingState,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<ObvoVikProcessingArgument?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
