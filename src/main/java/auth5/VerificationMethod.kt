/*
 * Enumerates the three verification methods the authorization code can choose between.
 */
package auth5

enum class VerificationMethod {
    SMS, LIBVERIFY, MTS_ID
}
