package ru.alneria.sdk.map

import ru.alneria.sdk.ScreenSize

/**
 * Провайдер поверхности для рендеринга.
 */
class MapSurfaceProvider(nativePtr: Long) : MapSurfaceProviderBase(nativePtr) {
    /**
     * Устанавливает<c>android.view.Surface</c> для рендеринга.
     * @param size Размер <c>Surface</c>, в физических пикселях.
     */
    external fun setSurface(
        envAndSurface: Any?,
        size: ScreenSize
    )

    /**
     * get may return an instance shared by earlier callers for the same map, so it is not a fresh
     * provider each time.
     */
    companion object {
        /**
         * Получить уже существующий (если он уже был создан) либо создать новый MapSurfaceProvider для данной карты.
         * @param map Карта для рендера.
         * @return Экземпляр MapSurfaceProvider
         */
        @JvmStatic
        external fun get(map: Map): MapSurfaceProvider
    }
}
