/*
 * Renders a bottom-sheet panel for a restricted area: a title that includes the given time, a
 * message, a rounded card with two restriction rows and a close button. RestrictedArea lays out
 * the sheet and hands each card row to RestrictionItem. Each row's icon badge is clipped by the
 * path that restrictedIconShape builds. The close button's onCloseClick callback is the only way
 * the panel reports back to its caller, and every size, color and font comes from AppTheme.
 */
package restrictedarea.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.ui.buttons.SecondaryButton
import ui.compose.bottomSheetDragger
import ui.theme.widgets.HorizontalDivider
import ui.modifier.softShadow
import app.resources.R
import uikit.theme.AppTheme

@Composable
fun RestrictedArea(
    time: Int,
    onCloseClick: () -> Unit
) {
    // The clip comes first, so only the top two corners are rounded with the large radius. The
    // background is applied after statusBarsPadding, so it starts below the status-bar inset, and
    // the navigation-bar inset is then added inside it.
    Surface(
        Modifier
            .clip(
                RoundedCornerShape(
                    topStart = AppTheme.dimens.radius.large,
                    topEnd = AppTheme.dimens.radius.large
                )
            )
            .statusBarsPadding()
            .background(AppTheme.colors.background.primary)
            .navigationBarsPadding()
    ) {
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            bottomSheetDragger(Modifier.padding(top = AppTheme.dimens.padding.extraLarge))
            Spacer(Modifier.height(AppTheme.dimens.space.large))
            // time is passed as a format argument of the title string resource, so the resource
            // decides where and how the number appears.
            Text(
                stringResource(R.string.restricted_title, time),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.title
            )
            Spacer(Modifier.height(AppTheme.dimens.space.extraSmall))
            Text(
                stringResource(R.string.restricted_message),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body.copy(color = AppTheme.colors.text.secondary)
            )
            Spacer(Modifier.height(AppTheme.dimens.space.medium))

            // Horizontal padding comes first, so the border, shadow and background are all inset
            // from the screen edges. The clip comes before the background, so the secondary color
            // follows the same medium-radius corners as the border.
            Column(
                Modifier
                    .padding(horizontal = AppTheme.dimens.padding.medium)
                    .border(
                        BorderStroke(1.dp, AppTheme.colors.background.primary),
                        RoundedCornerShape(AppTheme.dimens.radius.medium)
                    )
                    .softShadow(
                        blurRadius = AppTheme.dimens.radius.medium,
                        alpha = 0.05f,
                        cornerRadius = AppTheme.dimens.radius.medium
                    )
                    .clip(RoundedCornerShape(AppTheme.dimens.radius.medium))
                    .background(AppTheme.colors.background.secondary)
            ) {
                RestrictionItem(
                    icon = AppTheme.images.icons.regular.restrictionFirst,
                    text = stringResource(R.string.restriction_first),
                )
                // The divider sits only between the two rows, so the card has no line above the
                // first row or below the last.
                HorizontalDivider()
                RestrictionItem(
                    icon = AppTheme.images.icons.regular.restrictionSecond,
                    text = stringResource(R.string.restriction_second),
                )
            }

            Spacer(Modifier.height(AppTheme.dimens.space.huge))

            SecondaryButton(
                modifier = Modifier.padding(
                    horizontal = AppTheme.dimens.padding.medium,
                    vertical = AppTheme.dimens.padding.small
                ),
                text = stringResource(R.string.close),
                onClick = onCloseClick
            )
        }
    }
}

/**
 * Builds one card row: a square accent badge holding the tinted icon, followed by the text. icon
 * is a drawable resource id handed to painterResource, and the small spacers keep the badge and
 * text off the card edge and apart from each other.
 */
@Composable
private fun RestrictionItem(
    icon: Int,
    text: String,
) {
    Row(
        modifier = Modifier
            .padding(vertical = AppTheme.dimens.padding.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(Modifier.width(AppTheme.dimens.space.small))
        Box(
            modifier = Modifier
                .size(AppTheme.dimens.space.extraLarge)
                .clip(restrictedIconShape())
                .background(AppTheme.colors.background.accent),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(icon),
                contentDescription = "",
                modifier = Modifier,
                tint = AppTheme.colors.icon.onAccent
            )
        }
        Spacer(Modifier.width(AppTheme.dimens.space.extraSmall))
        Text(
            text = text,
            modifier = Modifier
                .padding(end = AppTheme.dimens.padding.large),
            style = AppTheme.typography.body
        )
    }
}

// Square with corners rounded by cubic curves of the theme's medium radius.
@Composable
private fun restrictedIconShape(): Shape {
    val density = LocalDensity.current
    // The path lambda is remembered per density, so it is rebuilt only when density changes.
    // GenericShape calls it with each laid-out size, and the layout direction argument is ignored,
    // so the shape is the same for right-to-left layouts.
    val builder: Path.(Size, LayoutDirection) -> Unit = remember(density) {
        { size, _ ->
            val radius = with(density) { AppTheme.dimens.radius.medium.toPx() }
            val width = size.width
            val height = size.height
            val halfWidth = width / 2
            // The path starts at the top midpoint and runs clockwise through the four edges and
            // curved corners, ending back at the start. The lineTo calls to edge midpoints add
            // points without changing the outline.
            moveTo(halfWidth, 0f)
            val right = width - radius
            lineTo(right, 0f)
            // Each corner's control points sit a quarter of the radius in from the corner. For
            // example, a 48px box with a 12px radius gives control 3, so the top-right curve runs
            // from (36,0) to (48,12) through controls (45,0) and (48,3).
            val control = radius / 4
            val rightControl = width - control
            cubicTo(rightControl, 0f, width, control, width, radius)
            val halfHeight = height / 2
            lineTo(width, halfHeight)
            // The corners stay separate only while the radius is no more than half the width and
            // the height.
            val bottom = height - radius
            lineTo(width, bottom)
            val bottomControl = height - control
            cubicTo(width, bottomControl, rightControl, height, right, height)
            lineTo(halfWidth, height)
            lineTo(radius, height)
            cubicTo(control, height, 0f, bottomControl, 0f, bottom)
            lineTo(0f, halfHeight)
            lineTo(0f, radius)
            cubicTo(0f, control, control, 0f, radius, 0f)
            lineTo(halfWidth, 0f)
        }
    }
    // GenericShape applies the builder to the size it is given to produce the clip outline.
    return GenericShape(builder)
}
