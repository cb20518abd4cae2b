/*
 * Build and app identity; clientId and versionName feed the trace resource.
 */
package ru.altavan.apm

data class ModuleConfig(
    val flavor: String,
    val buildType: String,
    val clientId: String,
    val isDebug: Boolean,
    val versionName: String,
)
