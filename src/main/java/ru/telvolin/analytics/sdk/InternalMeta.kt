/*
 * Groups client, session and app metadata. Every field has a default, so InternalMeta() builds a
 * complete instance with empty values and a null experimentVariants.
 */
package ru.telvolin.analytics.sdk

internal data class InternalMeta(
    val clientId: String = "",
    val r: Long = 0,
    val sr: String = "",
    val language: String = "",
    val session: InternalMetaSession = InternalMetaSession(),
    val appMeta: InternalAppMeta = InternalAppMeta(),
    val appStatic: InternalAppStatic = InternalAppStatic(),
    val experimentVariants: ExperimentVariants? = null,
)
