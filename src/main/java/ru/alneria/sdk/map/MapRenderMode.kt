package ru.alneria.sdk.map

/**
 * Режим отображения изоображения
 */
enum class MapRenderMode {
    /**
     * Surface view
     */
    SURFACE,

    /**
     * Texture view
     */
    TEXTURE
}
