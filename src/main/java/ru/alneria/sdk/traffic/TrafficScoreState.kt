package ru.alneria.sdk.traffic

/**
 * Traffic score state.
 *
 * @property value is wrapped traffic score state [Int] value.
 */
public enum class TrafficScoreState(public val value: Int) {

    /**
     * Data is pending.
     */
    PENDING(0),

    /**
     * Data is valid and ready to use.
     */
    VALID(1),

    /**
     * Data is expired.
     */
    EXPIRED(2);

    /**
     * The int values mirror the native enum, so keep the order and numbers stable.
     */
    public companion object
}
