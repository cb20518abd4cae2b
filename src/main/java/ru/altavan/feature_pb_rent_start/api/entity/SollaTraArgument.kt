package ru.altavan.feature_pb_rent_start.api.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Opens the rent-start sheet for a station; isQrScanned tells whether its QR code was scanned.
 */
@Parcelize
data class SollaTraArgument(
    val sollaTra: SollaTra,
    val isQrScanned: Boolean,
) : Parcelable
