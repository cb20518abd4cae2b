/*
 * Map data loading state, each state with an integer code.
 */
package ru.alneria.sdk.map

public enum class MapDataLoadingState(public val value: Int) {
    LOADING(0),
    LOADED(1),
    ;

    public companion object
}
