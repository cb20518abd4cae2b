/*
 * Formats any Labeled value as text by returning its label.
 */
package ru.telvolin.analytics.sdk

internal object ItemFormatter : (Labeled<*>) -> String {
    override fun invoke(it: Labeled<*>): String {
        return it.label()
    }
}
