package ru.alneria.sdk.directory

import ru.alneria.sdk.DgisObjectId
import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.geometry.GeoPointWithElevation

/**
 * Data set for drawing a map marker.
 */
public class ItemMarkerInfo internal constructor(
    nativePtr: Long,
) : NativeObject(nativePtr) {
    /**
     * Returns information about a floor.
     */
    public val floorInfo: FloorInfo?
        get() = _floorInfo()

    /**
     * Returns a geographic point.
     */
    public val geoPoint: GeoPointWithElevation
        get() = _geoPoint()

    /**
     * Returns object ID.
     */
    public val objectId: DgisObjectId?
        get() = _objectId()

    /**
     * Returns an array of rubric IDs.
     */
    public val rubricIds: List<RubricId>
        get() = _rubricIds()

    /**
     * Returns object name.
     */
    public val title: String?
        get() = _title()

    /**
     * Each property getter calls into native code on every access and returns a fresh result.
     */
    private external fun _floorInfo(): FloorInfo?

    private external fun _geoPoint(): GeoPointWithElevation

    /**
     * The object id is nullable, so a marker may exist without a directory object behind it.
     */
    private external fun _objectId(): DgisObjectId?

    private external fun _rubricIds(): List<RubricId>

    /**
     * The title is nullable and may be absent even when an object id exists.
     */
    private external fun _title(): String?

    public companion object {}
}
