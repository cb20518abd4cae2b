/*
 * Holds two composable icon lambdas that use the secondary text tint. Each ignores its String
 * argument, and they differ only in drawable.
 */
package goal.view

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resources.DrawableResources
import app.theme2.LegacyColors

internal object GoalComponentSingletons {
  /**
   * Kept as object fields, so the same lambda instance is reused on every recomposition.
   */
  internal val lambda1: @Composable (String) -> Unit = { it: String ->
    Icon(
        painterResource(
            id = DrawableResources.goal_icon_primary
        ), null,
        tint = LegacyColors.textSecondary
    )
  }

  internal val lambda2: @Composable (String) -> Unit = { it: String ->
    Icon(
        painterResource(
            id = DrawableResources.goal_icon_secondary
        ), null,
        tint = LegacyColors.textSecondary
    )
  }
}
