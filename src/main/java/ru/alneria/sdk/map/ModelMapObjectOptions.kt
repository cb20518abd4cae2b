package ru.alneria.sdk.map

import ru.alneria.sdk.LevelId
import ru.alneria.sdk.geometry.GeoPointWithElevation

/**
 * ModelMapObject's creation options.
 *
 * @property position ModelMapObject's position.
 * @property data ModelMapObject's model data.
 * @property size ModelMapObject's size. Models are scaled accordingly to their size.
 * @property mapDirection ModelMapObject's rotation value.
 * @property opacity ModelMapObject's opacity. Defaults to opaque one.
 * @property visible ModelMapObject's visibility. Defaults to `true`, the object is visible.
 * @property userData Arbitrary object associated with this model map object.
 * @property levelId Identifier of the level `ModelMapObject` belongs to. Defaults to `null`.
 *
 */
public data class ModelMapObjectOptions(
    val position: GeoPointWithElevation,
    val data: ModelData?,
    val size: ModelSize,
    val mapDirection: MapDirection? = null,
    val opacity: Opacity = Opacity(1f),
    val visible: Boolean = true,
    val userData: Any? = null,
    val levelId: LevelId? = null
) {
    /**
     * Only position and size have to be given besides data; data may be null, and the others
     * default to opaque, visible, no direction, no user data and no level.
     */
    public companion object
}
