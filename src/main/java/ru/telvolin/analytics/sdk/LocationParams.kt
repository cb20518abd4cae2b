package ru.telvolin.analytics.sdk

/**
 * Pairs a location string with its parameter map; both are required.
 */
class LocationParams(val location: String, val params: Map<String, Any>)
