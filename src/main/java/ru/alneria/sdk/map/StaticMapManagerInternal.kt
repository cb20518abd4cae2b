/*
 * Wraps a native static-map generator whose handle the native _constructor creates from a Context.
 */
package ru.alneria.sdk.map

import kotlin.jvm.JvmStatic
import ru.alneria.sdk.Context
import ru.alneria.sdk.Future
import ru.alneria.sdk.NativeObject

public class StaticMapManagerInternal(nativePtr: Long) : NativeObject(nativePtr) {
    public constructor(context: Context) : this(_constructor(context))


    /**
     * The generated image is delivered through the returned Future.
     */
    public external fun generate(options: StaticMapOptionsInternal): Future<ImageData>
    public companion object {
        @JvmStatic
        private external fun _constructor(context: Context): Long
    }
}
