/*
 * Converts this package's LatLng into the Google Maps LatLng with the same coordinates.
 */
@file:JvmName("LatLngKt")

package ru.altavan.feature_main_screen.map.impl.presentation.entity

fun LatLng.toGoogleLatLng() = com.google.android.gms.maps.model.LatLng(latitude, longitude)
