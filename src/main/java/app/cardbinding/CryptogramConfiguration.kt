/*
 * Holds a public id, a public key and an integer version as one value.
 */
package app.cardbinding

data class CryptogramConfiguration(
    val publicId: String,
    val publicKey: String,
    val version: Int
)
