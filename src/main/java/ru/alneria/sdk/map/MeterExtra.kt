/*
 * Extension properties wrap a Float or Int receiver in a new Meter on each access.
 */
package ru.alneria.sdk.map

val Float.meter: Meter get() = Meter(value = this)

val Int.meter: Meter get() = Meter(value = this.toFloat())
