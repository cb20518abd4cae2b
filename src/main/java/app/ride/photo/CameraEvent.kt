package app.ride.photo

import android.graphics.Bitmap

/**
 * Events the camera screen sends; each is a data object or data class, so two events of the same
 * kind with equal fields compare equal.
 */
sealed class CameraEvent {

    /** Нажата кнопка "Закрыть" на экране. */
    data object CloseButtonClicked : CameraEvent()

    /** Нажата кнопка "Пропустить". */
    data object SkipClick : CameraEvent()

    /** Нажата кнопка "Настройки". */
    data object SettingsClick : CameraEvent()

    /** Нажата кнопка "Фото" (сделать снимок). */
    data object ShootClicked : CameraEvent()

    /** Нажата кнопка "Вспышка". */
    data object FlashClicked : CameraEvent()

    /** Нажата кнопка "Готово". */
    data object DoneClicked : CameraEvent()

    /**
     * Фото успешно сохранено в файл.
     * @param path путь к сохранённому файлу.
     */
    data class ImageSaved(val path: String) : CameraEvent()

    /**
     * Ошибка при съёмке фото.
     * @param error подробности ошибки.
     */
    data class CaptureError(val error: String?) : CameraEvent()

    /** Нажата кнопка "Назад" (на системном уровне). */
    data object BackPressed : CameraEvent()

    /**
     * Данные для экрана (наличие разрешения на камеру).
     **/
    data class InitData(
        val hasPermission: Boolean,
    ) : CameraEvent()

    /**
     * Carries the bitmap itself rather than a path, so the matching entry is found by bitmap, not
     * by the path key stored in state.
     */
    data class DeleteClicked (
        val bitmap: Bitmap
    ) : CameraEvent()
}
