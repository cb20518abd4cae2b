package ru.telvolin.analytics.sdk

/**
 * Defaults let the entity be built without arguments, with an empty id and zero counts.
 */
internal data class SessionWithRemovedEventEntity(

    val sessionId: String = "",
    val sessionIndex: Int = 0,

    val countRemoved: Int = 0

)
