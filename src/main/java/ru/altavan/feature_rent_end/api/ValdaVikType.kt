/*
 * Describes a set of messages by their string and drawable resource IDs: a title, a description,
 * an optional image, an optional OK button and a cancel button, plus a shadow elevation and corner
 * size. Each case fixes these IDs through its superclass call, and some choose them from a
 * TransportType. Each case also carries its own data: minutes, charge with remaining time, a fine
 * text, or a transport type. The resource IDs are never written to the parcel; they are recomputed
 * from the constructor when the CREATOR rebuilds the case, so only each case's own fields are
 * parcelled.
 */
package ru.altavan.feature_rent_end.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.resources.DrawableResources
import resources.ResourceIds
import ru.altavan.base_transport.api.entity.TransportType

/**
 * imageId and okButtonId may be null, while cancelButtonId is always given. shadowElevation and
 * shadowCornerSize default to 0, and only InRestrictedParkingZone and FogZone set them.
 */
sealed class ValdaVikType(
    @StringRes val titleId: Int,
    @StringRes val descriptionId: Int,
    @DrawableRes val imageId: Int?,
    @StringRes val okButtonId: Int?,
    @StringRes val cancelButtonId: Int,
    val shadowElevation: Int = 0,
    val shadowCornerSize: Int = 0
) : Parcelable {

    /**
     * Only minutes is parcelled, as a long. This case has no image, and its title and buttons are
     * the same IDs WhileNotDischarged uses.
     */
    data class OnOneHour constructor(
        val minutes: Long
    ) : ValdaVikType(ResourceIds.rentEndWarningTitle, ResourceIds.oneHourDescription, null, ResourceIds.rentEndWarningOkButton, ResourceIds.rentEndWarningCancelButton) {
        companion object CREATOR : Parcelable.Creator<OnOneHour> {
            override fun createFromParcel(parcel: Parcel): OnOneHour {
                return OnOneHour(parcel.readLong())
            }

            override fun newArray(size: Int): Array<OnOneHour?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(minutes)
        }
    }

    /**
     * The three ints are written as charge, remainHours, remainMinutes and read back positionally
     * into the constructor in that order. Changing the order on only one side would, for example,
     * turn charge 80 with 2 h 15 min into other field values.
     */
    data class WhileNotDischarged(
        val charge: Int,
        val remainHours: Int,
        val remainMinutes: Int,
    ) : ValdaVikType(ResourceIds.rentEndWarningTitle, ResourceIds.notDischargedDescription, null, ResourceIds.rentEndWarningOkButton, ResourceIds.rentEndWarningCancelButton) {
        companion object CREATOR : Parcelable.Creator<WhileNotDischarged> {
            override fun createFromParcel(parcel: Parcel): WhileNotDischarged {
                return WhileNotDischarged(parcel.readInt(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<WhileNotDischarged?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(charge)
            dest.writeInt(remainHours)
            dest.writeInt(remainMinutes)
        }
    }

    /**
     * The fine is held as a ready-made string. On reading, the !! throws if the parcel held null
     * at that position.
     */
    data class NearParking(val fine: String) : ValdaVikType(ResourceIds.nearParkingTitle, ResourceIds.nearParkingDescription, null, ResourceIds.nearParkingOkButton, ResourceIds.nearParkingCancelButton) {
        companion object CREATOR : Parcelable.Creator<NearParking> {
            override fun createFromParcel(parcel: Parcel): NearParking {
                return NearParking(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<NearParking?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(fine)
        }
    }

    /**
     * This case has no image and no OK button, and only its description depends on the transport
     * type.
     */
    data class OutsideParkingZone(
        val transportType: TransportType
    ) : ValdaVikType(
        ResourceIds.outsideZoneTitle,
        when (transportType) {
            TransportType.Bike,
            TransportType.EBike,
            TransportType.NA -> ResourceIds.outsideZoneDescriptionBike
            TransportType.Scooter -> ResourceIds.outsideZoneDescriptionScooter
        },
        null, null, ResourceIds.parkingZoneCancelButton
    ) {
        companion object CREATOR : Parcelable.Creator<OutsideParkingZone> {
            override fun createFromParcel(parcel: Parcel): OutsideParkingZone {
                // The transport type is rebuilt using this class's class loader to find its
                // Parcelable class. The !! throws if a null was written.
                return OutsideParkingZone(parcel.readParcelable(OutsideParkingZone::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<OutsideParkingZone?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(transportType, flags)
        }
    }

    /**
     * Here the title, not the description, depends on the transport type. This case also adds an
     * image, a shadow elevation of 10 and a corner size of 50.
     */
    data class InRestrictedParkingZone(
        val transportType: TransportType
    ) : ValdaVikType(
        when (transportType) {
            TransportType.EBike,
            TransportType.Bike,
            TransportType.NA -> ResourceIds.restrictedZoneTitleBike
            TransportType.Scooter -> ResourceIds.restrictedZoneTitleScooter
        },
        ResourceIds.restrictedZoneDescription,
        DrawableResources.restrictedZoneImage,
        null, ResourceIds.parkingZoneCancelButton,
        10,
        50
    ) {
        companion object CREATOR : Parcelable.Creator<InRestrictedParkingZone> {
            override fun createFromParcel(parcel: Parcel): InRestrictedParkingZone {
                return InRestrictedParkingZone(parcel.readParcelable(InRestrictedParkingZone::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<InRestrictedParkingZone?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(transportType, flags)
        }
    }

    /**
     * Data-less singleton with an image, shadow elevation 10 and corner size 8. It writes one int,
     * 1, which createFromParcel reads and discards to keep the parcel position in step.
     */
    object FogZone : ValdaVikType(
        ResourceIds.fogZoneTitle,
        ResourceIds.fogZoneDescription,
        DrawableResources.fogZoneImage,
        null, ResourceIds.fogZoneCancelButton,
        10,
        8
    ), Parcelable {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FogZone> {
            override fun createFromParcel(parcel: Parcel): FogZone {
                parcel.readInt()
                return FogZone
            }

            override fun newArray(size: Int): Array<FogZone?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0
    }
}
