/*
 * Gson DTO pairing a transport identifier with trip statistics, and the nested Statistics maps
 * onto WebsocketActivity.Statistics.
 */
package ru.altavan.base_websocket.api.entity

import com.google.gson.annotations.SerializedName

data class WebsocketActivityStatistics(
  @SerializedName("transportIdentifier")
  val transportIdentifier: String?,
  @SerializedName("statistics")
  val statistics: Statistics?
) {
  /**
   * All four fields are nullable: elapsedSeconds is read as a Double and tripCount as an Int.
   */
  data class Statistics(
    @SerializedName("distance")
    val distance: Double?,
    @SerializedName("kcal")
    val kcal: Double?,
    @SerializedName("elapsedSeconds")
    val elapsedSeconds: Double?,
    @SerializedName("tripCount")
    val tripCount: Int?
  ) {
    /**
     * Field-for-field copy with no unit conversion or rounding, so missing values stay null in the
     * result.
     */
    fun toWebsocketActivityEntity(): WebsocketActivity.Statistics {
      return WebsocketActivity.Statistics(
        distance = distance,
        kcal = kcal,
        elapsedSeconds = elapsedSeconds,
        tripCount = tripCount
      )
    }
  }
}
