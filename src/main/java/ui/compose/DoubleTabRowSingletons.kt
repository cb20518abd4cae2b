/*
 * Holds two prebuilt composable lambdas. One is empty. The other passes its tab positions to
 * TabIndicator with the selected index fixed at 1 and the accent color.
 */
package ui.compose

import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import app.resources.IdResources

internal object DoubleTabRowSingletons {
  val lambda1: @Composable () -> Unit = @Composable {}

  val lambda2: @Composable ((List<TabPosition>) -> Unit) = @Composable { tabPositions: List<TabPosition> ->
    TabIndicator(tabPositions = tabPositions, selectedTabIndex = 1, color = colorResource(IdResources.accent)) 
  }
}
