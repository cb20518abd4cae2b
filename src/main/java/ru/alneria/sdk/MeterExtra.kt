/*
 * Extension properties that turn Float or Int numbers into Meter values; an Int 3 becomes
 * Meter(3.0f).
 */
package ru.alneria.sdk

val Float.meter: Meter get() = Meter(this)
val Int.meter: Meter get() = Meter(this.toFloat())
