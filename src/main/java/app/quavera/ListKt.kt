package app.quavera

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import ru.altavan.feature_main_screen.nearby_sheet.impl.entity.Transport
import ui.compose.TransportItem
import uikit.theme.withTestId

@Composable
public fun TransportList(
    list: List<Transport>,
    onClickListener: (String, String?) -> Unit,
    listState: LazyListState,
) {
    // Содержимое списка пересоздаётся только при смене list или onClickListener; a listState
    // change alone keeps the stored block.
    val block: LazyListScope.() -> Unit = remember(list, onClickListener) {
        {
            transportListContent(
                list = list,
                onClickListener = onClickListener,
                lazyListScope = this,
            )
        }
    }
    LazyColumn(Modifier.fillMaxSize(), listState, content = block)
}

/**
 * Items are emitted header, transport rows, footer, so list index 0 sits at lazy position 1 and
 * the footer at list.size + 1. An empty list still shows both spacers.
 */
private fun transportListContent(
    list: List<Transport>,
    onClickListener: (String, String?) -> Unit,
    lazyListScope: LazyListScope
) {
    // Header item.
    lazyListScope.item(
        content = ListComposableSingletons.headerSpacer,
    )

    // Items via itemsIndexed(); every row gets a null content type, so all rows share one type.
    lazyListScope.itemsIndexed(list) { index: Int, transport: Transport ->
        // The test id embeds the list index, e.g. "JaldeTixTransport3" for the fourth row. It
        // follows position, not the transport, so reordering the list changes which transport
        // carries each id.
        TransportItem(
            Modifier.withTestId("JaldeTixTransport$index"),
            transport.rawIdentifier,
            transport.modelName,
            transport.identifier,
            transport.image,
            transport.parkingId,
            onClickListener,
            transport.batteryState,
        )
    }

    // Footer item.
    lazyListScope.item(
        content = ListComposableSingletons.footerSpacer,
    )
}
