/*
 * Registers the image gallery's dependencies in a Koin module. It provides one shared navigator
 * built from the injected BuildInfo, and a gallery view model built from the argument passed when
 * it is requested.
 */
package zalvedex

import buildinfo.BuildInfo
import app.gallery.ui.ImageGalleryNavigator
import imagegallery.ImageGalleryNavigatorImpl
import app.gesture2.GalleryViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import ru.altavan.feature_image_gallery.api.ImageGalleryArgument

internal class ImageZalveDex {
    val module = module {
        single<ImageGalleryNavigator> {
            ImageGalleryNavigatorImpl(
                buildInfo = get<BuildInfo>()
            )
        }
        // A missing description becomes an empty end time.
        viewModel { (argument: ImageGalleryArgument) ->
            GalleryViewModel(
                imgUrls = argument.imgUrls,
                endTime = argument.description.orEmpty()
            )
        }
    }
}
