/*
 * Native registration entry points, where JvmStatic and a dollar-prefixed JvmName fix the JVM
 * method names that native code binds to.
 */
package ru.alneria.sdk.positioning

import ru.alneria.sdk.Context

internal object PositioningGlobal {
    @JvmStatic
    @JvmName("\$registerPlatformLocationSource")
    external fun registerPlatformLocationSource(context: Context, locationSource: Any?)

    @JvmStatic
    @JvmName("\$registerPlatformMagneticSource")
    external fun registerPlatformMagneticSource(context: Context, magneticSource: Any?)
}
