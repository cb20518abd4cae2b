/*
 * Holds the raw text read from a scanned QR code.
 */
package qrscan

data class QrCodeInfo(val scannedData: String)
