/*
 * Draws a segmented tab control as a rounded background Box around a Material TabRow with
 * clickable text titles and an indicator supplied by the caller, such as TabIndicator. Titles use
 * z-index 2 and TabIndicator's highlight uses 1, so text draws over the highlight.
 */
package ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import ru.altavan.core_ui.compose.entity.BaseTab
import ui.R
import uikit.theme.withTestId

/**
 * selectedTabIndex goes to TabRow, while indicatorIndex alone picks each title's color. With three
 * tabs and indicatorIndex 1, only the second title gets selectedContentColor, whatever
 * selectedTabIndex is.
 */
@Composable
public fun DoubleTabRow(
    modifier: Modifier,
    selectedTabIndex: Int,
    indicatorIndex: Int,
    tabs: List<BaseTab>,
    onTabClickListener: (Int) -> Unit,
    tabIndicator: @Composable (List<TabPosition>) -> Unit,
    backgroundColor: Color = colorResource(R.color.tab_row_background),
    selectedContentColor: Color = colorResource(R.color.tab_selected_text),
    unselectedContentColor: Color = colorResource(R.color.tab_unselected_text),
    enabled: Boolean = true
) {
    Box(modifier = modifier.background(backgroundColor, RoundedCornerShape(10.dp))) {
        // The container color comes from a fixed resource, separate from backgroundColor on the
        // outer Box, and the empty divider removes TabRow's default divider line.
        TabRow(
            selectedTabIndex = selectedTabIndex,
            backgroundColor = colorResource(R.color.tab_row_container),
            indicator = { tabPositions -> tabIndicator(tabPositions) },
            divider = {}
        ) {
            // Each click reports the tab's list position, not an id, to onTabClickListener. When
            // enabled is false, clicks are blocked but title colors still follow indicatorIndex.
            tabs.forEachIndexed { index, tab ->
                val title = stringResource(tab.titleResId)
                val style = body2StyleMedium()
                val textColor =
                    if (indicatorIndex == index) selectedContentColor else unselectedContentColor
                // Titles are drawn above the indicator highlight
                Text(
                    text = title,
                    modifier = Modifier
                        .clip(RoundedCornerShape(10.dp))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                            enabled = enabled,
                            onClick = { onTabClickListener(index) }
                        )
                        .padding(vertical = 10.dp)
                        .zIndex(2f)
                        .withTestId(tab.testId),
                    color = textColor,
                    textAlign = TextAlign.Center,
                    style = style
                )
            }
        }
    }
}

/**
 * selectedTabIndex must be a valid index into tabPositions, or the lookup throws. fillMaxSize
 * stretches the highlight to the tab's height, and the 2dp padding insets it from the tab's edges.
 */
@Composable
public fun TabIndicator(
    tabPositions: List<TabPosition>,
    selectedTabIndex: Int,
    color: Color = colorResource(R.color.tab_indicator)
) {
    // Rounded highlight behind the selected tab
    Box(
        modifier = Modifier
            .tabIndicatorOffset(tabPositions[selectedTabIndex])
            .fillMaxSize()
            .padding(2.dp)
            .background(color, RoundedCornerShape(10.dp))
            .zIndex(1f)
    )
}
