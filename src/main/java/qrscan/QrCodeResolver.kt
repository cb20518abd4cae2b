/*
 * Sorts scanned QR text into a transport identifier, a powerbank code or an unusable scan. resolve
 * first tries to pull an identifier out of known link hosts. Any exception there falls back to the
 * remotely configured powerbank regexes, and only when those do not apply is the failure logged
 * and turned into a localized message.
 */
package qrscan

import android.app.Application
import android.net.Uri
import resources.ResourceIds
import errors.ErrorIdException
import ru.altavan.core_flagr.api.FlagrConfigRepository

class QrCodeResolver(
    private val application: Application,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val appHost: String,
    private val loggingInteractor: QrScanAnalytics,
) {

    suspend fun resolve(scannedData: String): ScanResult2 {
        return try {
            val parsedScannedData = scannedData.parseScannedCode()
            ScanResult2.Transport(parsedScannedData)
        } catch (e: Exception) {
            with(flagrConfigRepository) {
                val config = getPowerbankConfig()
                // Only a ErrorIdException supplies a specific message; every other failure uses
                // the generic scan error.
                val errorMessage = if (e is ErrorIdException) e.errorId else ResourceIds.qr_scan_error

                // isEnabled is nullable, so null counts as disabled and skips the regex check.
                if (config.isEnabled == true) {
                    if ((config.qrRegexes ?: emptyList()).matchesAnyPattern(scannedData)) {
                        ScanResult2.Powerbank(scannedData)
                    } else {
                        loggingInteractor.logQrResolvingError(e, scannedData)
                        ScanResult2.None(application.getString(errorMessage))
                    }
                } else {
                    loggingInteractor.logQrResolvingError(e, scannedData)
                    ScanResult2.None(application.getString(errorMessage))
                }
            }
        }
    }

    private fun List<String>.matchesAnyPattern(scannedData: String): Boolean {
        // Each pattern is compiled on every call and must match the whole scanned text, not just
        // part of it.
        return this.any { regex -> regex.toRegex().matches(scannedData) }
    }

    @Throws(Exception::class)
    private fun String.parseScannedCode(): String {
        val parsedUri = Uri.parse(this)

        // Branches are tried in order, so the deeplink substring check wins even over a host
        // match. A relative URI such as plain "12345" throws a bare Exception, which gets the
        // generic message unless a regex accepts it.
        val parsedScannedData = when {
            this.contains("brand.deeplink.example") -> this.extractShortId()
            parsedUri.host == appHost -> parsedUri.getQueryParameter("id")
            parsedUri.host == "station.example" && !parsedUri.pathSegments.contains("p") -> parsedUri.lastPathSegment
            parsedUri.host == "scooter.example" -> parsedUri.lastPathSegment
            // scan a plain value from qr-code
            parsedUri.isRelative -> throw Exception()
            else -> throw ErrorIdException(ResourceIds.unsupported_qr_link)
        }.orEmpty()

        // A matched host with no id or last segment yields an empty string and is rejected here.
        if (parsedScannedData.isBlank()) throw Exception()
        return parsedScannedData
    }

    // keeps the trailing digits of the link, limited in length
    private fun String.extractShortId() = replace("S.", "", ignoreCase = true)
        .takeLastWhile { it.isDigit() }.takeLast(DEFAULT_SIZE)

    companion object {
        private const val DEFAULT_SIZE = 8
    }
}
