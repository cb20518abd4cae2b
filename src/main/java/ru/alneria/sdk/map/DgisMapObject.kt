/*
 * A map object whose id is read from native code on each access and is not cached.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.DgisObjectId

/**
 * Объект карты.
 */
public class DgisMapObject(nativePtr: Long) : MapObject(nativePtr) {
    private external fun _id(): DgisObjectId

    /**
     * Идентификатор.
     */
    public val id: DgisObjectId
        get() = _id()

    public companion object {
    }
}
