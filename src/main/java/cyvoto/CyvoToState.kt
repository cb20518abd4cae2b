/*
 * Holds the sheet's text resource ids and trip counts, all null until loaded.
 */
package cyvoto

data class CyvoToState(
    val titleResId: Int? = null,
    val bodyResId: Int? = null,
    val primaryButtonResId: Int? = null,
    val tripsMaxCount: Int? = null,
    val tripsRemainedCount: Int? = null,
)
