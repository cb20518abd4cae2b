package ru.alneria.sdk.map

/**
 * Global options of [Map]
 * @property graphicsApi used graphical library
 */
public data class GlobalMapOptions constructor(
    public val graphicsApi: GraphicsApi = GraphicsApi.OPEN_GL,
) {
    public companion object
}
