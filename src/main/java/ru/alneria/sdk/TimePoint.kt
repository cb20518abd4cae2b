package ru.alneria.sdk

import java.util.Calendar

/**
 * Time point.
 */
data class TimePoint(
    /**
     * Time from the beginning of time.
     */
    val timeFromEpoch: Duration
) : Comparable<TimePoint> {

    /**
     * Time from the beginning of time.
     * @param value Raw duration value from the beginning of time.
     */
    private constructor(value: Long) : this(Duration(value))

    /**
     * Raw duration value from the beginning of time.
     */
    private val value: Long
        get() = timeFromEpoch.value

    /**
     * Shifts the point by a duration; the arithmetic and its overflow follow Duration.
     */
    operator fun minus(duration: Duration): TimePoint {
        return TimePoint(timeFromEpoch - duration)
    }

    operator fun plus(duration: Duration): TimePoint {
        return TimePoint(timeFromEpoch + duration)
    }

    /**
     * Difference of two points, for example 5000 ms minus 2000 ms from epoch gives 3000 ms.
     */
    operator fun minus(other: TimePoint): Duration {
        return timeFromEpoch - other.timeFromEpoch
    }

    override fun compareTo(other: TimePoint): Int {
        return timeFromEpoch.compareTo(other.timeFromEpoch)
    }

    override fun toString(): String {
        return "TimePoint($timeFromEpoch)"
    }

    companion object {
        /**
         * Start of time.
         */
        @JvmField
        val EPOCH = TimePoint(Duration.ZERO)

        /**
         * Moment in future.
         */
        @JvmField
        val INFINITY = ofEpochMilliseconds(Long.MAX_VALUE)

        /**
         * Current time point.
         * @return Current time point.
         */
        @JvmStatic
        fun now(): TimePoint {
            // Calendar.timeInMillis is wall-clock time in milliseconds since the Unix epoch, so it
            // can jump if the clock changes.
            return TimePoint(Duration(Calendar.getInstance().timeInMillis))
        }

        /**
         * Time point of day start.
         * @param days Count days from start of time.
         * @return Time point.
         */
        @JvmStatic
        fun ofEpochDays(days: Long): TimePoint {
            // For example 2 days gives 172800000 ms from epoch, always at a day boundary in UTC.
            return TimePoint(days.days)
        }

        /**
         * Time point of hour start.
         * @param hours Count hours from start of time.
         * @return Time point.
         */
        @JvmStatic
        fun ofEpochHours(hours: Long): TimePoint {
            return TimePoint(hours.hours)
        }

        /**
         * The time point of the beginning of the millisecond.
         * @param milliseconds Quantity of milliseconds from the beginning of time.
         * @return Time point.
         */
        @JvmStatic
        fun ofEpochMilliseconds(milliseconds: Long): TimePoint {
            return TimePoint(milliseconds.milliseconds)
        }

        /**
         * Time point of minute start.
         * @param minutes Count minutes from start of time.
         * @return Time point.
         */
        @JvmStatic
        fun ofEpochMinutes(minutes: Long): TimePoint {
            return TimePoint(minutes.minutes)
        }

        /**
         * Time point of second start.
         * @param seconds Count seconds from start of time.
         * @return Time point.
         */
        @JvmStatic
        fun ofEpochSeconds(seconds: Long): TimePoint {
            return TimePoint(seconds.seconds)
        }
    }
}

/**
 * On equal points returns b.
 */
fun max(a: TimePoint, b: TimePoint): TimePoint {
    return if (a.timeFromEpoch > b.timeFromEpoch) a else b
}

/**
 * On equal points returns b.
 */
fun min(a: TimePoint, b: TimePoint): TimePoint {
    return if (a.timeFromEpoch < b.timeFromEpoch) a else b
}
