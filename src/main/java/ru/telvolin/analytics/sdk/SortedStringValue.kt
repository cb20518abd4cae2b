package ru.telvolin.analytics.sdk

internal class SortedStringValue(value: List<PackageInfo>) : Labeled<List<PackageInfo>>() {

    val items: List<PackageInfo> = value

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
