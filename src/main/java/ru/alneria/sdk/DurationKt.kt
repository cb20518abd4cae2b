/*
 * Adds extension properties that turn Int and Long counts into Duration through the Duration
 * factory methods, so 5.seconds equals Duration.ofSeconds(5). It also lets a number stand on the
 * left of a multiplication and adds max and min helpers. Int receivers are widened to Long before
 * conversion.
 */
@file:JvmName("DurationKt")

package ru.alneria.sdk

public val Int.milliseconds: Duration
    inline get() {
        return Duration.ofMilliseconds(this.toLong())
    }

public val Int.seconds: Duration
    inline get() {
        return Duration.ofSeconds(this.toLong())
    }

public val Int.minutes: Duration
    inline get() {
        return Duration.ofMinutes(this.toLong())
    }

public val Int.hours: Duration
    inline get() {
        return Duration.ofHours(this.toLong())
    }

public val Int.days: Duration
    inline get() {
        return Duration.ofDays(this.toLong())
    }

public val Long.milliseconds: Duration
    inline get() {
        return Duration.ofMilliseconds(this)
    }

public val Long.seconds: Duration
    inline get() {
        return Duration.ofSeconds(this)
    }

public val Long.minutes: Duration
    inline get() {
        return Duration.ofMinutes(this)
    }

public val Long.hours: Duration
    inline get() {
        return Duration.ofHours(this)
    }

public val Long.days: Duration
    inline get() {
        return Duration.ofDays(this)
    }

public inline operator fun Int.times(duration: Duration): Duration {
    return duration * this
}

/**
 * Goes through Duration.times(Double), which rounds with roundToLong, so 1.5 * 3.milliseconds
 * gives 5 ms (4.5 rounds up).
 */
public inline operator fun Double.times(duration: Duration): Duration {
    return duration * this
}

/**
 * Compares raw milliseconds; on a tie b is returned, since only a strictly greater a wins.
 */
public fun max(a: Duration, b: Duration): Duration {
    return if (a.value > b.value) a else b
}

/**
 * On a tie b is returned, since only a strictly smaller a wins.
 */
public fun min(a: Duration, b: Duration): Duration {
    return if (a.value < b.value) a else b
}
