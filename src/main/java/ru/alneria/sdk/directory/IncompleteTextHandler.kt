package ru.alneria.sdk.directory

import ru.alneria.sdk.NativeObject

/**
 * Class for generating an incomplete text set.
 */
public class IncompleteTextHandler internal constructor(
    nativePtr: Long,
) : NativeObject(nativePtr) {
    /**
     * Returns query text.
     */
    public val queryText: String
        get() = _queryText()

    /**
     * The native call runs on every read of queryText; the Kotlin side caches nothing.
     */
    private external fun _queryText(): String

    public companion object {}
}
