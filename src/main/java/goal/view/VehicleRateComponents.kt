/*
 * Renders a vehicle rating sheet where the user picks one of three overall ratings and, once one
 * is chosen, gets options and a comment for it. VehicleRate lays out a title and a row of Rating
 * tiles, then passes the rest to Options. Each tile sends OnRatingClick with its key through
 * onEvent. The caller passes the chosen rating back in as selectedState, so these functions keep
 * no selection of their own. That one value sets which tile is highlighted, which comment title is
 * used and which chosen options are shown.
 */
package goal.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import app.theme2.LegacyColors
import uikit.theme.withTestId
import typography.TypographyStyle
import ru.altavan.base_transport.api.entity.TransportType
import rent.feedback.AvailableOption
import rent.feedback.OverallRating
import rent.feedback.RentRating
import app.cyrovo.CyroVoEvent

@Composable
private fun RowScope.Rating(rating: RentRating, ratingId: OverallRating?, onEvent: (CyroVoEvent) -> Unit) {
    // A tile is highlighted only when its key equals the selected rating, so a null ratingId
    // leaves every tile plain.
    val isSelected = rating.vehicleOverallRating.key == ratingId
    // This when has no else branch, so it must cover every OverallRating value; each tile gets its
    // own test tag for UI tests.
    val buttonTestTag = when (rating.vehicleOverallRating.key) {
        OverallRating.OVERALL_RATING_BAD -> "CyroVoBadRatingButton"
        OverallRating.OVERALL_RATING_NORMAL -> "CyroVoNormalRatingButton"
        OverallRating.OVERALL_RATING_GOOD -> "CyroVoGoodRatingButton"
    }
    // weight(1f) with aspectRatio(1f) splits the row width equally among the tiles and makes each
    // one square.
    Column(
        modifier = Modifier
            .weight(1f)
            .aspectRatio(1f)
            .clip(RoundedCornerShape(16.dp))
            .background(
                color = LegacyColors.lightBlue,
            )
            .clickable { onEvent(CyroVoEvent.OnRatingClick(rating.vehicleOverallRating.key)) }
            .withTestId(buttonTestTag)
            .let { selectedModifier ->
                // The selected rating gets its own background and a border
                if (isSelected) {
                    // Added after clip and the first background, this background is clipped to the
                    // same 16.dp corners and drawn over lightBlue, and the border uses the same
                    // shape.
                    selectedModifier
                        .background(color = LegacyColors.hardGray)
                        .border(1.dp, LegacyColors.selectionBorder, RoundedCornerShape(16.dp))
                } else {
                    selectedModifier
                }
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A rating with no image shows only its text label.
        rating.image?.let {
            Image(
                painter = painterResource(it),
                contentDescription = "",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
        }
        Text(
            modifier = Modifier.padding(bottom = 10.dp),
            text = rating.vehicleOverallRating.value,
            textAlign = TextAlign.Center,
            style = TypographyStyle.body1.copy(color = LegacyColors.textSecondary)
        )
    }
}

@Composable
fun VehicleRate(
    ratings: List<RentRating>,
    transportType: TransportType,
    selectedState: OverallRating?,
    options: List<AvailableOption>,
    selectedOptions: Map<OverallRating, List<AvailableOption>>,
    comment: String?,
    onEvent: (CyroVoEvent) -> Unit
) {
    // Only the BAD rating gets its own comment title; every other value, null included, uses the
    // general one.
    val commentTitle = if (selectedState == OverallRating.OVERALL_RATING_BAD) ResourceIds.optionBadTitle else ResourceIds.optionTitle
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(LegacyColors.hardGray)
            .padding(top = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The vehicle name is put into the title in lowercase; any transport type other than
        // Scooter is named as a bike.
        Text(
            text = stringResource(
                ResourceIds.ratingTitle,
                (if (transportType == TransportType.Scooter) stringResource(ResourceIds.scooter) else stringResource(ResourceIds.bike)).lowercase()
            ),
            modifier = Modifier.padding(horizontal = 20.dp)
                .withTestId("CyroVoTitle"),
            style = TypographyStyle.title1
        )

        Row(
            modifier = Modifier.padding(top = 16.dp).padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Tiles appear in the order of the ratings list, and all of them share the same
            // selected rating and event callback.
            ratings.forEach {
                Rating(it, selectedState, onEvent)
            }
        }
        // Options appear only when there are some and a rating is chosen; chosen options are
        // looked up per rating, and a rating with none gets an empty list.
        if (options.isNotEmpty() && selectedState != null) {
            Options(selectedState, options, selectedOptions[selectedState].orEmpty(), comment, commentTitle, onEvent)
        }
    }
}
