/*
 * Lays out the subscription periods as a vertical list of SubscriptionPeriodItem rows and marks
 * the row that matches selectedPeriod. A tap on a row hands that row's period back through
 * onSelect. An empty list gives an empty column.
 */
package premium.selectperiod.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.compose.SubscriptionPeriodItem
import ru.altavan.base_subscriptions.api.entity.SubscriptionPeriodView

/**
 * A row is selected when its period equals selectedPeriod by ==. A null selectedPeriod selects no
 * row, and duplicate equal periods would all show as selected. Each period's discount is passed as
 * the monthly suffix and its oldPrice as the price suffix.
 */
@Composable
fun PeriodsView(
    periods: List<SubscriptionPeriodView>,
    selectedPeriod: SubscriptionPeriodView?,
    onSelect: (SubscriptionPeriodView) -> Unit
) {
    // Rows get 8dp of bottom padding, and the last row gets 0dp. With three periods, that gives
    // two 8dp gaps and no trailing space.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
    ) {
        // The index feeds both the spacing and the test tag, so the tags follow list order
        // ("BrabeRoSelectPeriodItem0", "...1", ...) and move if the list is reordered.
        periods.forEachIndexed { index, it ->
            SubscriptionPeriodItem(
                modifier =  Modifier.padding(
                    bottom = if (index == periods.lastIndex) 0.dp else 8.dp
                ),
                periodText = it.periodText,
                oneMonthPrice = it.oneMonthPrice,
                oneMonthSuffix = it.discount,
                price = it.price,
                priceSuffix = it.oldPrice,
                isSelected = it == selectedPeriod,
                testId = "BrabeRoSelectPeriodItem$index",
                onClick = { onSelect(it) }
            )
        }
    }
}
