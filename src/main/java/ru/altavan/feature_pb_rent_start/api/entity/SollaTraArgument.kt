package ru.altavan.feature_pb_rent_start.api.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Opens the power bank rent start for a station; isQrScanned when the station's QR code was
 * scanned rather than picked on the map.
 */
@Parcelize
data class SollaTraArgument(
    val sollaTra: SollaTra,
    val isQrScanned: Boolean,
) : Parcelable
