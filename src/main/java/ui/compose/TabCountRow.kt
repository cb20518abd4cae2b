/*
 * Renders a horizontally scrollable tab strip in which each tab shows its title, some tab kinds
 * also show a count badge, and a flat bar marks the selected tab. TabCountRow holds no state of
 * its own. The caller supplies selectedIndex, which places the indicator, and highlightedIndex,
 * which picks the coloured title. Clicks only report the tab's index through onTabClickListener.
 * Drawing the indicator is left to the caller's tabIndicator lambda, which TabFlatIndicator can
 * fill using the same tab positions and selected index.
 */
package ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.resources.IdResources
import app.theme.boundedClickable
import uikit.theme.withTestId
import ru.altavan.core_ui.compose.entity.BaseTab

/**
 * The indicator follows selectedIndex and the title colour follows highlightedIndex, and the two
 * are independent. For example, values 0 and 2 put the bar under tab 0 but colour the title of tab
 * 2. A highlightedIndex outside the list colours no title.
 */
@Composable
fun TabCountRow(
    modifier: Modifier,
    selectedIndex: Int,
    highlightedIndex: Int,
    tabs: List<BaseTab>,
    onTabClickListener: (Int) -> Unit,
    tabIndicator: @Composable (tabPositions: List<TabPosition>) -> Unit,
    backgroundColor: Color = colorResource(IdResources.tabCountRowBackground),
    indicatorTextColor: Color = colorResource(IdResources.selectedTabText),
    unselectedTextColor: Color = colorResource(IdResources.unselectedTabText),
    // Not used: the row never draws a divider.
    showDivider: Boolean = true
) {
    // The outer Box paints backgroundColor behind the strip, while the tab row itself uses a
    // separate resource colour.
    Box(
        modifier = modifier.background(backgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        // An edgePadding of 0 lets the first tab start flush at the left edge, and the empty
        // divider lambda replaces the default divider line.
        ScrollableTabRow(
            selectedTabIndex = selectedIndex,
            backgroundColor = colorResource(IdResources.tabRowBackground),
            edgePadding = 0.dp,
            indicator = { tabPositions ->
                tabIndicator(tabPositions)
            },
            divider = {}
        ) {
            tabs.forEachIndexed { index, tab ->
                val textColor = when (highlightedIndex) {
                    // Example: with three tabs and highlightedIndex 1, only tab 1 gets
                    // indicatorTextColor, while tabs 0 and 2 get unselectedTextColor.
                    index -> {
                        indicatorTextColor
                    }
                    else -> {
                        unselectedTextColor
                    }
                }
                // The whole Row is the click target, so tapping either the title or the badge
                // reports the same list index.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier =
                    Modifier
                        .boundedClickable(
                            onClick = {
                                onTabClickListener(index)
                            }
                        )
                        .withTestId(tab.testId)
                        .padding(top = 8.dp, bottom = 12.dp)
                ) {
                    // The title gets zIndex 2, above the zIndex 1 that TabFlatIndicator gives its
                    // bar.
                    Text(
                        text = stringResource(tab.titleResId),
                        modifier = Modifier.zIndex(2f),
                        color = textColor,
                        textAlign = TextAlign.Start,
                        style = subTitleStyle()
                    )
                    // Only these three tab kinds get the count badge and the trailing spacer. Any
                    // other kind shows just its title, with no extra gap before the next tab.
                    if (tab is BaseTab.ScooterTab || tab is BaseTab.EmptyTab || tab is BaseTab.BikeTab) {
                        // The badge text always uses indicatorTextColor, whatever the highlight
                        // state. The outer padding spaces the pill from the title, and the inner
                        // padding sits inside its background.
                        Text(
                            text = tab.count.toString(),
                            modifier = Modifier
                                .padding(start = 6.dp)
                                .background(
                                    colorResource(IdResources.counterBackground),
                                    shape = RoundedCornerShape(40.dp)
                                )
                                .padding(horizontal = 8.dp, vertical = 1.dp),
                            color = indicatorTextColor,
                            textAlign = TextAlign.Center,
                            style = captionRegularStyle(colorResource(IdResources.selectedTabText))
                        )
                        // This 24 dp gap matches the 24 dp end padding in TabFlatIndicator, so the
                        // bar stops before the gap instead of running under it.
                        Spacer(modifier = Modifier.width(24.dp))
                    }
                }
            }
        }
    }
}

/**
 * selectedTabIndex must be a valid index into tabPositions, or the lookup throws.
 */
@Composable
fun TabFlatIndicator(
    modifier: Modifier = Modifier,
    tabPositions: List<TabPosition>,
    selectedTabIndex: Int,
    color: Color = colorResource(IdResources.tabIndicator)
) {
    Box(
        with(TabRowDefaults) {
            // tabIndicatorOffset is only reachable in the TabRowDefaults scope. It is applied to
            // the caller's modifier and sizes and moves the box to match the chosen tab's
            // position.
            modifier.tabIndicatorOffset(tabPositions[selectedTabIndex])
        }
            .height(4.dp)
            .padding(end = 24.dp)
            .background(
                color = color,
                shape = RoundedCornerShape(2.dp)
            )
            .zIndex(1f)
    )
}
