/*
 * Map action carrying a transport id plus its parking's id, coordinates and transport count.
 */
package ru.altavan.feature_main_screen.api.entity

import actions.MapAction

data class ShowTransportSheetFromParking(
  val transportId: String,
  val parkingId: String,
  val parkingLat: Double,
  val parkingLng: Double,
  val transportCount: Int
) : MapAction
