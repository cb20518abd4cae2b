/*
 * Shows a horizontally scrolling row of 72dp photo thumbnails that leaves out the first URL in the
 * list. Tapping a thumbnail passes that thumbnail's URL to onPhotoClicked. ParkingBottomPhotoList
 * creates the LazyRow and hands its scope to buildPhotoRow, which adds one card per remaining URL.
 */
package dradabex

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import app.theme.boundedClickable
import ui.compose.NetworkImage

@Composable
internal fun ParkingBottomPhotoList(imageUrls: List<String>, onPhotoClicked: (String) -> Unit) {

    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
    ) {
        // `this` is the LazyRow's LazyListScope, passed explicitly because buildPhotoRow is not an
        // extension function.
        buildPhotoRow(imageUrls, onPhotoClicked, this)
    }
}

// The first image is skipped; only the remaining ones are listed.
private fun buildPhotoRow(
    list: List<String>,
    onPhotoClicked: (String) -> Unit,
    scope: LazyListScope
) {
    // With zero or one URL nothing is added, but the empty LazyRow still takes its 8dp top
    // padding. For example, [a, b, c] produces cards for b and c only.
    if (list.size > 1) {
        list.subList(1, list.size).takeIf { it.isNotEmpty() }?.let { secondList ->
            scope.items(secondList) { url ->
                Card(
                    modifier = Modifier.padding(end = 8.dp).boundedClickable(onClick = { onPhotoClicked(url) }),
                    shape = RoundedCornerShape(8.dp),
                    backgroundColor = colorResource(ResourceIds.placeholder),
                    elevation = 0.dp
                ) {
                    // The image is cropped to fill the 72dp square. The card's 8dp rounded shape
                    // clips it, and its placeholder colour shows wherever the image has not drawn.
                    NetworkImage(
                        modifier = Modifier
                            .size(72.dp),
                        url = url,
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
    }
}
