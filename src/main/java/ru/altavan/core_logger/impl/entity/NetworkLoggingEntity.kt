package ru.altavan.core_logger.impl.entity

import H7.c_2

/**
 * Each key is the literal string in its annotation, mixing camelCase and snake_case, so renaming a
 * property never changes the output. Only facility, message and logType have defaults; logType
 * defaults to "network". Every other field must be supplied and none accepts null.
 */
data class NetworkLoggingEntity(
    @c_2("id") val id: String,
    @c_2("date") val date: String,
    @c_2("level") val level: String,
    @c_2("phoneNumber") val phoneNumber: String,
    @c_2("facility") val facility: String = "android",
    @c_2("osVersion") val osVersion: String,
    @c_2("appVersion") val appVersion: String,
    @c_2("modelName") val modelName: String,
    @c_2("uuid") val uuid: String,
    @c_2("message") val message: String = "",
    @c_2("location") val location: String,
    @c_2("brand_name") val brandName: String,
    @c_2("log_type") val logType: String = LoggingType.NETWORK.type,

    @c_2("headers") val headers: List<String>,
    @c_2("request_url") val requestUrl: String,
    @c_2("request_body") val requestBody: String,
    @c_2("method") val method: String,
    @c_2("response_code") val responseCode: Int,
    @c_2("response_time") val responseTime: Long,
    @c_2("response_body") val responseBody: String,
    @c_2("request_ur_headers") val requestUrHeaders: Map<String, String>,
    @c_2("request_queries") val requestQueries: Map<String, String>,
    @c_2("request_body_base64") val requestBodyBase64: String,
)
