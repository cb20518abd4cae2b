/*
 * Holds four device identifier strings together as one read-only value.
 */
package ru.telvolin.analytics.sdk

internal class DeviceIds(val deviceId: String, val gsfId: String, val mediaDrmId: String, val androidId: String)
