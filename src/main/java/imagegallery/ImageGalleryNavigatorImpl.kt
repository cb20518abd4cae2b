package imagegallery

import androidx.fragment.app.FragmentManager
import app.gallery.ui.ImageGalleryNavigator
import buildinfo.BuildInfo
import ru.altavan.feature_image_gallery.api.ImageGalleryArgument

/**
 * Opens the image gallery in the container that [buildInfo] names, with a back stack entry so
 * back returns to the previous screen.
 */
class ImageGalleryNavigatorImpl(
    private val buildInfo: BuildInfo,
) : ImageGalleryNavigator {

    override fun show(fragmentManager: FragmentManager, argument: ImageGalleryArgument) {
        fragmentManager.beginTransaction()
            .replace(buildInfo.getPriority(), ImageGalleryFragment.newInstance(argument), null)
            .addToBackStack(null)
            .commit()
    }
}
