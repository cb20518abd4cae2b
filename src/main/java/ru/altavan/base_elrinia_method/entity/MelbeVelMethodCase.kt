/*
 * Enumerates four constant cases distinguishing recurring payments and holds, with a default.
 */
package ru.altavan.base_elrinia_method.entity

enum class MelbeVelMethodCase {
    RECURRING_WITH_HOLDS,
    DEFAULT,
    RECURRING_WITH_NO_HOLDS,
    NO_RECURRING
}
