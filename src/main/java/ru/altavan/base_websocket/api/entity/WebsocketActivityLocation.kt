/*
 * Gson DTO pairing a transport identifier with a nullable lat/lng position, and Location converts
 * itself to WebsocketActivity.Location.
 */
package ru.altavan.base_websocket.api.entity

import com.google.gson.annotations.SerializedName

data class WebsocketActivityLocation(
  @SerializedName("transportIdentifier")
  val transportIdentifier: String?,
  @SerializedName("location")
  val location: Location?
) {
  data class Location(
    @SerializedName("lat")
    val lat: Double?,
    @SerializedName("lng")
    val lng: Double?
  ) {
    /**
     * Copies both coordinates as they are, nulls included.
     */
    fun toWebsocketActivityEntity(): WebsocketActivity.Location {
      return WebsocketActivity.Location(
        lat = lat,
        lng = lng
      )
    }
  }
}
