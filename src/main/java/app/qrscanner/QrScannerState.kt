/*
 * Holds an immutable snapshot of scanner screen values; every property is a val, so changes need a
 * new instance.
 */
package app.qrscanner

/**
 * Only bottomPadding has no default, so every construction must pass it; the permission flag may
 * also be null.
 */
data class QrScannerState(
    val isCameraPermissionGranted: Boolean? = true,
    val scannedData: String? = null,
    val bottomPadding: Int,
    val isFlashing: Boolean = false,
    val scanFromPowerStationSheet: Boolean = false,
    val transportId: String? = null,
    val isScannerInFocus: Boolean = true
)
