/*
 * Holds two strings, compared and hashed by value as a data class.
 */
package ru.telvolin.analytics.sdk

internal data class Fingerprint(
    val fingerprintTest: String,
    val fingerprintTestHash: String
)
