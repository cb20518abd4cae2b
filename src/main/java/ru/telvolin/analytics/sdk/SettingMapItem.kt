/*
 * Wraps a string so it can act as a Labeled item whose label is that string unchanged.
 */
package ru.telvolin.analytics.sdk

class SettingMapItem(val value: String) : Labeled<String>() {
    override fun label(): String {
        return value
    }

}
