/*
 * Feeds an AvatarEditViewModel a photo served through Robolectric's content resolver shadow. Its
 * profile repository fake accepts the update and fails the delete. The test checks the recorded
 * upload call and the two result effects. Dispatchers.Unconfined is passed in, so the view model's
 * coroutines start on the calling thread instead of a background pool.
 */
package avatar

import android.graphics.Bitmap
import android.net.Uri
import api.result.ApiResult
import app.profile.api.ProfileRepository2
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.Fakes

/** A picked photo is sent as a JPEG data URL; removing the avatar reports the server's error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AvatarEditViewModelTest {

    @Test
    fun uploadsThePickedPhotoAndReportsAFailedRemoval() {
        val fakes = Fakes()
        val profile = fakes.fake<ProfileRepository2>(
            "updateAvatar" to ApiResult.ApiResultSuccess(Unit),
            "deleteAvatar" to ApiResult.ApiResultError("Server is busy"),
        )
        val application = RuntimeEnvironment.getApplication()
        val uri = Uri.parse("content://photos/1")
        // A real 40 by 20 PNG is encoded, while the upload must be a JPEG data URL, so the image
        // is re-encoded between picking and sending.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(application.contentResolver).registerInputStream(uri, ByteArrayInputStream(png.toByteArray()))
        val viewModel = AvatarEditViewModel(true, profile, application, Dispatchers.Unconfined)
        fun effects() = fakes.pendingEffects(viewModel) as List<*>

        viewModel.onEvent(AvatarEditEvent.OnAvatarAdded(uri))
        fakes.await(viewModel.state) { effects().isNotEmpty() && !it.isLoading }
        assertTrue(fakes.calls.any { it.startsWith("updateAvatar(data:image/jpeg;base64,") })

        viewModel.onEvent(AvatarEditEvent.OnDeleteClick)
        fakes.await(viewModel.state) { effects().size == 2 && !it.isLoading }
        // Effects accumulate. The upload leaves a result with no message, and the failed delete
        // leaves a second result that carries the server's message.
        assertEquals(listOf(AvatarEditEffect.ReturnUpdateResult(), AvatarEditEffect.ReturnUpdateResult("Server is busy")), effects())
    }
}
