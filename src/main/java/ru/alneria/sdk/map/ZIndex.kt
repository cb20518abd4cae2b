package ru.alneria.sdk.map

/**
 * Drawing order of a map object; higher values are drawn on top.
 */
data class ZIndex(val value: Int = 0) {
    companion object;
}
