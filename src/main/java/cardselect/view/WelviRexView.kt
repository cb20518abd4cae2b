/*
 * Builds one full-width row from two weighted parts: an inner row with the icon and a two-line
 * text column, then the switch. The row keeps no state of its own. It reads the checked flag from
 * its caller and only reports toggles outward. Each child has its own test id, so UI tests can
 * find it.
 */
package cardselect.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import resources.ResourceIds
import app.theme2.LegacyColors
import typography.TypographyStyle
import uikit.theme.withTestId

/**
 * Row with a leading cashback icon, a value line and a label, and a trailing switch. The switch is
 * stateless: it shows checked and reports each toggle through onWelviRexSwitchClick, so the
 * caller must feed the new value back in.
 */
@Composable
fun WelviRexView(
    modifier: Modifier = Modifier,
    welviRexValue: String,
    checked: Boolean,
    onWelviRexSwitchClick: (Boolean) -> Unit
){
    // Both children are weighted and nothing else sits in this row, so width splits 4:1. On a
    // 400dp row, that gives 320dp to the icon and text and 80dp to the switch.
    Row(
        modifier       = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    )
    {
        // With exactly two children, SpaceBetween pins the icon to the start and pushes the text
        // column to the far end of this 80% section.
        Row(
            modifier = Modifier.weight(0.8f),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription leaves the icon out of accessibility output. The text
            // beside it carries the meaning.
            Image(
                painter = painterResource(DrawableResources.icWelviRex),
                contentDescription = null,
                modifier = Modifier
                    .withTestId("CardSelectSheetWelviRexIcon")
            )
            // Horizontal padding keeps 16dp between the text and both the icon and the switch.
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // welviRexValue is passed as a format argument into the string resource, so it
                // arrives already formatted as display text.
                Text(
                    text = stringResource(
                        ResourceIds.welviRexValue,
                        welviRexValue
                    ),
                    modifier = Modifier.withTestId("CardSelectSheetWelviRexValue"),
                    style = TypographyStyle.subtitle,
                )
                // The secondary color and the 2dp top gap set this label apart as a caption under
                // the value line.
                Text(
                    text = stringResource(ResourceIds.welviRexLabel),
                    modifier = Modifier.padding(top = 2.dp).withTestId("CardSelectSheetWelviRexLabel"),
                    color = LegacyColors.textSecondary,
                    style = TypographyStyle.body2
                )
            }
        }
        // The thumb color stays the same in both states. Only the track and border change: white
        // when checked, gray when unchecked.
        Switch(
            checked = checked,
            onCheckedChange = {
                onWelviRexSwitchClick(it)
            },
            modifier = Modifier.weight(0.2f).withTestId("CardSelectSheetWelviRexSwitch"),
            thumbContent = CashbackViewComposables.content,
            colors = SwitchDefaults.colors(
                checkedThumbColor = LegacyColors.onPrimary,
                checkedTrackColor = LegacyColors.white,
                checkedBorderColor = LegacyColors.white,
                uncheckedThumbColor = LegacyColors.onPrimary,
                uncheckedTrackColor = LegacyColors.grayColor,
                uncheckedBorderColor = LegacyColors.grayColor
            )
        )
    }
}
