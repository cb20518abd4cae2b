/*
 * Reports through suspending checks whether SMS and LibVerify verification are currently
 * available.
 */
package availability

interface VerificationAvailability {
    suspend fun isSmsAvailable(): Boolean

    suspend fun isLibVerifyAvailable(): Boolean
}
