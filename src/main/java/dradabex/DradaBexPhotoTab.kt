/*
 * Composable tab that lays out the photos of a DradaBexState in a padded, full-width column. The
 * first URL goes to ParkingTopPhoto and the whole list to ParkingBottomPhotoList, and both use the
 * same click callback. When imageUrls is null the column stays empty.
 */
package dradabex

import app.dradabex.DradaBexState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun DradaBexPhotoTab(
    state: DradaBexState,
    onPhotoClicked: (String) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp)
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // An empty list still draws both children, and the top photo then gets a null URL.
        state.imageUrls?.let { photoUrls ->
            ParkingTopPhoto(
                onPhotoClicked = onPhotoClicked,
                photoUrl = photoUrls.firstOrNull()
            )
            ParkingBottomPhotoList(
                onPhotoClicked = onPhotoClicked,
                imageUrls = photoUrls
            )
        }
    }
}
