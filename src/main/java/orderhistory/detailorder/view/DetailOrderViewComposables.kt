/*
 * Keeps the fade content composable as one stored lambda, so callers pass the same instance on
 * every recomposition.
 */
package orderhistory.detailorder.view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import detailorder.DetailOrderFadeContent

internal object DetailOrderViewComposables {
    val fadeContentLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        DetailOrderFadeContent()
    }
}
