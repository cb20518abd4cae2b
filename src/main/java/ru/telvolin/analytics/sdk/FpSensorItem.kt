/*
 * Wraps one string value and uses that value unchanged as its label.
 */
package ru.telvolin.analytics.sdk

internal class FpSensorItem(val value: String) : Labeled<String>() {
    override fun label(): String = value
}
