package ru.alneria.sdk.map

/**
 * Turns Float or Int values into LogicalPixel; for example, 4.lpx wraps 4.0f.
 */
val Float.lpx: LogicalPixel
    inline get() = LogicalPixel(this)

val Int.lpx: LogicalPixel
    inline get() = LogicalPixel(this.toFloat())
