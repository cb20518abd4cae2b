package ru.altavan.base_transport.api.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The screen a transport sheet was opened from (scanner, manual code, map, nearby sheet, NFC ...);
 * passed to the sheet in its arguments.
 */
@Parcelize
enum class BackgroundScreen : Parcelable {
    QrScan,
    ManualCode,
    Parking,
    JaldeTix,
    NFC,
    Nearest,
    Map,
    NA,
}
