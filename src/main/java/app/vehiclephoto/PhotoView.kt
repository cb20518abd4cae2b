/*
 * Shows a captured bitmap as a cropped, bordered thumbnail with a delete icon over its top-right
 * corner. A transition state is remembered across recompositions; it starts at false and targets
 * true, so AnimatedVisibility scales and fades the thumbnail in on first composition. Tapping the
 * icon sets the target back to false, which starts the fade-and-scale exit, and then calls
 * onDeleteClick in the same call.
 */
package app.vehiclephoto

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources.ColorResources
import app.resources.DrawableResources
import uikit.theme.clickableModifier

@Composable
fun PhotoView(
    modifier: Modifier = Modifier,
    contentDescription: String? = "",
    bitmap: Bitmap,
    onDeleteClick: () -> Unit,
) {
    // Starts hidden and targets visible so the photo animates in.
    val visibleState = remember { MutableTransitionState(false).apply { targetState = true } }
    AnimatedVisibility(
        visibleState,
        enter = scaleIn() + fadeIn(),
        exit = fadeOut() + scaleOut(),
    ) {
        // padding is applied before size, so the 80x105 dp box gets 4 dp of spacing outside its
        // end edge. The box is 8 dp wider and 9 dp taller than the 72x96 dp image, which is
        // anchored bottom-start. The 25 dp icon at the top end therefore spans x 55..80 and y
        // 0..25, overlapping the image by 17 by 16 dp.
        Box(modifier.padding(end = 4.dp).size(80.dp, 105.dp)) {
            // clip comes before border, so the image is cut to 6 dp corners and the 4 dp border
            // follows the same rounded shape. Crop fills the full 72x96 dp and trims whatever part
            // of the bitmap overflows.
            Image(
                bitmap.asImageBitmap(),
                null,
                Modifier.align(Alignment.BottomStart).size(72.dp, 96.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .border(4.dp, colorResource(ColorResources.accentColor), RoundedCornerShape(6.dp)),
                contentScale = ContentScale.Crop,
            )
            // Hides the photo before reporting the deletion.
            val onDelete = remember(visibleState, onDeleteClick) {
                {
                    // Because remember is keyed on both values, a new onDeleteClick from the
                    // caller yields a new lambda. The callback runs right after the target
                    // changes, while the exit animation plays on later frames.
                    visibleState.targetState = false
                    onDeleteClick.invoke()
                }
            }
            // This icon is drawn after the photo, so it sits on top where the two overlap.
            Image(
                painterResource(DrawableResources.deleteIcon),
                null,
                Modifier.align(Alignment.TopEnd).size(25.dp).clickableModifier(onClick = onDelete),
            )
        }
    }
}
