/*
 * Renders a bottom sheet that shows a package details card under a banner, followed by a centered
 * title and a close button. Everything it draws comes from the state passed in: isJetApp picks
 * both the sheet gradient and the banner image, and showAllCities decides whether the title ends
 * with a tappable link. The sheet holds no state of its own beyond remembered interaction sources.
 * Both close controls and the title link only call back to the caller, who must update the state
 * or dismiss the sheet.
 */
package app.syvevia.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import app.resources2.StringIds
import app.lorrodor.LorroDorDetailsState
import uikit.theme.AppTheme
import app.theme2.ChartPalettes
import app.ui.buttons.SecondaryButton
import ui.theme.widgets.HorizontalDivider
import ui.compose.bottomSheetDragger

/**
 * onCloseButtonClick is wired to both the top-right icon and the bottom button, so either one
 * gives the same result; onShowAllCitiesClick can only fire while state.showAllCities is true.
 */
@Composable
fun LorroDorDetailsSheet(
    state: LorroDorDetailsState,
    onCloseButtonClick: () -> Unit,
    onShowAllCitiesClick: () -> Unit
) {
    // The title is built once per composition. With showAllCities it becomes the formatted title,
    // a space, then the link text in brand color at body size. Without it, it is the same
    // formatted title with no spans.
    val sheetTitle: AnnotatedString = if (state.showAllCities) {
        buildAnnotatedString {
            append(stringResource(StringIds.lorroDorTitle, state.descriptionCitiesText))
            append(" ")
            // The style is left open, so it covers the rest of the text
            pushStyle(
                SpanStyle(
                    color = AppTheme.colors.brand.primary,
                    fontSize = AppTheme.typography.body.fontSize
                )
            )
            append(stringResource(StringIds.showAllCitiesLink))
        }
    } else {
        // A plain AnnotatedString is used here so that both branches share one type and the same
        // BasicText can render either.
        AnnotatedString(stringResource(StringIds.lorroDorTitle, state.descriptionCitiesText))
    }

    // Arrangement.Bottom pushes the whole sheet to the bottom of the available space and leaves
    // any slack above it empty. The top padding keeps tall content away from the upper edge.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = AppTheme.dimens.spacing.medium),
        verticalArrangement = Arrangement.Bottom
    ) {
        // The gradient is clipped to the rounded top corners using the large spacing value. The
        // white panel further down sits on top of it, so the gradient shows mainly behind the
        // header and the banner.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    brush = if (state.isJetApp) highlightedSheetBackground else defaultSheetBackground,
                    shape = RoundedCornerShape(
                        topStart = AppTheme.dimens.spacing.large,
                        topEnd = AppTheme.dimens.spacing.large
                    )
                )
        ) {
            // bottomSheetDragger and the close icon share this Box, so both are placed by align inside it
            // and can overlap.
            Box(
                modifier = Modifier.fillMaxWidth()
            ) {
                bottomSheetDragger(Modifier.align(Alignment.TopStart).padding(top = 8.dp))
                // The modifier order matters. clip comes before alpha and clickable, so the ripple
                // stays inside the 10dp rounded corners and is dimmed along with the icon.
                // contentDescription is null, so the icon carries no accessibility label.
                Image(
                    painter = painterResource(DrawableResources.closeIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 20.dp, end = 20.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .alpha(0.6f)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                            onClick = onCloseButtonClick
                        )
                        .align(Alignment.TopEnd)
                )
            }
            Box(
                modifier = Modifier.fillMaxWidth()
            ) {
                Column {
                    // ContentScale.FillWidth stretches the banner to the full width and keeps its
                    // aspect ratio, so the banner's height follows the image's proportions.
                    Image(
                        painter = painterResource(
                            if (state.isJetApp) DrawableResources.highlightedBanner else DrawableResources.defaultBanner
                        ),
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.FillWidth
                    )
                    // Padding on an empty Spacer acts as its size, so this adds a fixed 20dp gap
                    // below the banner.
                    Spacer(Modifier.padding(top = 20.dp))
                }
            }
            // This surface-colored panel has 32dp rounded top corners. The gradient behind it
            // shows through the corner cut-outs, which makes the panel appear to overlap the
            // banner area.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        AppTheme.colors.background.surface,
                        RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp)
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Column(
                    modifier = Modifier.background(
                        Color.Transparent,
                        RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp)
                    ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(Modifier.padding(top = 20.dp))
                    // The card receives only currentPackageDetails. Everything else in the state
                    // is used by this sheet itself.
                    LorroDorDetailsCard(state.currentPackageDetails)
                    HorizontalDivider(30.dp)
                    Spacer(Modifier.padding(top = 20.dp))
                    // The whole title row is clickable, not just the link span, so
                    // onShowAllCitiesClick fires from a tap anywhere on it, but only when the link
                    // text is shown.
                    BasicText(
                        text = sheetTitle,
                        modifier = Modifier
                            .padding(
                                start = AppTheme.dimens.spacing.large,
                                end = AppTheme.dimens.spacing.large
                            )
                            .fillMaxWidth()
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = {
                                    sheetTitle.getStringAnnotations(0, sheetTitle.length)
                                    if (state.showAllCities) onShowAllCitiesClick()
                                }
                            ),
                        style = AppTheme.typography.body.copy(
                            color = AppTheme.colors.text.secondary,
                            textAlign = TextAlign.Center
                        )
                    )
                    // Large spacing separates the title from the button area that follows.
                    Spacer(Modifier.padding(top = AppTheme.dimens.spacing.large))
                }
            }
        }
        // The button area lies outside the rounded sheet column and shares its surface color. This
        // makes the panel look continuous down to the bottom edge, with no gradient showing.
        Column(
            modifier = Modifier
                .background(AppTheme.colors.background.surface)
                .fillMaxWidth()
                .padding(bottom = 12.dp)
        ) {
            // The fixed 56dp height together with the 20dp side insets sizes the button regardless
            // of the length of its label.
            SecondaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, bottom = 24.dp)
                    .height(56.dp),
                text = stringResource(StringIds.closeButtonLabel),
                onClick = { onCloseButtonClick() }
            )
        }
    }
}

/**
 * The gradient runs vertically from y=0 to y=900 in pixels, not dp. With the default clamp mode,
 * anything below 900px keeps the last palette color, so on denser screens the gradient covers less
 * physical height. As a top-level val, it is created once.
 */
private val defaultSheetBackground = Brush.linearGradient(
    ChartPalettes.linePalette(),
    start = Offset.Zero,
    end = Offset(0f, 900f)
)

/**
 * This uses the same geometry as the default gradient but with barPalette colors. It is used only
 * when state.isJetApp is true.
 */
private val highlightedSheetBackground = Brush.linearGradient(
    ChartPalettes.barPalette(),
    start = Offset.Zero,
    end = Offset(0f, 900f)
)
