/*
 * Builds the two tabs of the order detail screen, info and then price, inside remember so one list
 * instance is kept across recompositions.
 */
package orderhistory.detailorder.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import resources.ResourceIds
import ru.altavan.core_ui.compose.entity.BaseTab

@Composable
fun rememberOrderDetailTabs(): List<BaseTab> = remember {
    // The list order is the tab order.
    listOf(
        BaseTab.CustomTab(
            testId = "OrderDetailInfoTab",
            titleResId = ResourceIds.orderDetailInfoTab,
        ),
        BaseTab.CustomTab(
            testId = "OrderDetailPriceTab",
            titleResId = ResourceIds.orderDetailPriceTab,
        ),
    )
}
