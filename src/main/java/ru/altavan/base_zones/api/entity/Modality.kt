/*
 * Lists the two kinds of modality a city config can include.
 */
package ru.altavan.base_zones.api.entity

enum class Modality {
    Transport,
    PowerStation
}
