/*
 * Gets GalleryViewModel from a Koin application built only from ImageZalveDex's module and passes
 * it an ImageGalleryArgument. It checks that the state holds the photo list, that each ImageClick
 * flips isShowUi, and that BackClick emits NavigateBack.
 */
package app.gesture2

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.feature_image_gallery.api.ImageGalleryArgument
import zalvedex.ImageZalveDex

/** The gallery shows the photos it is opened with; a tap hides and shows the controls, Back leaves. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GalleryViewModelTest {

    @Test
    fun showsThePhotosTogglesTheControlsAndGoesBack(): Unit = runBlocking {
        // koinApplication builds an isolated container without starting the global Koin context.
        val koin = koinApplication { modules(ImageZalveDex().module) }.koin
        val photos = listOf("https://img/1.jpg", "https://img/2.jpg")
        val gallery = koin.get<GalleryViewModel> { parametersOf(ImageGalleryArgument(photos, 1, null)) }
        val shown = withTimeout(5_000) { gallery.container.stateFlow.first { it.imgUrls.isNotEmpty() } }
        // The controls start shown.
        assertEquals(ImageGalleryState(photos, "", true), shown)

        gallery.handleEvent(GalleryEvent.ImageClick)
        // first with a predicate passes as soon as the flipped value appears and fails through the
        // timeout if it never does.
        withTimeout(5_000) { gallery.container.stateFlow.first { !it.isShowUi } }
        gallery.handleEvent(GalleryEvent.ImageClick)
        withTimeout(5_000) { gallery.container.stateFlow.first { it.isShowUi } }

        gallery.handleEvent(GalleryEvent.BackClick)
        assertEquals(GalleryEffect.NavigateBack, withTimeout(5_000) { gallery.container.sideEffectFlow.first() })
    }
}
