/*
 * Holds only a push's type string, with no other payload fields.
 */
package ru.altavan.feature_main_screen.impl.entity.push

data class PushType(
    val type: String
)
