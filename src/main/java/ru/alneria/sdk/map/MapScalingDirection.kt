/*
 * Direction of map scaling; explicit values match the ordinals.
 */
package ru.alneria.sdk.map

enum class MapScalingDirection(val value: Int) {
    ZOOM_IN(0), ZOOM_OUT(1);

    companion object
}
