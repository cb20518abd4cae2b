package ru.alneria.sdk.map

import ru.alneria.sdk.DgisObjectId
import ru.alneria.sdk.LevelInfo
import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.StatefulChannel

/**
 * Class representing the building level manager.
 * @constructor Constructs an indoor plan.
 */
public class IndoorBuilding internal constructor(nativePtr: Long) : NativeObject(nativePtr) {

    /**
     * Index of the active level.
     * @property activeLevelIndex Index of the active level.
     */
    public var activeLevelIndex
        get() = _activeLevelIndex()
        set(levelIndex) {
            // Writes go straight to native code; the getter re-reads through native code instead
            // of a Kotlin field.
            _setActiveLevelIndex(levelIndex)
        }

    /**
     * Index of the default level.
     * @property defaultLevelIndex Index of the default level.
     */
    public val defaultLevelIndex
        get() = _defaultLevelIndex()

    /**
     * Identifier of the indoor plan.*/
    public val id
        get() = _id()

    /**
     * Information about the indoor plan levels.
     * @property levels Information about the indoor plan levels.
     */
    public val levels
        get() = _levels()

    /**
     * Property getters call these on every access, and no value is cached on the Kotlin side.
     */
    private external fun _activeLevelIndex(): Long

    /**
     * Called again on every read of activeLevelIndexChannel; the getter does not keep the result.
     */
    private external fun _activeLevelIndexChannel(): StatefulChannel<Long>

    private external fun _defaultLevelIndex(): Long

    private external fun _id(): DgisObjectId

    private external fun _levels(): List<LevelInfo>

    private external fun _setActiveLevelIndex(levelIndex: Long)

    public companion object {
    }

    /**
     * Channel with the active level index.
     * @property activeLevelIndexChannel Channel with the active level index.
     */
    public val activeLevelIndexChannel
        get() = _activeLevelIndexChannel()
}
