/*
 * Wraps a string so label() returns it unchanged.
 */
package ru.telvolin.analytics.sdk

class StringValue3(val value: String) : Labeled<String>() {

    override fun label(): String {
        return value
    }

}
