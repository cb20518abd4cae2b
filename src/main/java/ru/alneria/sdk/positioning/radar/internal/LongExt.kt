package ru.alneria.sdk.positioning.radar.internal

/**
 * The value as an Int when it is positive and fits in an Int; null for zero, negatives and values
 * too large.
 */
internal fun Long.toPositiveIntOrNull(): Int? = if (this in 1..Int.MAX_VALUE) toInt() else null
