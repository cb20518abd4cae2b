package ru.alneria.sdk

/**
 * Time point as day of week and time.
 */
data class WeekTime(
    /**
     * Day of week.
     */
    val weekDay: WeekDay,
    /**
     * Time of day.
     */
    val time: DayTime
) {
    /**
     * Empty companion kept as an extension point for static helpers.
     */
    companion object
}
