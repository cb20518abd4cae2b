/*
 * Pairs a rendered map object with its source and optional level.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.LevelId

public data class RenderedObject(
    val item: MapObject,
    val source: Source,
    val levelId: LevelId? = null,
) {
    internal companion object
}
