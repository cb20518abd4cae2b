package app.map.model

/**
 * Интерфейс, обеспечивающий сохранение и восстановление позиции камеры карты
 */
interface CameraPositionStore {
    /**
     * Сохраняет позицию камеры [cameraPosition] по уникальному [key]
     */
    fun saveCameraPosition(key: String, cameraPosition: CameraPosition)

    /**
     * Возвращает позицию камеры по уникальному [key]
     */
    fun loadCameraPosition(key: String): CameraPosition?
}
