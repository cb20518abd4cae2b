package ru.alneria.sdk.map

import ru.alneria.sdk.NativeObject

/**
 * Native-owned 3D model data.
 */
public class ModelData(nativePtr: Long) : NativeObject(nativePtr) {
    /**
     * No constructor here builds model data from Kotlin; an instance only wraps a pointer given to
     * it.
     */
    public companion object
}
