/*
 * Stores an arbitrary userData value on the native object; each read or write of the property goes
 * through a native call.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.NativeObject

/** @suppress internal */
open class MapObject internal constructor(nativePtr: Long) : NativeObject(nativePtr) {

    var userData: Any?
        get() = _userData()
        set(value) {
            _setUserData(value)
        }

    private external fun _setUserData(userData: Any?)

    private external fun _userData(): Any?

    companion object
}
