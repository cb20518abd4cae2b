/*
 * Lists the attestation services that the code can choose between.
 */
package app.services3

enum class AttestationProvider {
    Huawei,
    Firebase
}
