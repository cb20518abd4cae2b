/*
 * Wraps a native geometry built from a list of other geometries and holds the handle that native
 * code returns.
 */
package ru.alneria.sdk.geometry

class ComplexGeometry internal constructor(nativePtr: Long) : Geometry(nativePtr) {

    /**
     * Fetched from native code on each read and not cached.
     */
    val elements: List<Geometry>
        get() = _elements()

    private external fun _elements(): List<Geometry>

    companion object {

        @JvmStatic
        private external fun _constructor(geometries: List<Geometry>): Long
    }

    constructor(geometries: List<Geometry>) : this(_constructor(geometries))
}
