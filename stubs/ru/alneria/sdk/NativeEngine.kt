// Stand-in for the map SDK's native engine (libdgismap, a renderer that no registry serves):
// only the loading step that DGis.initialize calls.
package ru.alneria.sdk

import android.util.Log

/**
 * Loads the native map engine where the device has it. Without it nothing is loaded and the
 * Kotlin side keeps running; [isLoaded] tells which case holds.
 */
object NativeEngine {
    @Volatile
    var isLoaded: Boolean = false
        private set

    @JvmStatic
    fun load(libraryName: String) {
        isLoaded = try {
            System.loadLibrary(libraryName)
            true
        } catch (e: UnsatisfiedLinkError) {
            Log.w("NativeEngine", "native map engine $libraryName is not available")
            false
        }
    }
}
