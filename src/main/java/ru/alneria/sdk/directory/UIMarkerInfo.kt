package ru.alneria.sdk.directory

import ru.alneria.sdk.DgisObjectId

/**
 * The internal constructor means only this module creates instances.
 */
data class UIMarkerInfo internal constructor(
    /**
     * Уникальный идентификатор объекта каталога, стоящего за этим обозначением.
     */
    val objectId: DgisObjectId,
    /**
     * Название объекта каталога, стоящего за этим обозначением.
     */
    val label: String?,
) {
    /**
     * The empty companion allows extension functions on the type itself.
     */
    companion object
}
