/*
 * Gson DTO for a BLE scan record, mapping JSON keys to nullable activity, bike and scan-time
 * fields.
 */
package ru.altavan.base_websocket.api.entity

import com.google.gson.annotations.SerializedName
import java.util.Date

data class BleProcessing(
  @SerializedName("activityId")
  val activityId: String?,
  @SerializedName("bikeIdentifier")
  val bikeIdentifier: String?,
  @SerializedName("scanDateTimeUtc")
  val scanDateTimeUtc: Date?
)
