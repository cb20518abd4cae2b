/*
 * Holds optional install, app set and version identifiers, each null by default.
 */
package ru.telvolin.analytics.sdk

internal data class InitInfo(
    val installId: String? = null,
    val appSetId: String? = null,
    val appVersionName: String? = null,
)
