/*
 * Listens for Android component callbacks and asks the system memory manager to reduce memory
 * usage, but only at TRIM_MEMORY_COMPLETE. Other trim levels, configuration changes and
 * onLowMemory do nothing.
 */
package ru.alneria.sdk.platform

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import ru.alneria.sdk.DGis
import ru.alneria.sdk.getSystemMemoryManager

internal class LowMemoryHandler: ComponentCallbacks2 {
    override fun onTrimMemory(level: Int) {
        if (level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
            // Uses the SDK-wide DGis context, not the context that was passed to register.
            getSystemMemoryManager(DGis.context())
                .reduceMemoryUsage()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
    }

    override fun onLowMemory() {
    }

    fun register(context: Context) {
        // Guards against registering this same instance with the context more than once.
        if (!registered) {
            context.registerComponentCallbacks(this)
            registered = true
        }
    }

    private var registered = false
}
