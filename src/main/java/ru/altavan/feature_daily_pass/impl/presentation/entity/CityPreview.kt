/*
 * Holds just a city's id and name.
 */
package ru.altavan.feature_daily_pass.impl.presentation.entity

data class CityPreview(
    val id: String,
    val name: String
)
