/*
 * Holds device identity, model, OS and app versions, with an optional location given as latitude
 * and longitude.
 */
package ru.altavan.base_profile.api.entity

data class DeviceInfo(
    val uniqueId: String,
    val phoneModel: String,
    val osVersion: String,
    val phoneModelType: String = "Android",
    val appVersion: String,
    val lat: Double? = null,
    val lng: Double? = null,
)
