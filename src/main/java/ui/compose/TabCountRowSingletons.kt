/*
 * Holds an empty composable lambda and one that passes tab positions to TabFlatIndicator with the
 * selected index fixed at 0.
 */
package ui.compose

import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composable

internal object TabCountRowSingletons {
  val lambda1: @Composable () -> Unit = @Composable {}

  val lambda2: @Composable ((List<TabPosition>) -> Unit) = @Composable { tabPositions: List<TabPosition> ->
    TabFlatIndicator(tabPositions = tabPositions, selectedTabIndex = 0) 
  }
}
