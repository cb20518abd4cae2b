package ru.telvolin.analytics.sdk

internal class SortedStringValue(value: List<PackageInfo2>) : Labeled<List<PackageInfo2>>() {

    val items: List<PackageInfo2> = value

    /**
     * Names are joined with no separator.
     */
    override fun label(): String {
        return buildString {
            // Порядок имён не зависит от порядка исходного списка.
            for (item in items.sortedBy { it.packageName }) {
                append(item.packageName)
            }
        }
    }
}
