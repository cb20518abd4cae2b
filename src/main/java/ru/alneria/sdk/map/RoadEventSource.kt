/*
 * Wraps a native road-event source: each property and method calls through JNI, so no value is
 * cached in Kotlin. Visible categories are read and written as an EnumSet, and highlighted objects
 * come either as a one-off list or through a StatefulChannel.
 */
package ru.alneria.sdk.map

import java.util.EnumSet
import ru.alneria.sdk.Context
import ru.alneria.sdk.DgisObjectId
import ru.alneria.sdk.StatefulChannel

class RoadEventSource(nativePtr: Long) : Source(nativePtr) {

    /**
     * The native factory builds the object from the context and returns the handle that Source
     * receives.
     */
    constructor(context: Context) : this(_constructor(context))

    var visibleEvents: EnumSet<RoadEventDisplayCategory>
        get() = _getVisibleEvents()
        set(types) = _setVisibleEvents(types)

    val highlightedObjects: List<DgisObjectId>
        get() = _highlightedObjects()

    val highlightedObjectsChannel: StatefulChannel<List<DgisObjectId>>
        get() = _highlightedObjectsChannel()

    /**
     * Applies the same highlight flag to every id in the list in one call.
     */
    external fun setHighlighted(directoryObjectIds: List<DgisObjectId>, highlighted: Boolean)

    private external fun _getVisibleEvents(): EnumSet<RoadEventDisplayCategory>

    private external fun _setVisibleEvents(types: EnumSet<RoadEventDisplayCategory>)

    private external fun _highlightedObjects(): List<DgisObjectId>

    private external fun _highlightedObjectsChannel(): StatefulChannel<List<DgisObjectId>>

    companion object {
        @JvmStatic
        private external fun _constructor(context: Context): Long
    }
}
