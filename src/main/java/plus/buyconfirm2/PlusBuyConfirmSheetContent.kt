/*
 * Lays out a purchase confirmation bottom sheet as one centered column: a drag handle, a title, a
 * description with the price, the default card row, two notes and a buy button. It reads only
 * `price` and `defaultCard` from `PlusBuyConfirmState` and holds no state of its own. User actions
 * leave through `onEvent`, and the same callback is passed down to `BankCardItemView`. As a
 * result, card taps and buy taps reach a single handler.
 */
package plus.buyconfirm2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.ColorIds
import resources.ResourceIds
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import plus.buyconfirm.PlusBuyConfirmAction
import plus.buyconfirm.PlusBuyConfirmState
import ui.compose.bottomSheetDragger
import ui.compose.defaultButton
import ui.compose.bodyStyle
import ui.compose.captionStyle
import ui.compose.title1Style

@Composable
public fun PlusBuyConfirmSheetContent(
    state: PlusBuyConfirmState,
    onEvent: (value: PlusBuyConfirmAction) -> Unit
) {
    // Status-bar padding comes before the background, so the rounded fill starts below the status
    // bar. Navigation-bar padding comes after it, so the fill reaches behind the navigation bar
    // and only the content is inset.
    val background: Modifier = Modifier.fillMaxWidth().statusBarsPadding()
            .background(
                color = colorResource(id = ColorIds.sheetBackground),
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            ).navigationBarsPadding()

    Column(
        modifier = background
            .padding(horizontal = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The drag handle is the first child, so it stays centered at the top of the sheet.
        bottomSheetDragger(modifier = Modifier.padding(top = 6.dp))

        Text(
            modifier = Modifier
                .padding(top = 24.dp),
            text = stringResource(id = ResourceIds.plusBuyConfirmTitle),
            style = title1Style(
                colorResource(id = ColorIds.textPrimary)
            )
        )

        // `price` is passed as a format argument to the description string. This text fills the
        // width, so the column's centering does not move it the way it moves the title.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 8.dp,
                    bottom = 20.dp
                ),
            text = stringResource(ResourceIds.plusBuyConfirmDescription, state.price),
            style = bodyStyle(
                fontColor = colorResource(id = ColorIds.textSecondary)
            )
        )

        // The card row gets the same `onEvent`, so its `OnCardClicked` arrives at the handler that
        // also receives `OnBuyClicked`.
        BankCardItemView(
            cardView = state.defaultCard,
            onEvent = onEvent
        )

        Text(
            modifier = Modifier
                .padding(top = 20.dp),
            text = stringResource(id = ResourceIds.plusBuyConfirmNote),
            style = captionStyle(
                fontColor = colorResource(id = ColorIds.textTertiary)
            )
        )

        Text(
            modifier = Modifier
                .padding(top = 8.dp),
            text = stringResource(id = ResourceIds.plusBuyConfirmSecondNote),
            style = captionStyle(
                fontColor = colorResource(id = ColorIds.textTertiary)
            )
        )

        // The padding comes before `height`, so the button itself is 56dp tall and the 20dp and
        // 24dp are added outside it, 100dp in total. The label uses the sheet's background color
        // on the accent fill.
        defaultButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 20.dp,
                    bottom = 24.dp
                )
                .height(56.dp),
            text = stringResource(id = ResourceIds.plusBuyConfirmButton),
            backgroundColor = ColorIds.accent,
            textColor = ColorIds.sheetBackground,
            onClick = {
                onEvent.invoke(PlusBuyConfirmAction.OnBuyClicked)
            }
        )
    }
}
