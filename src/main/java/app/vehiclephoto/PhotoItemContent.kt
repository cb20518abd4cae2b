/*
 * Shows one captured photo as an animated lazy-list row whose delete button reports that photo's
 * bitmap through onEvent.
 */
package app.vehiclephoto

import android.graphics.Bitmap
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ride.photo.CameraEvent
import uikit.theme.withTestId

@Composable
fun LazyItemScope.PhotoItemContent(
    item: Pair<String, Bitmap>,
    onEvent: (CameraEvent) -> Unit,
) {
    val modifier = Modifier.animateItem()
        .withTestId("RentEndVehicleCapturePhotoItem")
    val bitmap = item.second
    // Keyed on onEvent and item, so the delete lambda is rebuilt only when either changes and
    // always targets this row's bitmap.
    val callback = remember(onEvent, item) {
        {
            onEvent(CameraEvent.DeleteClicked(item.second))
        }
    }
    PhotoView(
        modifier,
        "VehicleCaptureDeletePhotoItemButton",
        bitmap,
        callback,
    )
}
