/*
 * Holds the parameters passed to generate: output size, pixel density and camera position.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.ScreenSize

public data class StaticMapOptionsInternal(
    public val size: ScreenSize,
    public val ppi: DevicePpi,
    public val cameraPosition: CameraPosition,
) {
    public companion object {
    }
}
