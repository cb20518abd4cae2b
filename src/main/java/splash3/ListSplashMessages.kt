/*
 * Stacks splash messages in a column pinned to the bottom centre of the enclosing Box, each drawn
 * by SplashMessageItem along with its position in the list.
 */
package splash3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import uikit.theme.withTestId

@Composable
fun BoxScope.ListSplashMessages(splashMessages: List<String>) {
    // The navigation bar inset is applied before the 24dp bottom padding, so that gap sits above
    // the system bar rather than under it.
    Column(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .windowInsetsPadding(WindowInsets.navigationBars)
            .padding(start = 20.dp, end = 20.dp, bottom = 24.dp)
            .withTestId("MtsSplashMessages"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // List order is screen order, top first; an empty list leaves an empty column.
        splashMessages.forEachIndexed { index, item ->
            SplashMessageItem(index, item)
        }
    }
}
