/*
 * Native result of a suggest request; on completion, the search collector maps each suggest to a
 * UI item, giving an empty list when none.
 */
package ru.alneria.sdk.directory

import ru.alneria.sdk.JniAccess
import ru.alneria.sdk.NativeObject

/** Result of suggests request. */
@Suppress("NativeTypeAccess", "NativeTypeReturn")
class SuggestResult internal constructor(nativePtr: Long) : NativeObject(nativePtr) { 
    companion object { }

    /** Suggest items. */
    val suggests: List<Suggest>
        get() = _suggests()

    @JniAccess
    private external fun _suggests(): List<Suggest>
}
