/*
 * Describes a device, app session, user and location as a flat set of values, which Gson writes
 * under the snake_case keys from the annotations rather than the camelCase property names. The
 * @field: target puts each annotation on the backing field, where Gson looks for it.
 */
package ru.altavan.core_flagr.impl.request

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, and with Gson's default settings null properties are left out of the
 * JSON. Only platform has a default, so it becomes "android" only when the argument is omitted;
 * passing null explicitly yields null.
 */
data class EntityItemData(
    @field:SerializedName("available_city")
    val availableCity: Boolean?,

    @field:SerializedName("device_type")
    val deviceType: String?,

    @field:SerializedName("platform")
    val platform: String? = "android",

    @field:SerializedName("os")
    val os: String?,

    @field:SerializedName("device_id")
    val deviceId: String?,

    @field:SerializedName("carrier")
    val carrier: String?,

    @field:SerializedName("carrier_country")
    val carrierCountry: String?,

    @field:SerializedName("iso_country_code_by_phone_number")
    val isoCountryCodeByPhoneNumber: String?,

    @field:SerializedName("version_app")
    val versionApp: Int?,

    @field:SerializedName("session_id")
    val sessionId: String?,

    @field:SerializedName("time_zone")
    val timeZone: String?,

    @field:SerializedName("device_region")
    val deviceRegion: String?,

    @field:SerializedName("device_language")
    val deviceLanguage: String?,

    @field:SerializedName("user_id")
    val userId: String?,

    @field:SerializedName("client_id")
    val clientId: String?,

    @field:SerializedName("brand_name")
    val brandName: String?,

    @field:SerializedName("phone")
    val phone: String?,

    @field:SerializedName("phone_formatted")
    val phoneFormatted: String?,

    @field:SerializedName("country_code")
    val countryCode: String?,

    @field:SerializedName("city_name")
    val cityName: String?
)
