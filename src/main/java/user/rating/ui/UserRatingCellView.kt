/*
 * Renders the user-rating section: a column with a title, a spacer and a Cell. The Cell's left
 * part shows the rating on the grade colour. Its main part shows the grade title, plus the
 * description when there is one. Tapping the Cell sends OnClickProfileCell through the onEvent the
 * caller supplies, and this section holds no state of its own.
 */
package user.rating.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import resources.ResourceIds
import app.uikit.cell.Cell
import app.uikit.cell.CellPart
import app.uikit.cell.LeftPart
import uikit.theme.AppTheme
import ru.altavan.feature_user_rating.impl.presentation.entity.UserRating

@Composable
fun UserRatingBaseCell(
    userRating: UserRating,
    onEvent: (UserRatingEvent) -> Unit,
) {
    // The padding is applied before the background, so the socialCard colour covers only the inner
    // area and not the padded margin around it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = AppTheme.spaces.cell.cellHorizontal,
                vertical = AppTheme.spaces.cell.cellVertical,
            )
            .background(
                color = AppTheme.surfaceColors.socialColor.socialCard,
            ),
    ) {
        Text(
            text = stringResource(id = ResourceIds.user_rating_cell_title),
            style = AppTheme.typography.headline5,
        )

        Spacer(
            modifier = Modifier.height(
                AppTheme.spaces.cell.cellElementsInterval,
            ),
        )

        // Only this Cell is clickable; the title text and the spacer above it do not react to
        // taps.
        UserRatingInfo(
            userRating = userRating,
            onEvent = onEvent,
        )
    }
}


@Composable
private fun UserRatingInfo(
    userRating: UserRating,
    onEvent: (UserRatingEvent) -> Unit,
) {
    Cell(
        modifier = Modifier
            .clickable(
                onClick = {
                    onEvent(UserRatingEvent.OnClickProfileCell)
                },
            ),
        leftPart = LeftPart.Text(
            text = userRating.rating,
            textColor = AppTheme.surfaceColors.text.primary,
            backgroundColor = userRating.gradeColor,
        ),
        mainPart = when {
            // With a description, the title and description stack as two lines, the description in
            // the secondary colour. Without one, only the title is shown, in the same Subtitle1
            // style, so the cell's height depends on whether a description is present.
            userRating.gradeDescription != null -> {
                CellPart.DoubleText(
                    title = CellPart.SimpleText(
                        text = userRating.gradeTitle,
                        style = CellPart.TextStyle.Subtitle1,
                    ),
                    subTitle = CellPart.SimpleText(
                        text = userRating.gradeDescription,
                        style = CellPart.TextStyle.Body1,
                        textColor = AppTheme.surfaceColors.text.secondary,
                    ),
                )
            }
            else -> {
                CellPart.SimpleText(
                    text = userRating.gradeTitle,
                    style = CellPart.TextStyle.Subtitle1,
                )
            }
        },
    )
}
