/*
 * Three update levels; without SerializedName, Gson matches constants by exact name.
 */
package ru.altavan.core_flagr.api.entity

enum class UpdateType {
    HARD,
    SOFT,
    NONE
}
