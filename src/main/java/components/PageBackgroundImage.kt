package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import ui.compose.NetworkImage

/**
 * A page's background picture loaded from a url; nothing but the placeholder while the url is
 * null.
 */
@Composable
fun PageBackgroundImage(
    modifier: Modifier = Modifier,
    imageUrl: String?,
    contentScale: ContentScale = ContentScale.Crop,
) {
    NetworkImage(modifier = modifier, url = imageUrl, contentScale = contentScale)
}
