/*
 * Two pieces of the parking sheet. One is a lazily scrolled list of the parking's vehicles, one
 * TransportItem per vehicle. The other is a cropped photo box 160 dp high with rounded corners.
 * Both report taps through callbacks: the list passes the vehicle's raw identifier, the photo its
 * URL.
 */
package dradabex

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.theme.boundedClickable
import ru.altavan.feature_main_screen.parking_sheet.impl.entity.Transport
import ui.compose.NetworkImage
import ui.compose.TransportItem
import uikit.theme.withTestId

/**
 * Written from their callers (DradaBexPagerContent, DradaBexPhotoTab): the vehicles standing at the parking,
 * one row each (a tap sends the vehicle's id), and the parking's first photo, large (a tap opens it).
 */
@Composable
internal fun TransportList(list: List<Transport>, onClick: (String) -> Unit, listState: LazyListState) {
    // listState comes from the caller, so the scroll position lasts as long as the caller keeps
    // that state.
    LazyColumn(Modifier.fillMaxSize(), listState) {
        // The index gives each row a distinct test tag, e.g. ParkingTransport0 for the first
        // vehicle. id receives rawIdentifier while qrCode shows identifier. A tap forwards only
        // the id and drops the second argument.
        itemsIndexed(list) { index, transport ->
            TransportItem(
                modifier = Modifier.withTestId("ParkingTransport$index"),
                id = transport.rawIdentifier,
                title = transport.modelName,
                qrCode = transport.identifier,
                imageSource = transport.image,
                subtitle = transport.parkingId,
                onClick = { id, _ -> onClick(id) },
                quality = transport.batteryState,
            )
        }
    }
}

@Composable
internal fun ParkingTopPhoto(onPhotoClicked: (String) -> Unit, photoUrl: String?) {
    // A null photoUrl still draws the box, but a tap does nothing since let skips the callback.
    NetworkImage(
        modifier = Modifier.fillMaxWidth().height(160.dp).clip(RoundedCornerShape(8.dp))
            .boundedClickable { photoUrl?.let(onPhotoClicked) }.withTestId("ParkingTopPhoto"),
        url = photoUrl,
        contentScale = ContentScale.Crop,
    )
}
