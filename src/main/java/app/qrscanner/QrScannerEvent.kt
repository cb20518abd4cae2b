/*
 * Defines every input the scanner presenter accepts, from fragment lifecycle and permission
 * results, from the screen and from sheet callbacks. Data classes carry their payload, and objects
 * are plain signals.
 */
package app.qrscanner

import qrscan.StationId

sealed class QrScannerEvent {

    data class OnCheckedPermission(val isPermissionGranted: Boolean) : QrScannerEvent()
    data class OnResume(val isPermissionGranted: Boolean) : QrScannerEvent()

    data class OnIdentifierManuallyReceived(val identifier: StationId) : QrScannerEvent()

    /**
     * This carries the raw decoded text of a scanned QR code.
     */
    data class OnQrCodeScanned(val scannedData: String) : QrScannerEvent()

    data class OnSettingsClicked(val packageName: String) : QrScannerEvent()

    data object OnCloseClicked : QrScannerEvent()

    data object OnEnableQrScanning : QrScannerEvent()

    data object OnDisableQrScanning : QrScannerEvent()

    data object OnFlushClicked : QrScannerEvent()

    data object OnCloseTransportSheet : QrScannerEvent()

    data object OnManualInputClicked : QrScannerEvent()
}
