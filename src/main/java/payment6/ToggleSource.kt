/*
 * Contract for checking whether the V3 UX toggle is on.
 */
package payment6

interface ToggleSource {
    fun isV3UxEnabled(): Boolean
}
