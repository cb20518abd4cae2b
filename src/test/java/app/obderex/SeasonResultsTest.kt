/*
 * Checks the season-results flow in two steps. First, ObdeRexViewModel takes the URL prefix from
 * the flag config and the push token from the session, and posts an effect that opens the bottom
 * sheet with the two joined. Second, ObdeRexPresenter takes a share click carrying a Base64 PNG,
 * saves the image and posts a ShareImage effect for the saved file. Each step reads only the first
 * side effect, under a five-second timeout, so a missing effect fails the test rather than hanging
 * it.
 */
package app.obderex

import android.graphics.Bitmap
import android.util.Base64
import app.config.UserSessionStorage
import app.gardeza.ObdeRexEvent
import app.gardeza.ObdeRexViewModel
import bitmap.BitmapSaver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import metrics.AppMetricLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.ObdeRexConfig
import testutil.Fakes
import app.gardeza.ObdeRexEffect as LabelEffect

/** The season-results label opens the recap page for this device; sharing saves the page's image and shares the file. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SeasonResultsTest {

    private val fakes = Fakes()

    @Test
    fun theLabelOpensTheRecapAndSharingSharesTheSavedImage() = runBlocking {
        val label = ObdeRexViewModel(
            fakes.fake<AppMetricLogger>(),
            fakes.fake<FlagrConfigRepository>("getObdeRexConfig" to ObdeRexConfig(true, "https://season.test/?token=", true)),
            fakes.fake<UserSessionStorage>("getPushToken" to "push-1"),
        )
        label.onEvent(ObdeRexEvent.OnGardeZaClicked)
        assertEquals(
            LabelEffect.OpenGardeZaBottomSheet("https://season.test/?token=push-1", true),
            withTimeout(5_000) { label.container.sideEffectFlow.first() },
        )

        val application = RuntimeEnvironment.getApplication()
        // BitmapSaver gets the same Robolectric application whose filesDir the last assertion
        // compares against.
        val recap = ObdeRexPresenter("https://season.test/?token=push-1", BitmapSaver(Dispatchers.IO, application), fakes.fake<AppMetricLogger>())
        // Compressing a 2x2 ARGB_8888 bitmap at quality 100 gives real PNG bytes to play the
        // page's image.
        val png = java.io.ByteArrayOutputStream().also {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // The image reaches the presenter as Base64 text encoded with the DEFAULT flags.
        recap.onEvent(GardeZaAction.OnShareClicked(Base64.encodeToString(png, Base64.DEFAULT)))
        // The cast throws if the first effect is of another type, which also fails the test.
        val shared = withTimeout(5_000) { recap.container.sideEffectFlow.first() } as ObdeRexEffect.ShareImage
        // The saved file must exist and sit directly in the application's filesDir, not in a
        // subfolder.
        assertTrue(shared.file.exists() && shared.file.parentFile == application.filesDir)
    }
}
