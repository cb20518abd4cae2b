/*
 * Wraps one Float value, defaulting to zero, as an immutable data type.
 */
package ru.alneria.sdk.map

data class Meter(val value: Float = 0f)
{
	companion object
}
