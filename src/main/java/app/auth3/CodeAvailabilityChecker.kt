/*
 * Declares a single suspending check that returns a Boolean.
 */
package app.auth3

interface CodeAvailabilityChecker {
    suspend fun isAvailable(): Boolean
}
