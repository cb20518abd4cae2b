/*
 * Wraps a string as a Labeled value whose label is that string.
 */
package ru.telvolin.analytics.sdk

public class StringValueHolder(public val value: String) : Labeled<String>() {

    override fun label(): String = value
}
