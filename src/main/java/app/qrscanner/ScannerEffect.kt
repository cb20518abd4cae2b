/*
 * Defines the one-off actions the scanner asks its host to perform, such as vibrating, opening
 * sheets, showing errors or settings, and finishing. These are kept apart from the screen's
 * persistent state.
 */
package app.qrscanner

import ru.altavan.base_transport.api.entity.BackgroundScreen
import ru.altavan.feature_pb_rent_start.api.entity.SollaTraArgument

sealed class ScannerEffect {

    data object Vibrate: ScannerEffect()

    data object CloseTransportSheet: ScannerEffect()

    data class ShowManualInput(val isPowerStationTabDefault: Boolean): ScannerEffect()

    data object Finish: ScannerEffect()

    data class ShowPowerStationSheet(val sollaTraArgument: SollaTraArgument): ScannerEffect()

    data class ShowTransportSheet(
        val transportId: String,
        val backgroundScreen: BackgroundScreen,
    ): ScannerEffect()

    /**
     * ShowErrorMessage carries a string resource id, while ShowError below carries ready text.
     */
    data class ShowErrorMessage(val resId: Int): ScannerEffect()

    data class ShowError(
        val message: String
    ): ScannerEffect()

    data class ShowSettings(val packageName: String): ScannerEffect()
}
