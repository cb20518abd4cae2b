package app.promotion.view

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import plus.promotion.landing.PlusPromotionIntent
import ui.compose.buttonClose
import uikit.theme.withTestId

/**
 * The landing's top row: a close button that sends OnCloseClicked. Content, error and loading
 * screens all start with it.
 */
@Composable
fun PlusPromotionTopBar(onEvent: (PlusPromotionIntent) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 8.dp)) {
        buttonClose(
            modifier = Modifier.withTestId("PlusPromotionCloseButton"),
            onClick = { onEvent(PlusPromotionIntent.OnCloseClicked) },
        )
    }
}
