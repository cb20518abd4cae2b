package ru.alneria.sdk.traffic

/**
 * Current traffic score.
 */
public data class TrafficScore(
    /**
     * Traffic score state.
     */
    val state: TrafficScoreState = TrafficScoreState.PENDING,
    /**
     * Traffic score value or null.
     */
    val value: Int?,
) {
    /**
     * Empty companion so extension functions can be declared on the type's companion.
     */
    public companion object
}
