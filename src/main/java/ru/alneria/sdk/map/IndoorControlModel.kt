/*
 * Wraps a native object holding indoor level state for a map. Each property read or write goes
 * straight to an external function. The two channels let a view subscribe to changes in the level
 * names and the active index. Indexes are Long and follow the model's own ordering.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.LevelId
import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.StatefulChannel

class IndoorControlModel : NativeObject {
    constructor(nativePtr: Long) : super(nativePtr)

    /**
     * The native side builds the object for the map and returns the pointer passed to the primary
     * constructor.
     */
    constructor(map: Map) : this(_constructor(map))

    var activeLevelIndex: Long?
        get() = _activeLevelIndex()
        set(v) { _setActiveLevelIndex(v) }

    var markedLevels: Set<LevelId>
        get() = _markedLevels()
        set(v) { _setMarkedLevels(v) }

    val activeLevelIndexChannel: StatefulChannel<Long?>
        get() = _activeLevelIndexChannel()

    val levelNames: List<String>
        get() = _levelNames()

    val levelNamesChannel: StatefulChannel<List<String>>
        get() = _levelNamesChannel()

    /**
     * Takes an index in model order; IndoorControl converts a row position with childCount - 1 -
     * position before asking.
     */
    external fun isLevelMarked(index: Long): Boolean

    private external fun _activeLevelIndex(): Long?
    private external fun _setActiveLevelIndex(activeIndex: Long?)
    private external fun _levelNames(): List<String>
    private external fun _markedLevels(): Set<LevelId>
    private external fun _setMarkedLevels(markedLevels: Set<LevelId>)
    private external fun _activeLevelIndexChannel(): StatefulChannel<Long?>
    private external fun _levelNamesChannel(): StatefulChannel<List<String>>

    companion object {
        @JvmStatic
        private external fun _constructor(map: Map): Long
    }
}
