/*
 * Wraps a list of string pairs. Its label joins each pair's two strings in order with no
 * separator, so [(a, 1), (b, 2)] gives a1b2.
 */
package ru.telvolin.analytics.sdk

internal class SecurityDataItem(
    val value: List<Pair<String, String>>,
) : Labeled<List<Pair<String, String>>>() {
    override fun label(): String {
        val builder = StringBuilder()
        value.forEach {
            builder.append("${it.first}${it.second}")
        }
        return builder.toString()
    }
}
