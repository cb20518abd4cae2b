/*
 * Renders the promotion's two caption paragraphs from string resources, both in the description
 * text colour with 20dp side margins. descriptionView has no layout container of its own, so the
 * two Text elements go straight into whatever layout calls it, and that parent arranges them.
 */
package app.promotion.view

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import ui.compose.captionStyle
import uikit.theme.withTestId

@Composable
fun descriptionView() {
    Text(
        text = stringResource(ResourceIds.plusPromotionDescriptionText),
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .withTestId("PlusPromotionDescriptionContentSecondTextTestId"),
        style =
        captionStyle(fontColor = colorResource(ResourceIds.IdResources.descriptionTextColor))
            )

    // Chained padding modifiers add up: 20dp on each side, 12dp above to separate this paragraph
    // from the first, and 100dp of empty space below the last line.
    Text(
        text = stringResource(ResourceIds.plusPromotionDescriptionSecondText),
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .padding(top = 12.dp, bottom = 100.dp)
            .withTestId("PlusPromotionDescriptionContentSecondText"),
        style =
        captionStyle(fontColor = colorResource(ResourceIds.IdResources.descriptionTextColor))
    )
}
