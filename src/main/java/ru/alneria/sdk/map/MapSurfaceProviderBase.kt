package ru.alneria.sdk.map

import ru.alneria.sdk.Future
import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.ScreenSize

/**
 * Базовый класс провайдера поверхности. Позволяет рисовать на экране или на offscreen-поверхностях.
 */
open class MapSurfaceProviderBase(nativePtr: Long) :
    NativeObject(nativePtr) {
    /**
     * Устанавливает offscreen-surface для рендеринга. Параметр size в физических пикселях.
     */
    external fun setOffscreenSurface(size: ScreenSize)

    /**
     * Изменить размер поверхности для рендера.
     * @param size Размер <c>Surface</c>, в физических пикселях.
     */
    external fun resizeSurface(size: ScreenSize)

    /**
     * Уничтожить поверхность рендеринга.
     */
    external fun destroySurface()

    /**
     * Асинхронно уничтожить поверхность рендеринга.
     */
    external fun destroySurfaceAsync(): Future<Boolean>

    /**
     * Включает и выключает рендеринг.
     */
    external fun setActive(active: Boolean)

    /**
     * Идентификатор поверхности.
     */
    external fun id(): Long

    /**
     * create is declared on the base class and returns the base type. The shared instance for a
     * map is obtained through MapSurfaceProvider.get instead.
     */
    companion object {
        /**
         * Создание MapSurfaceProvider.
         */
        @JvmStatic
        external fun create(map: Map): MapSurfaceProviderBase
    }
}
