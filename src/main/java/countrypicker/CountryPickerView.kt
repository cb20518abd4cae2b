/*
 * Draws a full-screen country picker from a CountryPickerState and reports user actions only
 * through onEvent. The screen is a column with a header row, a search field and a country list.
 * The search field shows state.currentSearch and sends each edit as OnSearchFieldChanged. The back
 * arrow sends OnCloseClicked. Nothing here holds its own state, so the screen changes only when
 * the caller passes in an updated state.
 */
package countrypicker

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.countrypicker.CountryPickerEvent
import app.countrypicker.CountryPickerState
import app.theme.unboundedClickable
import app.theme2.LegacyColors
import app.resources.DrawableResources
import resources.ResourceIds
import uikit.theme.withTestId
import typography.TypographyStyle

/**
 * The modifier parameter applies only to the outer Column; the nested layouts each start from a
 * fresh Modifier.
 */
@Composable
fun showCountryPicker(
    modifier: Modifier = Modifier,
    state: CountryPickerState,
    onEvent: (CountryPickerEvent) -> Unit,
) {
    // The background is set before the status and navigation bar padding, so the gray fill reaches
    // under the system bars while the content stays inside them.
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .background(color = LegacyColors.hardGray())
                .statusBarsPadding()
                .navigationBarsPadding()
                .withTestId("CountryPickerScreen"),
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The arrow has a null contentDescription, so accessibility services get no label for
            // it; the test id lets UI tests find and click it.
            Image(
                modifier =
                    Modifier
                        .unboundedClickable(onClick = { onEvent(CountryPickerEvent.OnCloseClicked) })
                        .withTestId("CountryPickerCancelButton"),
                painter = painterResource(DrawableResources.ic_arrow_back),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.width(width = 20.dp))
            // weight(1f) gives the title the width left over after the icon and the 20 dp spacer.
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(ResourceIds.select_country),
                style = TypographyStyle.titleStyle(),
                color = LegacyColors.textPrimary(),
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        showSearchField(state = state, onEvent = onEvent)
        Spacer(modifier = Modifier.height(20.dp))
        // The list comes last in the Column, below the header and search field, and gets the same
        // state and callback they use.
        ListCountries(state = state, onEvent = onEvent)
    }
}

/**
 * Called from showCountryPicker without a modifier, so the default Modifier receives full width,
 * 20 dp side padding and the test id.
 */
@Composable
private fun showSearchField(
    modifier: Modifier = Modifier,
    state: CountryPickerState,
    onEvent: (CountryPickerEvent) -> Unit,
) {
    // The value comes straight from state rather than a local remembered value, so typed
    // characters appear only after the caller handles OnSearchFieldChanged and returns a state
    // with the new currentSearch.
    TextField(
        value = state.currentSearch,
        onValueChange = {
            onEvent(CountryPickerEvent.OnSearchFieldChanged(it))
        },
        leadingIcon = {
            Icon(
                painter = painterResource(DrawableResources.ic_search),
                contentDescription = null,
                tint = LegacyColors.textTertiary(),
            )
        },
        placeholder = {
            Text(
                text = stringResource(ResourceIds.select_country),
                style = TypographyStyle.titleStyle(),
                color = LegacyColors.textTertiary(),
            )
        },
        singleLine = true,
        shape = RoundedCornerShape(16.dp),
        colors =
            TextFieldDefaults.textFieldColors(
                backgroundColor = LegacyColors.white20(),
                focusedIndicatorColor = LegacyColors.white20(),
                disabledIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = LegacyColors.indicator(),
                cursorColor = LegacyColors.cursor(),
                textColor = LegacyColors.textPrimary(),
            ),
        textStyle = TypographyStyle.body(),
        modifier =
            modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .withTestId("CountryPickerTextField"),
    )
}
