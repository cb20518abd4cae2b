/*
 * Lists two animation modes, each paired with a fixed integer code in value.
 */
package ru.alneria.sdk.map

enum class AnimationMode(val value: Int) {
    NORMAL(0),
    LOOP(1);

    companion object
}
