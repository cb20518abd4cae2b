/*
 * Routes each scan-flow step to up to three sinks. Most steps send an app metric with a small
 * parameter map, the error methods also write an error log through Logger, and logActivation goes
 * only to the amplitude logger. Several steps share one AppMetricEvent and differ only in their
 * parameters, so the companion's map keys are what tell them apart. The error methods are suspend
 * because they call the log's send.
 */
package qrscan

import app.activation2.ActivationLogMapper.createActivationLog
import app.amplitude.logging.AmplitudeLogger
import metrics.AppMetricLogger
import ru.altavan.base_transport.api.entity.Charge
import ru.altavan.base_transport.api.entity.Transport
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_logger.api.Logger

/**
 * Analytics of the scanner and manual-input screens: app metrics for the scan steps, amplitude for
 * an activation, and error logs for failures.
 */
class QrScanAnalytics(
    private val amplitude: AmplitudeLogger,
    private val logger: Logger,
    private val metricLogger: AppMetricLogger,
) {

    fun logQrScannerOpened(isFromPowerStation: Boolean) {
        metricLogger.logEvent(AppMetricEvent.QR_SCAN_STARTED, mapOf(SOURCE to source(isFromPowerStation)))
    }

    fun logCameraPermission(granted: Boolean) {
        // The boolean goes into the map as it is, so the value is true or false rather than a
        // string.
        metricLogger.logEvent(AppMetricEvent.QR_SCAN_STARTED, mapOf(CAMERA_PERMISSION to granted))
    }

    fun logCameraSettingsClick() {
        metricLogger.logEvent(AppMetricEvent.QR_SCAN_STARTED, mapOf(ACTION to "settings"))
    }

    fun logQrScanned(identifier: String) {
        metricLogger.logEvent(AppMetricEvent.QR_SCAN_STARTED, mapOf(ACTION to "scanned", IDENTIFIER to identifier))
    }

    suspend fun logQrResolvingError(error: Throwable, scannedData: String) {
        // The raw scanned text is sent as the identifier, both in the metric and in the log
        // message.
        metricLogger.logEvent(AppMetricEvent.QR_SCAN_ERROR, mapOf(IDENTIFIER to scannedData))
        logger.createErrorLog("qr resolving error: $scannedData", error).send()
    }

    fun logManualInputTap() {
        metricLogger.logEvent(AppMetricEvent.QR_SCAN_MANUAL_INPUT_TAP)
    }

    fun logManualInputSheetOpened(isPowerbankEnabled: Boolean, isPowerStationTabDefault: Boolean) {
        // Same event as logManualInputTap, plus powerbank_enabled and a source of
        // powerstation_sheet when the power-station tab is the default, map otherwise.
        metricLogger.logEvent(
            AppMetricEvent.QR_SCAN_MANUAL_INPUT_TAP,
            mapOf(POWERBANK_ENABLED to isPowerbankEnabled, SOURCE to source(isPowerStationTabDefault)),
        )
    }

    fun logManualInputEntered() {
        metricLogger.logEvent(AppMetricEvent.QR_SCAN_MANUAL_INPUT_ENTERED)
    }

    fun logTransportIdReceived(isQrScan: Boolean, identifier: String) {
        // Here SOURCE carries qr or manual from input(), not the map or power-station source used
        // elsewhere.
        metricLogger.logEvent(AppMetricEvent.TRANSPORT_CARD_VIEW, mapOf(SOURCE to input(isQrScan), IDENTIFIER to identifier))
    }

    fun logTransportSheetOpened(transport: Transport) {
        metricLogger.logEvent(AppMetricEvent.TRANSPORT_CARD_VIEW, mapOf(IDENTIFIER to transport.identifier, TYPE to transport.type))
    }

    suspend fun logTransportLoadError(
        error: String?,
        customServerExceptionCode: String?,
        identifier: String,
        isQrScan: Boolean,
    ) {
        // QR scans report QR_SCAN_ERROR and manual entries QR_SCAN_MANUAL_ERROR; error and code
        // may be null in the map, and a null error becomes an empty log detail.
        val event = if (isQrScan) AppMetricEvent.QR_SCAN_ERROR else AppMetricEvent.QR_SCAN_MANUAL_ERROR
        metricLogger.logEvent(event, mapOf(IDENTIFIER to identifier, ERROR to error, CODE to customServerExceptionCode))
        logger.createErrorLog("transport load error: $identifier", error.orEmpty()).send()
    }

    fun logSollaTraIdReceived(isFromPowerStation: Boolean, identifier: String) {
        metricLogger.logEvent(AppMetricEvent.POWERBANK_CARD, mapOf(SOURCE to source(isFromPowerStation), IDENTIFIER to identifier))
    }

    fun logSollaTraInfoLoaded(isFromPowerStation: Boolean) {
        metricLogger.logEvent(AppMetricEvent.POWERBANK_CARD, mapOf(SOURCE to source(isFromPowerStation)))
    }

    suspend fun logSollaTraInfoError(message: String) {
        metricLogger.logEvent(AppMetricEvent.POWERBANK_ERRORS, mapOf(ERROR to message))
        logger.createErrorLog("power station info error", message).send()
    }

    /**
     * Builds the activation entry from the transport, with null as its second argument, and passes
     * the given source string and charge through.
     */
    fun logActivation(source: String, transport: Transport, discountSum: String?, percentDischarge: Charge) {
        // The entry is built from the transport (prices and tariffs from its rate); discountSum has no field there.
        amplitude.logActivation(transport.createActivationLog(transport.identifier, null, source, percentDischarge))
    }

    /**
     * For example, true gives powerstation_sheet and false gives map.
     */
    private fun source(isFromPowerStation: Boolean) = if (isFromPowerStation) "powerstation_sheet" else "map"

    private fun input(isQrScan: Boolean) = if (isQrScan) "qr" else "manual"

    private companion object {
        const val SOURCE = "source"
        const val ACTION = "action"
        const val IDENTIFIER = "identifier"
        const val TYPE = "type"
        const val ERROR = "error"
        const val CODE = "code"
        const val CAMERA_PERMISSION = "camera_permission"
        const val POWERBANK_ENABLED = "powerbank_enabled"
    }
}
