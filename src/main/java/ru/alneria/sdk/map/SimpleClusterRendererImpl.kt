/*
 * Backs SimpleClusterRenderer with a native pointer; renderCluster runs in native code.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.NativeObject

internal class SimpleClusterRendererImpl(nativePtr: Long) : NativeObject(nativePtr), SimpleClusterRenderer {
    external override fun renderCluster(cluster: SimpleClusterObject): SimpleClusterOptions

    companion object
}
