/*
 * Draws one selectable APS entry as a 64 dp row: a logo on a circular tile, a title and a checkbox
 * driven by isSelected. Tapping the row or the checkbox calls the same onApsSelected callback. The
 * caller owns the selection and must pass a new isSelected for the row to change. index appears
 * only in the test ids, where it keeps them unique per row.
 */
package card_view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.IdResources
import app.theme.boundedClickable
import ru.altavan.feature_card_select.impl.entity.ApsView
import ui.compose.bodyStyle
import ui.compose.roundedCheckbox
import uikit.theme.withTestId

@Composable
internal fun ApsItem(
    index: Int,
    apsView: ApsView,
    isSelected: Boolean,
    onApsSelected: () -> Unit
) {
    // The Box fixes the full width and the 64 dp height, and the clickable Row is laid out inside
    // those bounds.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
    ) {
        // The click handler is applied before the horizontal padding, so the 20 dp insets on both
        // sides count as part of the tap area.
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .height(64.dp)
                .boundedClickable { onApsSelected() }
                .padding(horizontal = 20.dp)
                .withTestId("CardSelectApsItem$index"),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The logo and title come from resource ids held in ApsView. The background is drawn
            // before the 12 dp padding, leaving a 24 dp logo inside a 48 dp circle.
            Image(
                painter = painterResource(apsView.apsLogoId),
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp)
                    .background(colorResource(id = IdResources.iconBackground), CircleShape)
                    .padding(12.dp)
                    .withTestId("CardSelectSheetApsIcon$index")
            )

            Text(
                text = stringResource(apsView.apsTitleId),
                style = bodyStyle(),
                modifier = Modifier
                    .padding(start = 16.dp)
                    .withTestId("CardSelectSheetApsLabel$index")
            )

            // The weighted spacer takes the leftover width and pushes the checkbox to the end.
            Spacer(modifier = Modifier.weight(1f))
            // The checked value comes from isSelected. Its click calls the same callback as the
            // row, so both taps report the same selection.
            roundedCheckbox(
                modifier = Modifier.size(28.dp),
                checked = isSelected,
                testId = "CardSelectApsCheckboxTestId$index",
                onClick = { onApsSelected() }
            )
        }
    }
}
