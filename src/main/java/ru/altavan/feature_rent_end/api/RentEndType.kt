/*
 * Describes how a rent is ended as a sealed, Parcelable set of cases. One case carries a lock code
 * string; the others carry no data and are singletons. Each case writes its own payload in
 * writeToParcel. Its CREATOR reads back the same fields in the same order and returns either a new
 * CodeLock or the existing singleton instance.
 */
package ru.altavan.feature_rent_end.api

import android.os.Parcel
import android.os.Parcelable

sealed class RentEndType : Parcelable {
    /**
     * Only the code string goes into the parcel. On reading, the !! throws if the parcel held a
     * null string at that position.
     */
    data class CodeLock(val code: String) : RentEndType() {
        /**
         * A companion object named CREATOR is compiled to a static CREATOR field on CodeLock,
         * which is the field Android's Parcel looks up to rebuild the value.
         */
        companion object CREATOR : Parcelable.Creator<CodeLock> {
            override fun createFromParcel(parcel: Parcel): CodeLock {
                return CodeLock(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<CodeLock?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(code)
        }
    }

    /**
     * Singleton case: writeToParcel stores a single int, 1. createFromParcel reads and discards
     * that one int before returning the same instance, so the writer and the reader stay aligned
     * on the parcel position.
     */
    object Electronic : RentEndType(), Parcelable {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Electronic> {
            override fun createFromParcel(parcel: Parcel): Electronic {
                // Consumes the int that writeToParcel wrote. Removing this read while keeping the
                // write would shift every later field read from the same parcel by four bytes.
                parcel.readInt()
                return Electronic
            }

            override fun newArray(size: Int): Array<Electronic?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * Uses the same one-int payload as Electronic, and so do the remaining singleton cases below;
     * each writer and its reader must change together.
     */
    object Bike : RentEndType(), Parcelable {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Bike> {
            override fun createFromParcel(parcel: Parcel): Bike {
                parcel.readInt()
                return Bike
            }

            override fun newArray(size: Int): Array<Bike?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0
    }

    object Carbine : RentEndType(), Parcelable {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Carbine> {
            override fun createFromParcel(parcel: Parcel): Carbine {
                parcel.readInt()
                return Carbine
            }

            override fun newArray(size: Int): Array<Carbine?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0
    }

    object TwoInOne : RentEndType(), Parcelable {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TwoInOne> {
            override fun createFromParcel(parcel: Parcel): TwoInOne {
                parcel.readInt()
                return TwoInOne
            }

            override fun newArray(size: Int): Array<TwoInOne?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0
    }

    object FreeFloat : RentEndType(), Parcelable {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FreeFloat> {
            override fun createFromParcel(parcel: Parcel): FreeFloat {
                parcel.readInt()
                return FreeFloat
            }

            override fun newArray(size: Int): Array<FreeFloat?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0
    }
}
