/*
 * Wraps a string list and labels it by joining the values with no separator.
 */
package ru.telvolin.analytics.sdk

internal class PersonalizationItem(val values: List<String>) : Labeled<List<String>>() {
    override fun label(): String = values.joinToString("")
}
