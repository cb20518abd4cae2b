/*
 * Optionally places a back icon at the top-start corner of the enclosing Box and passes its clicks
 * to the caller.
 */
package app.cardbinding.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources.R
import app.theme.invisibleClickable
import uikit.theme.withTestId

@Composable
fun BoxScope.TopBarContent(
    showBackButton: Boolean,
    onBackClick: () -> Unit
) {
    // When showBackButton is false, nothing is emitted and no space is reserved.
    if (showBackButton) {
        // Padding is applied before invisibleClickable, so the 20dp start inset lies outside the
        // modifiers that follow it.
        Image(
            painter = painterResource(R.drawable.ic_back),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 20.dp)
                .invisibleClickable { onBackClick() }
                .withTestId("CardBindingBackButton")
        )
    }
}
