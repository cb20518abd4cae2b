/*
 * Maps avatar editor events to actions and reports results to the screen as side effects. Upload
 * and delete both go through runWithLoading, which raises isLoading, awaits the repository call,
 * emits a result effect and then clears the flag. Close and gallery events only emit navigation
 * effects and leave state unchanged.
 */
package avatar

import android.app.Application
import android.net.Uri
import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import app.profile.api.ProfileRepository2
import app.util3.BitmapLoader
import app.util3.ImageCompressor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.base.MviViewModel

/**
 * ViewModel окна редактирования аватара.
 */
class AvatarEditViewModel(
    hasPhoto: Boolean,
    private val profileInteractor: ProfileRepository2,
    private val application: Application,
    private val dispatcherIO: CoroutineDispatcher
) : MviViewModel<AvatarEditState, AvatarEditEffect, AvatarEditEvent>(
    initialState = AvatarEditState(hasPhoto = hasPhoto)
) {

    override fun onEvent(event: AvatarEditEvent) {
        // OnCloseClick ends in CloseScreen (via openPhotoPicker) and OnOpenGalleryClick in
        // OpenGallery (via dismissEdit).
        when (event) {
            AvatarEditEvent.OnCloseClick -> openPhotoPicker()
            is AvatarEditEvent.OnAvatarAdded -> uploadAvatar(event.uri)
            AvatarEditEvent.OnDeleteClick -> removeAvatar()
            AvatarEditEvent.OnOpenGalleryClick -> dismissEdit()
        }
    }

    // ================= Управление состоянием =================

    /** Выполняет переданное действие с учётом выставления флага загрузки. */
    private fun runWithLoading(block: suspend () -> ApiResult<*>) {
        viewModelScope.launch {
            // The flag is raised before the block starts, so the screen shows loading for the
            // whole call.
            updateState { it.copy(isLoading = true) }
            val result = block()
            when (result) {
                is ApiResult.ApiResultSuccess -> {
                    emitSideEffect(AvatarEditEffect.ReturnUpdateResult())
                }
                is ApiResult.ApiResultError -> {
                    // A null or empty error message means no effect is emitted, so the screen gets
                    // no result for that failure.
                    val message = result.message ?: ""
                    if (message.isNotEmpty()) {
                        emitSideEffect(AvatarEditEffect.ReturnUpdateResult(message))
                    }
                }
            }
            // The flag is cleared after both success and error, once any effect has been emitted.
            updateState { it.copy(isLoading = false) }
        }
    }

    /** Сжимает выбранную картинку и отправляет её в профиль. */
    private fun uploadAvatar(uri: Uri) {
        runWithLoading {
            // Loading, compressing and uploading all run on dispatcherIO, keeping that work off
            // the caller's thread.
            withContext(dispatcherIO) {
                val bitmap = BitmapLoader.loadBitmap(application.contentResolver, uri)
                // A null data URL or a null repository result becomes ApiResultError(null), which
                // emits no effect.
                ImageCompressor.toJpegDataUrlAsync(bitmap)?.let { dataUrl ->
                    profileInteractor.updateAvatar(dataUrl) ?: ApiResult.ApiResultError(null)
                } ?: ApiResult.ApiResultError(null)
            }
        }
    }

    /** Закрывает окно редактирования. */
    private fun openPhotoPicker() {
        viewModelScope.launch {
            emitSideEffect(AvatarEditEffect.CloseScreen)
        }
    }

    /** Удаляет аватар пользователя. */
    private fun removeAvatar() {
        runWithLoading {
            // A null result from deleteAvatar is treated as an error with no message, so no effect
            // is emitted.
            profileInteractor.deleteAvatar() ?: ApiResult.ApiResultError(null)
        }
    }

    /** Переходит в просмотр аватара */
    private fun dismissEdit() {
        viewModelScope.launch {
            emitSideEffect(AvatarEditEffect.OpenGallery)
        }
    }
}
