package ru.alneria.sdk.traffic

/**
 * Immutable traffic control model state.
 */
public data class TrafficControlState(
    /**
     * Traffic control status.
     */
    val status: TrafficControlStatus = TrafficControlStatus.HIDDEN,
    /**
     * Current traffic score or null.
     */
    val score: Int?,
) {
    /**
     * Empty companion so extension functions can be declared on the type's companion.
     */
    public companion object
}
