package ru.telvolin.analytics.sdk

/**
 * The meta part of an [InternalEvent]: the fields of the payload's MmMeta message, which
 * EmitterProtoMapper writes and reads one for one.
 */
internal data class EnrichedEvent(
    val clientId: String = "",
    val r: Long = 0,
    val sr: String = "",
    val language: String = "",
    val session: InternalMetaSession = InternalMetaSession(),
    val appMeta: InternalAppMeta = InternalAppMeta(),
    val appStatic: InternalAppStatic = InternalAppStatic(),
    val experiments: ExperimentVariants? = null,
)
