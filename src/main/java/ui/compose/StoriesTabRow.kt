/*
 * Builds a compact tab row in which each tab is a small rounded bar that reports its index when
 * clicked. The selected marker is supplied by the caller as a lambda. TabStoriesIndicator is one
 * such marker: it draws an accent bar sized like a tab over the selected position.
 */
package ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.resources.IdResources
import app.theme.boundedClickable
import uikit.theme.withTestId

@Composable
fun StoriesTabRow(
    modifier: Modifier = Modifier,
    selectedTabIndex: Int,
    tabCount: Int = 3,
    onTabClickListener: (Int) -> Unit,
    tabIndicator: @Composable (tabPositions: List<TabPosition>) -> Unit,
) {
    // The indicator slot just forwards the tab positions to the caller's lambda. The empty divider
    // lambda stops TabRow from drawing its default divider.
    TabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier.fillMaxWidth(),
        containerColor = colorResource(IdResources.tabRowBackground),
        indicator = {
            tabIndicator(it)
        },
        divider = {}
    ){
        // tabCount is set on its own, apart from selectedTabIndex. The caller must keep
        // selectedTabIndex below tabCount. TabStoriesIndicator reads
        // tabPositions[selectedTabIndex] and throws if it is out of range.
        repeat(tabCount){ index ->
            Box(modifier = Modifier
                .padding(end = 4.dp).height(6.dp).background(color = colorResource(IdResources.tabDot), shape = RoundedCornerShape(50.dp)).clip(RoundedCornerShape(50.dp))
                .boundedClickable { onTabClickListener.invoke(index) }.withTestId("Tab$index"))
        }
    }
}

@Composable
fun TabStoriesIndicator(
    tabPositions: List<TabPosition>, selectedTabIndex: Int
) {
    // tabIndicatorOffset gives this box the selected tab's left edge and width. The same 4 dp end
    // padding and 6 dp height then make it line up exactly with that tab's bar. zIndex(1f) draws
    // it above the bars.
    Box(
        modifier = with(TabRowDefaults) { Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]) }.padding(end = 4.dp).height(6.dp)
            .background(color = colorResource(IdResources.accent), shape = RoundedCornerShape(50.dp)).zIndex(1f)
    )
}
