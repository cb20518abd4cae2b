/*
 * History entry kinds used in page filters, each carrying an integer code in value.
 */
package ru.alneria.sdk.directory

public enum class SearchHistoryFilter(val value: Int) {
    NONE(0),
    OBJECT(1),
    SEARCH_QUERY(2);

    public companion object
}
