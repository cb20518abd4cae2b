/*
 * Two timestamps passed to UtilityService.updateConfiguration, both defaulting to zero.
 */
package utilityservice

data class UtilityServiceConfiguration(
    val initialConfigTime: Long = 0,
    val lastUpdateConfigTime: Long = 0
)
