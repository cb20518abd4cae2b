/*
 * Holds session meta fields; each has a default, so no arguments are needed.
 */
package ru.telvolin.analytics.sdk

internal data class InternalMetaSession(
    val sid: String = "",
    val mc: Long = 0,
    val sc: Long = 0,
    val devSc: Int = 0,
    val deeplinkMc: Int? = null,
)
