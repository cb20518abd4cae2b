/*
 * Stateless filter value: all IsOpenNow instances are equal and print alike.
 */
package ru.alneria.sdk.directory

/**
 * Filter for searching open firms.
 */
public class IsOpenNow internal constructor() {
    override fun equals(other: Any?): Boolean = other is IsOpenNow
    /**
     * Class-based hash keeps equal instances hashing alike.
     */
    override fun hashCode(): Int = IsOpenNow::class.java.hashCode()
    override fun toString(): String = "IsOpenNow()"

    public companion object
}
