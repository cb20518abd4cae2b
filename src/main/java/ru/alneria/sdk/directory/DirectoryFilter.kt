package ru.alneria.sdk.directory

/**
 * Filters of a directory search: working time and dynamic filters.
 */
data class DirectoryFilter(
    val workTime: WorkTimeFilter? = null,
    val dynamic: List<DynamicFilter> = emptyList(),
) {
    companion object
}
