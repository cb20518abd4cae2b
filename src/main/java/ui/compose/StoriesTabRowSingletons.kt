/*
 * Holds three prebuilt composable lambdas. One is an empty content block. One always marks tab 0
 * through TabStoriesIndicator. One is a pager page that ignores its index and draws nothing.
 */
package ui.compose

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.TabPosition
import androidx.compose.runtime.Composable

internal object StoriesTabRowSingletons {
  val lambda1: @Composable () -> Unit = @Composable {}

  val lambda2: @Composable ((List<TabPosition>) -> Unit) = @Composable { tabPositions: List<TabPosition> ->
    TabStoriesIndicator(tabPositions = tabPositions, selectedTabIndex = 0) 
  }

  val lambda3: @Composable PagerScope.(Int) -> Unit = @Composable { _: Int -> }
}
