/*
 * Stacks the splash messages in list order in a column pinned to the bottom-start corner of the
 * enclosing Box, above the navigation bar.
 */
package splash.view

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import uikit.theme.withTestId

@Composable
fun BoxScope.ListSplashMessages(splashMessages: List<String>) {
    Column(
        modifier = Modifier
            .align(Alignment.BottomStart)
            .navigationBarsPadding()
            .padding(
                start = 20.dp,
                top = 0.dp,
                end = 20.dp,
                bottom = 24.dp,
            )
            .withTestId("SplashMessages"),
    ) {
        // Each item receives its position as its index; only index 0 changes the item's look,
        // giving the first bubble different corner radii.
        splashMessages.forEachIndexed { index, message ->
            SplashMessageItem(index = index, message = message)
        }
    }
}
