package ru.alneria.sdk

/**
 * Day of week, in the order of java.util.Calendar's DAY_OF_WEEK (ordinal + 1), Sunday first.
 */
enum class WeekDay {
    SUNDAY,
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY
}
