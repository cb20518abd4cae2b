/*
 * Renders a vertically scrolling column that calls TypographySample eleven times, once per listed
 * style from h1 down to caption, each with its own string resource. The caller chooses which
 * Typography to pass, so the same layout previews any set of styles.
 */
package debugmenu.design

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.ResourceIds

// Shows one sample line for each text style of the given typography.
@Composable
fun TypographyUi(typography: Typography) {
    // The bottom padding comes before verticalScroll, so it sits outside the scrolling area rather
    // than scrolling with the samples, which are spaced 32 dp apart.
    Column(
        modifier = Modifier
            .padding(bottom = 12.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(32.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // stringResource resolves each label against the current configuration, so labels follow
        // the device locale.
        TypographySample(
            style = typography.h1,
            text = stringResource(ResourceIds.typography_h1)
        )
        TypographySample(
            style = typography.h2,
            text = stringResource(ResourceIds.typography_h2)
        )
        TypographySample(
            style = typography.h3,
            text = stringResource(ResourceIds.typography_h3)
        )
        TypographySample(
            style = typography.h4,
            text = stringResource(ResourceIds.typography_h4)
        )
        TypographySample(
            style = typography.h5,
            text = stringResource(ResourceIds.typography_h5)
        )
        TypographySample(
            style = typography.subtitle1,
            text = stringResource(ResourceIds.typography_subtitle1)
        )
        TypographySample(
            style = typography.subtitle2,
            text = stringResource(ResourceIds.typography_subtitle2)
        )
        TypographySample(
            style = typography.body1,
            text = stringResource(ResourceIds.typography_body1)
        )
        TypographySample(
            style = typography.body2,
            text = stringResource(ResourceIds.typography_body2)
        )
        // Nothing iterates over the Typography fields, so showing another style needs another
        // explicit TypographySample call.
        TypographySample(
            style = typography.overline,
            text = stringResource(ResourceIds.typography_overline)
        )
        TypographySample(
            style = typography.caption,
            text = stringResource(ResourceIds.typography_caption)
        )
    }
}
