/*
 * Lays out the order detail bottom sheet inside a Box. A drag handle pinned to the top center is
 * always drawn. Below it comes either a loading view or a sheet chosen by the order type. Only the
 * bike and scooter sheet receives the bottom sheet state; the powerbank sheet gets just the state
 * and the event callback.
 */
package orderhistory.detailorder.view

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.codefield.BottomSheetDragger
import app.ui.detail.DetailOrderEvent
import app.ui.detail.DetailOrderState
import ru.altavan.feature_order_history.impl.domain.entity.OrderType

@Composable
fun BoxScope.DetailOrderBottomSheet(
    modifier: Modifier = Modifier,
    state: DetailOrderState,
    bottomSheetState: BottomSheetState,
    onEvent: (DetailOrderEvent) -> Unit,
) {
    BottomSheetDragger(
        modifier = Modifier
            .padding(vertical = 6.dp)
            .align(Alignment.TopCenter)
    )
    // Loading takes precedence over the order type, so while it is set no type-specific sheet is
    // built.
    if (state.isLoading) {
        LoadingContent()
    } else {
        when (state.orderType) {
            OrderType.Bike,
            OrderType.Scooter -> SheetContent(
                modifier = modifier,
                bottomSheetState = bottomSheetState,
                state = state,
                onEvent = onEvent,
            )

            OrderType.Powerbank -> DetailPbOrderSheetDefaultState(
                modifier = modifier,
                state = state,
                onEvent = onEvent,
            )
        }
    }
}
