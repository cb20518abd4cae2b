/*
 * Extensions on the SDK Context that pass a location or heading source, possibly null, to
 * PositioningGlobal's native registration.
 */
package ru.alneria.sdk.positioning

import ru.alneria.sdk.Context

fun Context.registerPlatformLocationSource(locationSource: LocationSource?) {
    PositioningGlobal.registerPlatformLocationSource(this, locationSource)
}

fun Context.registerPlatformMagneticSource(magneticSource: MagneticHeadingSource?) {
    PositioningGlobal.registerPlatformMagneticSource(this, magneticSource)
}
