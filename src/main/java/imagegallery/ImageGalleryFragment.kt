/*
 * Builds the gallery fragment from the argument stored in its bundle. The argument feeds both the
 * Koin-made GalleryViewModel and the Compose screen's starting index, so newInstance must be the
 * way the fragment is created.
 */
package imagegallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import app.gesture2.GalleryViewModel
import app.gesture2.ImageGalleryScreen
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.feature_image_gallery.api.ImageGalleryArgument
import ui.base.ConstantsFragment

/**
 * Full-screen gallery of the argument's images, starting at its current index.
 */
class ImageGalleryFragment : ConstantsFragment() {

    private val argument by lazy {
        // Read lazily, only once the fragment has its arguments. A bundle without the argument
        // throws here instead of opening an empty gallery.
        requireNotNull(requireArguments().getParcelable<ImageGalleryArgument>(IMAGE_GALLERY_ARGUMENT))
    }

    /**
     * The argument is handed to the view model's definition as a parameter, so the view model is
     * built for this argument's images.
     */
    private val viewModel by viewModel<GalleryViewModel>(parameters = { parametersOf(argument) })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // The index only sets where the screen starts; the view model holds the images.
            ImageGalleryScreen(this@ImageGalleryFragment, viewModel, argument.currentIndex)
        }
    }

    companion object {
        private const val IMAGE_GALLERY_ARGUMENT = "IMAGE_GALLERY_ARGUMENT"

        /**
         * The argument goes into the fragment's arguments bundle rather than a field, so it can be
         * read again when the fragment is recreated.
         */
        fun newInstance(argument: ImageGalleryArgument): ImageGalleryFragment =
            ImageGalleryFragment().apply { arguments = bundleOf(IMAGE_GALLERY_ARGUMENT to argument) }
    }
}
