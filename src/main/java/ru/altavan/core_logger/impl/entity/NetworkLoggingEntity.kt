/*
 * Holds one network log record as a Gson-mapped data class, where each SerializedName annotation
 * fixes the JSON key apart from the Kotlin property name. Device and app fields come first, then
 * request and response details.
 */
package ru.altavan.core_logger.impl.entity

import com.google.gson.annotations.SerializedName

/**
 * Facility, message and log type have default values, so callers may leave them out, and log type
 * falls back to the NETWORK tag from LoggingType. The JSON keys mix camelCase and snake_case, so
 * renaming a property leaves its serialized key as it is.
 */
data class NetworkLoggingEntity(
    @SerializedName("id") val id: String,
    @SerializedName("date") val date: String,
    @SerializedName("level") val level: String,
    @SerializedName("phoneNumber") val phoneNumber: String,
    @SerializedName("facility") val facility: String = "android",
    @SerializedName("osVersion") val osVersion: String,
    @SerializedName("appVersion") val appVersion: String,
    @SerializedName("modelName") val modelName: String,
    @SerializedName("uuid") val uuid: String,
    @SerializedName("message") val message: String = "",
    @SerializedName("location") val location: String,
    @SerializedName("brand_name") val brandName: String,
    @SerializedName("log_type") val logType: String = LoggingType.NETWORK.type,

    @SerializedName("headers") val headers: List<String>,
    @SerializedName("request_url") val requestUrl: String,
    @SerializedName("request_body") val requestBody: String,
    @SerializedName("method") val method: String,
    @SerializedName("response_code") val responseCode: Int,
    @SerializedName("response_time") val responseTime: Long,
    @SerializedName("response_body") val responseBody: String,
    @SerializedName("request_ur_headers") val requestUrHeaders: Map<String, String>,
    @SerializedName("request_queries") val requestQueries: Map<String, String>,
    @SerializedName("request_body_base64") val requestBodyBase64: String,
)
