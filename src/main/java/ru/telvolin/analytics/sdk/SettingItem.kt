/*
 * Wraps a string and returns it unchanged as its label.
 */
package ru.telvolin.analytics.sdk

class SettingItem(private val value: String) : Labeled<String>() {
    override fun label(): String {
        return value
    }
}
