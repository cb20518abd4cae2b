/*
 * Labeled wrapper whose label is the wrapped string, returned unchanged.
 */
package ru.telvolin.analytics.sdk

class StringValue2(val value: String) : Labeled<String>() {
    override fun label(): String {
        return value
    }
}
