/*
 * Resolved scan outcome: a powerbank or transport identifier, or an error message.
 */
package qrscan

sealed class ScanResult2 {
    data class None(val errorMessage: String) : ScanResult2()

    data class Powerbank(val identifier: String) : ScanResult2()
    data class Transport(val identifier: String) : ScanResult2()
}
