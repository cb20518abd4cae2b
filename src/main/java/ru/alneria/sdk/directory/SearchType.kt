/*
 * Lists search modes; Online is the only one and the default.
 */
package ru.alneria.sdk.directory

public enum class SearchType {
    Online;

    public companion object {
        public val defaultSearchType: SearchType
            get() = Online
    }
}
