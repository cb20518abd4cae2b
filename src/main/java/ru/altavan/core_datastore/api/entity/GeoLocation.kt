/*
 * Plain value describing a place by country, city names, place code and default flag.
 */
package ru.altavan.core_datastore.api.entity

data class GeoLocation(
    val countryCode: String,
    val cityName: String,
    val cityNameEng: String,
    val placeCode: String,
    val defaultLocation: Boolean
)
