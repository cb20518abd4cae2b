/*
 * Exception with a fixed message signalling that a location value was null.
 */
package ru.altavan.feature_splash.domain.entity

internal class LocationNullException : Exception("Location is null")
