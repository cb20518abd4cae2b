/*
 * Two result kinds, each carrying an explicit Int code, 0 and 1.
 */
package ru.alneria.sdk.directory

public enum class SearchResultType(public val value: Int) {
    RECOVERY(0),

    DISCOVERY(1);

    public companion object
}
