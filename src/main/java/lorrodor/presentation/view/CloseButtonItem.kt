/*
 * Draws the top row of a lazy-list sheet, with a drag handle centred at the top and a
 * semi-transparent close icon in the top-end corner. The class holds only the event callback.
 * renderCloseButton must be called from inside a lazy list item. Tapping the icon sends
 * Event3.OnCloseSheetClicked through that callback, and whoever handles the event decides whether
 * the sheet closes.
 */
package lorroDor.presentation.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import resources.R
import app.tariff4.Event3
import uikit.theme.withTestId
import ui.compose.bottomSheetDragger

internal class CloseButtonItem(private val onEvent: (Event3) -> Unit) {

    @Composable
    fun renderCloseButton(scope: LazyItemScope) {
        // run makes the passed item scope the receiver for the layout built below, so the row is
        // composed in the context of that lazy item.
        scope.run {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopCenter,
            ) {
                // The full-width Box with TopCenter alignment lets the handle sit centred while
                // the close icon overrides its own alignment to TopEnd.
                bottomSheetDragger(
                    Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 8.dp),
                )
                // Modifier order matters here. Padding comes before clip and clickable, so the
                // 20dp inset is not part of the tap target and the ripple is clipped to the 10dp
                // rounded corners. remember keeps one interaction source across recompositions.
                Image(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 20.dp, end = 20.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .alpha(0.6f)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                            onClick = { onEvent(Event3.OnCloseSheetClicked) },
                        )
                        .align(Alignment.TopEnd)
                        .withTestId(
                            tag = "LorroDorBuyCloseButton",
                        ),
                )
            }
        }
    }
}
