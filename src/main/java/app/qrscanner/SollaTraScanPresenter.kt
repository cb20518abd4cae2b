/*
 * Turns scanner screen events into state changes, analytics calls and one-off effects, leading to
 * either a power station sheet or a transport screen. handleEvent is the single entry point, and
 * each handler starts a coroutine through launch. That coroutine runs either an inline block or an
 * effect object. SubmitCodeEffect and ScanTransportEffect are handed this presenter itself. The
 * shared QrScannerState lives in LegacyViewModel; scanFromPowerStationSheet is fixed at
 * construction, while isCameraPermissionGranted is rewritten on every permission check and resume.
 */
package app.qrscanner

import app.transport.TransportRepository
import store.dispatch
import store.launch
import store.updateState
import qrscan.PowerStationLookup
import qrscan.QrCodeResolver
import qrscan.QrScanAnalytics
import qrscan.StationId
import qrscan.StationResult
import ru.altavan.base_transport.api.entity.BackgroundScreen
import ru.altavan.base_transport.api.entity.Transport
import ru.altavan.feature_pb_rent_start.api.entity.SollaTraArgument
import ui.base.LegacyViewModel

class SollaTraScanPresenter(
    internal val qrTypeResolver: QrCodeResolver,
    internal val loggingInteractor: QrScanAnalytics,
    internal val powerStationInteractor: PowerStationLookup,
    internal val transportInteractor: TransportRepository,
    internal val isScanFromSollaTraSheet: Boolean,
) : LegacyViewModel<QrScannerState, ScannerEffect, QrScannerEvent>(
    QrScannerState(bottomPadding = 44, scanFromPowerStationSheet = isScanFromSollaTraSheet),
) {
    /**
     * Some handlers do something other than what the event name suggests: OnManualInputClicked
     * opens manual input through finishScan, and OnSettingsClicked opens settings through
     * submitManualCode, so read the handler body before changing a mapping.
     */
    override fun handleEvent(event: QrScannerEvent) {
        when (event) {
            QrScannerEvent.OnCloseClicked -> closeScreen()

            QrScannerEvent.OnFlushClicked -> toggleFlash()

            QrScannerEvent.OnManualInputClicked -> finishScan()

            is QrScannerEvent.OnQrCodeScanned -> processScannedData(event.scannedData)

            is QrScannerEvent.OnSettingsClicked -> submitManualCode(event.packageName)

            is QrScannerEvent.OnCheckedPermission -> updateScanFlag(event.isPermissionGranted)

            QrScannerEvent.OnCloseTransportSheet -> retryScan()

            is QrScannerEvent.OnIdentifierManuallyReceived -> handleIdentifier(event.identifier)

            is QrScannerEvent.OnResume -> applySettings(event.isPermissionGranted)

            QrScannerEvent.OnDisableQrScanning -> scanAvtomat()

            QrScannerEvent.OnEnableQrScanning -> handleEnableScanning()
        }
    }

    private fun closeScreen() {
        launch(block = ResetEffect())
    }

    /**
     * Only clears isScannerInFocus; no effect is dispatched and nothing is logged.
     */
    private fun scanAvtomat() {
        launch {
            updateState { state.copy(isScannerInFocus = false) }
        }
    }

    private fun handleEnableScanning() {
        launch(block = SetLoadingEffect())
    }

    private fun updateScanFlag(granted: Boolean) {
        launch {
            // State is updated before logging, so the flag is already stored even if the logging
            // call throws.
            updateState { state.copy(isCameraPermissionGranted = granted) }
            loggingInteractor.logCameraPermission(granted = granted)
        }
    }

    private fun retryScan() {
        launch(block = ReloadEffect())
    }

    private fun toggleFlash() {
        launch(block = ToggleEffect())
    }

    private fun handleIdentifier(identifier: StationId) {
        // Power station IDs go to handleScanResult with fromPowerStation set to false, unlike
        // scans, which keep the default true. Transport IDs use BackgroundScreen.ManualCode, which
        // is the one case where handleTransport logs an activation.
        when (identifier) {
            is StationId.PowerStation -> handleScanResult(identifier.number, false)

            is StationId.Transport -> showIdentifierScreen(identifier.number, BackgroundScreen.ManualCode)
        }
    }

    /**
     * Vibrates and logs the ID before the lookup. On Error, a null message becomes an empty string
     * for both the log and showError. On Success, dismissDialog is launched before the sheet
     * effect is dispatched, and the sheet gets the loaded data plus the same fromPowerStation
     * flag.
     */
    internal fun handleScanResult(scannedData: String, fromPowerStation: Boolean = true) {
        launch {
            dispatch(ScannerEffect.Vibrate)
            loggingInteractor.logSollaTraIdReceived(fromPowerStation, scannedData)
            when (val result = powerStationInteractor.fetchStation(scannedData)) {
                is StationResult.Error -> {
                    loggingInteractor.logSollaTraInfoError(result.message ?: "")
                    showError(result.message ?: "")
                }

                is StationResult.Success -> {
                    loggingInteractor.logSollaTraInfoLoaded(fromPowerStation)
                    dismissDialog()
                    dispatch(
                        ScannerEffect.ShowPowerStationSheet(
                            sollaTraArgument = SollaTraArgument(result.data, fromPowerStation),
                        ),
                    )
                }
            }
        }
    }

    internal fun showIdentifierScreen(identifier: String, backgroundScreen: BackgroundScreen) {
        // The lookup itself happens in ScanTransportEffect, which receives the code, this
        // presenter and the background screen to pass along.
        launch(block = ScanTransportEffect(backgroundScreen, this, identifier))
    }

    /**
     * For example, when opened from the power station sheet, the flag is true and the power
     * station tab is preselected.
     */
    private fun finishScan() {
        launch {
            loggingInteractor.logManualInputTap()
            dispatch(
                ScannerEffect.ShowManualInput(
                    isPowerStationTabDefault = state.scanFromPowerStationSheet,
                ),
            )
        }
    }

    /**
     * Raw scanned text goes straight to SubmitCodeEffect; the vibration and logging happen only if
     * it ends up in handleScanResult.
     */
    private fun processScannedData(scannedData: String) {
        launch(
            block = SubmitCodeEffect(
                identifier = scannedData,
                presenter = this,
            ),
        )
    }

    private fun applySettings(granted: Boolean) {
        launch {
            // Logs with the constructor flag rather than current state, and runs again on every
            // resume.
            loggingInteractor.logQrScannerOpened(isScanFromSollaTraSheet)
            updateState { state.copy(isCameraPermissionGranted = granted) }
        }
    }

    private fun submitManualCode(packageName: String) {
        launch {
            loggingInteractor.logCameraSettingsClick()
            dispatch(ScannerEffect.ShowSettings(packageName = packageName))
        }
    }

    internal suspend fun handleTransport(
        transport: Transport,
        backgroundScreen: BackgroundScreen
    ) {
        // Both effects are started in separate launches, so the logging below does not wait for
        // them to finish.
        launch(block = SelectTransportEffect(transport))
        launch(block = OpenScreenEffect(transport, backgroundScreen))
        // Only a manually entered code is logged as an activation
        when (backgroundScreen) {
            BackgroundScreen.ManualCode -> {
                loggingInteractor.logTransportSheetOpened(transport)
                // A transport with no charge data passes 0 to getBatteryInfo as its battery
                // percent.
                loggingInteractor.logActivation(
                    source = "manual",
                    transport = transport,
                    discountSum = null,
                    percentDischarge = transportInteractor.getBatteryInfo(
                        transport.charge?.batteryPercent ?: 0
                    )
                )
            }

            else -> Unit
        }
    }

    internal fun dismissDialog() {
        launch(block = DelayedStateUpdateLambda())
    }

    /**
     * The message may be empty when the lookup error carried none.
     */
    internal fun showError(message: String) {
        launch(block = ActionDispatchLambda(message = message, scannerViewModel = this))
    }

    private companion object
}
