/*
 * Pairs a default level id with the list of level infos.
 */
package ru.alneria.sdk.directory

import ru.alneria.sdk.LevelId
import ru.alneria.sdk.LevelInfo

data class BuildingLevels(
    val defaultLevelId: LevelId,
    val levels: List<LevelInfo>,
) {
    companion object
}
