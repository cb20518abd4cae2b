package ru.alneria.sdk

/**
 * Interval between two week time points.
 */
data class WeekTimeInterval(
    /**
     * Start of interval.
     */
    val startTime: WeekTime,
    /**
     * End of interval.
     */
    val finishTime: WeekTime
) {
    /**
     * No ordering of start and finish is enforced, so an interval may wrap past the week end.
     */
    companion object
}
