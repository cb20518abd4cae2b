/*
 * Exposes one suggestion from a native result. Its handler, type, title and subtitle are fetched
 * through JNI on each property read. A SuggestResult supplies a list of these, and the search
 * collector maps each one to a UI item.
 */
package ru.alneria.sdk.directory

import ru.alneria.sdk.JniAccess
import ru.alneria.sdk.NativeObject

/** Map suggest. */
@Suppress("NativeTypeAccess", "NativeTypeReturn")
class Suggest internal constructor(nativePtr: Long) : NativeObject(nativePtr) { 
    companion object { }

    /** Suggest handler. */
    val handler: SuggestHandler
        get() = _handler()

    /** Subtitle text with styles. */
    val subtitle: MarkedUpText
        get() = _subtitle()

    /** Suggested type. */
    val suggestedType: SuggestedType
        get() = _suggestedType()

    /** Title text with styles. */
    val title: MarkedUpText
        get() = _title()

    @JniAccess
    private external fun _handler(): SuggestHandler

    @JniAccess
    private external fun _subtitle(): MarkedUpText

    @JniAccess
    private external fun _suggestedType(): SuggestedType

    @JniAccess
    private external fun _title(): MarkedUpText
}
