package ru.alneria.sdk.directory

import ru.alneria.sdk.DgisObjectId
import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.geometry.GeoPointWithElevation

/**
 * An object of the directory (organisation, building, place); its fields are read from native
 * code on each access.
 */
class DirectoryObject internal constructor(nativePtr: Long) : NativeObject(nativePtr) {
    val title: String get() = _title()
    val subtitle: String get() = _subtitle()
    val id: DgisObjectId? get() = _id()
    val markerPosition: GeoPointWithElevation? get() = _markerPosition()

    private external fun _title(): String
    private external fun _subtitle(): String
    private external fun _id(): DgisObjectId?
    private external fun _markerPosition(): GeoPointWithElevation?

    companion object
}
