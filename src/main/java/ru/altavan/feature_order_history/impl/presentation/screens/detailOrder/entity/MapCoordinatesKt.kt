/*
 * Converts MapCoordinates into LatLng or GeoPointWithElevation, passing latitude first and
 * longitude second in both cases.
 */
@file:JvmName("MapCoordinatesKt")

package ru.altavan.feature_order_history.impl.presentation.screens.detailOrder.entity

import com.google.android.gms.maps.model.LatLng
import ru.alneria.sdk.geometry.GeoPointWithElevation

fun MapCoordinates.toLatLng() = LatLng(latitude, longitude)

fun MapCoordinates.toGisPosition() = GeoPointWithElevation(latitude, longitude)
