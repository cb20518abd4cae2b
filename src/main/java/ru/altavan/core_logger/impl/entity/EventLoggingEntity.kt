/*
 * Holds one log event for JSON serialization with Gson; annotated fields are written under their
 * snake_case keys.
 */
package ru.altavan.core_logger.impl.entity

import com.google.gson.annotations.SerializedName

/**
 * Fields with defaults send "android", "event" or an empty message unless set. The location field
 * is typed Any, so its JSON shape depends on the object passed in.
 */
data class EventLoggingEntity(
    val id: String,
    val date: String,
    val level: String,
    @SerializedName("phone_number") val phoneNumber: String,
    val facility: String = "android",
    @SerializedName("os_version") val osVersion: String,
    @SerializedName("app_version") val appVersion: String,
    @SerializedName("model_name") val modelName: String,
    @SerializedName("brand_name") val brandName: String,
    val uuid: String,
    val message: String = "",
    val location: Any,
    @SerializedName("log_type") val logType: String = "event",
    val action: String,
    val value: String,
)
