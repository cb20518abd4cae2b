/*
 * Shows remote images through Coil's AsyncImage in two variants. NetworkImage sends a non-null url
 * to Coil, with placeholder and error painters. With no url it draws the placeholder as a static
 * Image, or nothing if the placeholder is null. NetworkImageWithSkeleton always sends its request
 * and lays a shimmer box over the image while Coil reports loading. A remembered flag, flipped by
 * the load callbacks, decides when the shimmer shows.
 */
package ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import resources.ResourceIds
import coil.compose.AsyncImage
import coil.request.ImageRequest
import uikit.theme.shimmerModifier

/**
 * The error default is evaluated from placeholder, so a failed load shows the same drawable unless
 * a separate error painter is passed.
 */
@Composable
fun NetworkImage(
    modifier: Modifier = Modifier,
    url: String?,
    placeholder: Painter? = painterResource(ResourceIds.DrawableResources.imagePlaceholder),
    error: Painter? = placeholder,
    contentScale: ContentScale = ContentScale.Fit,
    alignment: Alignment = Alignment.Center
) {
    // With a null url no request is built at all; if placeholder is also null the function emits
    // nothing.
    if (url != null) {
        val imageRequest = ImageRequest.Builder(LocalContext.current).data(url).build()
        AsyncImage(
            model = imageRequest,
            contentDescription = null,
            placeholder = placeholder,
            modifier = modifier,
            error = error,
            alignment = alignment,
            contentScale = contentScale
        )
    } else if(placeholder != null) {
        Image(
            modifier = modifier,
            painter = placeholder,
            contentDescription = null,
            alignment = alignment,
            contentScale = contentScale
        )
    }

}

@Composable
fun NetworkImageWithSkeleton(
    modifier: Modifier = Modifier,
    url: String?,
    contentScale: ContentScale = ContentScale.Fit,
    alignment: Alignment = Alignment.Center
) {
    // Starts false, so no shimmer shows before Coil calls onLoading; onSuccess and onError below
    // both reset it, ending the shimmer either way.
    var isLoading by remember { mutableStateOf(false) }

    Box(
        modifier = modifier
    ) {
        // Unlike NetworkImage, a null url is not checked here and goes to Coil as is.
        val imageRequest = ImageRequest.Builder(LocalContext.current)
            .data(url)
            .build()

        // The placeholder and error painters are fixed to the same drawable; callers cannot change
        // them.
        AsyncImage(
            model = imageRequest,
            contentDescription = null,
            placeholder = painterResource(ResourceIds.DrawableResources.imagePlaceholder),
            modifier = Modifier.fillMaxSize(),
            error = painterResource(ResourceIds.DrawableResources.imagePlaceholder),
            onLoading = { isLoading = true },
            onSuccess = { isLoading = false },
            onError = { isLoading = false },
            alignment = alignment,
            contentScale = contentScale
        )

        // Drawn after AsyncImage inside the Box, so the shimmer sits on top and covers the whole
        // image area while loading.
        if (isLoading) {
            // здесь вместо скелетона может быть любой другой ui
            // по умолчанию просто бокс с заданным размером
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .shimmerModifier()
            )
        }
    }
}
