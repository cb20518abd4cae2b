package ru.alneria.sdk.traffic

/**
 * Traffic control status.
 *
 * @property value is wrapped control status [Int] value.
 */
public enum class TrafficControlStatus(val value: Int) {
    /**
     * The numeric values are passed across the native boundary and must not be renumbered.
     */
    HIDDEN(0),
    ENABLED(1),
    DISABLED(2),
    /**
     * LOADING shows the spinner in TrafficControl. Other non-HIDDEN states hide it.
     */
    LOADING(3);

    public companion object
}
