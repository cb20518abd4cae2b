/*
 * A Labeled<String> whose label() returns the wrapped string unchanged.
 */
package ru.telvolin.analytics.sdk

internal class StringValue(private val value: String) : Labeled<String>() {
    override fun label(): String {
        return value
    }
}
