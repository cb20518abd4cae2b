/*
 * Gson DTO carrying a transport identifier with its charge readings. The nested Charge converts
 * itself into WebsocketActivity.Charge.
 */
package ru.altavan.base_websocket.api.entity

import com.google.gson.annotations.SerializedName

data class WebsocketActivityCharge(
  @SerializedName("transportIdentifier")
  val transportIdentifier: String?,
  @SerializedName("charge")
  val charge: Charge?
) {
  /**
   * remainKm is the only field declared non-nullable; all the others are nullable.
   */
  data class Charge(
    @SerializedName("batteryPercent")
    val batteryPercent: Double?,
    @SerializedName("customerPercent")
    val customerPercent: Double?,
    @SerializedName("remainKm")
    val remainKm: Double,
    @SerializedName("batteryForActiveInHours")
    val batteryForActiveInHours: Double?,
    @SerializedName("batteryForPassiveInHours")
    val batteryForPassiveInHours: Double?,
    @SerializedName("status")
    val status: String?
  ) {
    /**
     * Copies every field one-to-one with no conversion or defaults, so null readings stay null in
     * the result.
     */
    fun toWebsocketActivityEntity(): WebsocketActivity.Charge {
      return WebsocketActivity.Charge(
        batteryPercent = batteryPercent,
        customerPercent = customerPercent,
        remainKm = remainKm,
        batteryForActiveInHours = batteryForActiveInHours,
        batteryForPassiveInHours = batteryForPassiveInHours,
        status = status
      )
    }
  }
}
