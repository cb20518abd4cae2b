package ru.alneria.sdk.directory

import ru.alneria.sdk.BuildingId
import ru.alneria.sdk.LevelId

/**
 * Represents floor information.
 *
 * @property levelId Identifier for LevelObject
 * @property buildingId Link to identifier object of the building
 * @constructor Creates instance of the FloorInfo's class.
 */
public data class FloorInfo(
    public val levelId: LevelId,
    public val buildingId: BuildingId,
) {
    /**
     * Equality compares both identifiers, so one level id under two buildings gives unequal
     * values.
     */
    public companion object {}
}
