/*
 * Chooses the subtitle text from freezeDays and lays out the sheet inside a full-size Box. The Box
 * is placed below the status bar plus 30dp, and MainContent and BottomContent are placed in it
 * aligned to the top start. Both children receive the same onEvent callback.
 */
package app.brabero.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.R
import obleza.SheetEvent

@Composable
fun SubscriptionChangeToObleZaView(
    freezeDays: Int,
    subscriptionName: String,
    premiumPolicy: String,
    cashbackPolicy: String,
    onEvent: (SheetEvent) -> Unit
) {
    // Without freeze days a fixed subtitle is shown, otherwise the day count is inserted
    val subscriptionChangeSheetText = if (freezeDays == 0) {
        stringResource(R.string.change_to_premium_subtitle)
    } else {
        // The count is passed as a string format argument, so for example 7 freeze days is
        // inserted as "7".
        stringResource(R.string.change_to_premium_subtitle_freeze_days, freezeDays.toString())
    }

    Box(
        Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .padding(top = 30.dp),
        contentAlignment = Alignment.TopStart
    ) {
        MainContent(subscriptionChangeSheetText, subscriptionName, onEvent)
        // Box draws its children in order, so BottomContent is drawn on top of MainContent
        // wherever the two overlap.
        BottomContent(premiumPolicy, cashbackPolicy, onEvent)
    }
}
