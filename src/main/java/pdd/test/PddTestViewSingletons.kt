/*
 * Holds one shared composable lambda, a thin circular progress spinner in the legacy tint. It is
 * meant as AnimatedVisibility content and is created once and reused.
 */
package pdd.test

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.theme2.LegacyColors

object PddTestViewSingletons {

    val `lambda-1`: @Composable AnimatedVisibilityScope.() -> Unit = {
        CircularProgressIndicator(
            color = LegacyColors.tintMedium,
            strokeWidth = 2.dp
        )
    }
}
