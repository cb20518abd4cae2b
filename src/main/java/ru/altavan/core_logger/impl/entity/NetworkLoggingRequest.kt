/*
 * Defines the JSON body for one network log record, with wire names set by Gson's SerializedName.
 * Several keys are snake_case and others camelCase, so the wire names must not be changed to match
 * the Kotlin property names.
 */
package ru.altavan.core_logger.impl.entity

import com.google.gson.annotations.SerializedName

/**
 * facility defaults to "android", message to empty, and logType to the type string of
 * LoggingType.NETWORK, so callers may omit them. headers is a flat list, while requestUrHeaders
 * and requestQueries are string-to-string maps.
 */
internal data class NetworkLoggingRequest(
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
    @SerializedName("log_type") val logType: String = LoggingType.NETWORK.type,
    @SerializedName("headers") val headers: List<String>,
    @SerializedName("request_url") val requestUrl: String,
    @SerializedName("request_body") val requestBody: String,
    @SerializedName("method") val method: String,
    @SerializedName("brand_name") val brandName: String,
    @SerializedName("response_code") val responseCode: Int,
    @SerializedName("response_time") val responseTime: Long,
    @SerializedName("response_body") val responseBody: String,
    @SerializedName("request_ur_headers") val requestUrHeaders: Map<String,String>,
    @SerializedName("request_queries") val requestQueries: Map<String, String>,
    @SerializedName("request_body_base64") val requestBodyBase64: String
)
