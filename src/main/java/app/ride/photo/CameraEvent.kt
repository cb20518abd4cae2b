package app.ride.photo

import android.graphics.Bitmap

/**
 * Events the camera screen sends; each is a data object or data class, so two events of the same
 * kind with equal fields compare equal.
 */
sealed class CameraEvent {

    /** Нажата кнопка "Закрыть" на экране. */
    data object OnCloseButtonClicked : CameraEvent()

    /** Нажата кнопка "Пропустить". */
    data object OnSkipClick : CameraEvent()

    /** Нажата кнопка "Настройки". */
    data object OnSettingsClick : CameraEvent()

    /** Нажата кнопка "Фото" (сделать снимок). */
    data object OnShootClicked : CameraEvent()

    /** Нажата кнопка "Вспышка". */
    data object OnFlashClicked : CameraEvent()

    /** Нажата кнопка "Готово". */
    data object OnDoneClicked : CameraEvent()

    /**
     * Фото успешно сохранено в файл.
     * @param path путь к сохранённому файлу.
     */
    data class OnImageSaved(val path: String) : CameraEvent()

    /**
     * Ошибка при съёмке фото.
     * @param error подробности ошибки.
     */
    data class OnCaptureError(private val error: String?) : CameraEvent()

    /** Нажата кнопка "Назад" (на системном уровне). */
    data object OnBackPressed : CameraEvent()

    /**
     * Данные для экрана (наличие разрешения на камеру).
     **/
    data class OnInitData(
        val hasCameraPermission: Boolean,
    ) : CameraEvent()

    /**
     * Carries the bitmap itself rather than a path, so the matching entry is found by bitmap, not
     * by the path key stored in state.
     */
    data class OnDeleteClicked (
        val bitmap: Bitmap
    ) : CameraEvent()
}
