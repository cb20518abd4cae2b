/*
 * Contract for showing the image gallery through a given fragment manager.
 */
package app.gallery.ui

import androidx.fragment.app.FragmentManager
import ru.altavan.feature_image_gallery.api.ImageGalleryArgument

interface ImageGalleryNavigator {

  fun show(fragmentManager: FragmentManager, argument: ImageGalleryArgument)
}
