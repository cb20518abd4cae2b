/*
 * Renders a vertical list of rows, each an icon in a 48dp circular tile next to body text, with an
 * optional heading above the list. LifeHacks walks the list in order and hands each entry to the
 * private LifeHackView. Icons and strings are resource ids, resolved during composition through
 * painterResource and stringResource.
 */
package app.ui.codefield

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme2.LegacyColors
import typography.TypographyStyle
import ui.theme.widgets.HorizontalDivider

/**
 * Row height is the taller of the 48dp tile and the text, plus 24dp of padding, so a one-line
 * entry is 72dp tall.
 */
@Composable
private fun LifeHackView(
    lifeHack: LifeHack,
) {
    Row(
        // fillMaxWidth with 12dp of vertical padding only.
        Modifier.fillMaxWidth().padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is centred inside its tile.
        Box(
            Modifier.size(48.dp).background(LegacyColors.secondaryLight, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // With a null content description, accessibility services get no label for the icon.
            Image(painterResource(lifeHack.icon), null)
        }
        Text(stringResource(lifeHack.text), style = TypographyStyle.body)
    }
}

/**
 * With the default deprecation level, callers still compile but get a warning pointing to Cell.
 */
@Deprecated(message = "Use Cell instead")
@Composable
fun LifeHacks(
    modifier: Modifier = Modifier,
    // An omitted title is null, which renders no heading.
    title: Int? = null,
    lifeHacks: List<LifeHack>,
) {
    Column(modifier.fillMaxWidth()) {
        if (title != null) {
            // Only bottom padding of 8dp.
            Text(stringResource(title), Modifier.padding(bottom = 8.dp), style = TypographyStyle.title3)
        }
        // An empty list draws only the heading, if any; three items draw two dividers, before
        // indices 1 and 2.
        lifeHacks.forEachIndexed { index, lifeHack ->
            // separator between consecutive items
            if (index != 0) {
                HorizontalDivider()
            }
            LifeHackView(lifeHack)
        }
    }
}
