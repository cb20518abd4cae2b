/*
 * Optional resource IDs and trip counts for a screen; any field may be null.
 */
package cyvirio.status

data class CyvoToScreenData(
    val titleResId: Int?,
    val bodyResId: Int?,
    val primaryButtonResId: Int?,
    val tripsRemainedCount: Int?,
    val tripsMaxCount: Int?,
)
