/*
 * Renders a debug screen that shows skeleton placeholders in two sections under a top bar that
 * tracks scrolling. The view keeps no screen state of its own beyond scroll: the chip row reports
 * the chosen ScreenState through onEvent, and the new value comes back in state. That value turns
 * on shimmerPlaceholder for the first section's image, text and cell only while it equals Loading.
 * The second section draws standalone skeleton components with fixed theme sizes and shapes, and
 * none of them reads state.
 */
package debugmenu.skeleton

import resources.ResourceIds
import app.ui.compose.Chip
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import app.uikit.cell.Cell
import app.uikit.cell.CellPart
import app.uikit.cell.LeftPart
import designsystem.BaseSkeleton
import designsystem.CircleSkeleton
import ui.theme.widgets.SectionDivider
import designsystem.SquareSkeleton
import designsystem.SquircleSkeleton
import ui.theme.widgets.TopBarContainer
import designsystem.shimmerPlaceholder
import skeleton.ScreenEvent
import skeleton.SkeletonState
import uikit.theme.AppTheme

/**
 * Each chip click and the back click become a ScreenEvent passed to onEvent. Nothing here changes
 * state directly, so a chip looks selected only after the caller sends back a new state.
 */
@Composable
internal fun SkeletonView(
    state: SkeletonState,
    onEvent: (ScreenEvent) -> Unit,
) {
    // One scroll state is shared by the content column and the top bar, so both always refer
    // to the same scroll position and range.
    val scrollState = rememberScrollState()

    // The position is passed as a lambda so value is read only when the top bar asks for it. It
    // is the current scroll offset in pixels, which is 0 while the content is at the top.
    TopBarContainer(
        title = stringResource(ResourceIds.skeletonTitle),
        isCentered = false,
        onBackClick = { onEvent(ScreenEvent.OnBackClick) },
        scrollPosition = { scrollState.value },
    ) {
        // navigationBarsPadding comes after verticalScroll, so the inset is added inside the
        // scrolling content and the last row can be scrolled clear of the navigation bar. The
        // background comes before both and fills the whole area.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background.primary)
                .verticalScroll(scrollState)
                .navigationBarsPadding()
        ) {
            // This column sets no vertical arrangement, so the gaps between its children come only
            // from the explicit Spacers and the chip row's vertical padding.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.dimens.spacing.medium),
            ) {
                // The chip row has no horizontal scroll, so every ScreenState entry must fit in
                // one line at the screen width.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = AppTheme.dimens.spacing.small),
                    horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacing.extraSmall),
                ) {
                    // entries gives the enum constants in declaration order, so the chips follow
                    // that order. Each label is the constant's name as written in code, and
                    // exactly one chip is selected: the one equal to state.screenState.
                    SkeletonState.ScreenState.entries.forEach { option ->
                        Chip(
                            text = option.name,
                            selected = state.screenState == option,
                            onClick = { onEvent(ScreenEvent.OnChangeScreenState(option)) }
                        )
                    }
                }

                // Раздел 1: Модификатор shimmerPlaceholder
                Image(
                    modifier =
                        Modifier
                            .shimmerPlaceholder(
                                state.screenState == SkeletonState.ScreenState.Loading,
                                shape = AppTheme.shapes.extraLarge,
                            )
                            .background(
                                color = AppTheme.colors.background.tertiary,
                                shape = AppTheme.shapes.extraLarge
                            )
                            .padding(AppTheme.dimens.spacing.medium)
                            .size(AppTheme.dimens.sizes.iconSize)
                            .align(alignment = Alignment.CenterHorizontally),
                    painter = painterResource(AppTheme.resources.icons.main.tuning),
                    contentDescription = null
                )
                // The image's shimmer is given the same extraLarge shape as its background, and it
                // comes first in the modifier chain, so it spans the padded tile rather than only
                // the icon.
                Spacer(Modifier.height(AppTheme.dimens.spacing.large))
                // Only the loading flag is passed here, so this placeholder uses
                // shimmerPlaceholder's default shape, unlike the image and the cell.
                Text(
                    modifier =
                        Modifier
                            .shimmerPlaceholder(state.screenState == SkeletonState.ScreenState.Loading)
                            .align(alignment = Alignment.CenterHorizontally),
                    text = "В этой карточке применяется модификатор shimmerPlaceholder",
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.text,
                )
                Spacer(Modifier.height(height = AppTheme.dimens.spacing.large))
                // The modifier is applied to the whole Cell, so one shimmer with medium corners
                // covers both the icon and the caption rather than each part separately.
                Cell(
                    modifier =
                        Modifier
                            .shimmerPlaceholder(
                                state.screenState == SkeletonState.ScreenState.Loading,
                                shape = AppTheme.shapes.corners.medium,
                            ),
                    leftPart =
                        LeftPart.Icon(
                            iconId = AppTheme.resources.icons.system.question,
                            backgroundColor = AppTheme.colors.background.secondary
                        ),
                    mainPart = CellPart.SimpleText(
                        text = "Модификатор shimmerPlaceholder можно примменить целиком к Cell",
                        style = CellPart.TextStyle.Caption,
                    ),
                )
            }

            // The divider sits in the outer column, outside the horizontally padded sections, so
            // it spans the full width.
            SectionDivider()

            // Раздел 2: Компоненты скелетонов
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.dimens.spacing.medium),
                verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacing.medium),
            ) {
                // Nothing in this second section depends on state.screenState. These skeletons
                // stay visible whichever chip is selected, which sets them apart from the shimmer
                // in the first section.
                Text(
                    modifier =
                        Modifier
                            .align(alignment = Alignment.CenterHorizontally),
                    text = "В этой карточке скелетоны как отдельные компоненты: BaseSkeleton, CircleSkeleton, SquircleSkeleton, у которых можно задать размеры",
                    style = AppTheme.typography.text,
                )

                // Both BaseSkeletons share skeletonWidth. The first uses skeletonHeight and the
                // default shape, while the second uses the shorter-named skeletonLineHeight and
                // the large shape, so the pair contrasts a block with a line.
                BaseSkeleton(
                    size = DpSize(AppTheme.dimens.sizes.skeletonWidth, AppTheme.dimens.sizes.skeletonHeight)
                )
                BaseSkeleton(
                    shape = AppTheme.shapes.large,
                    size = DpSize(AppTheme.dimens.sizes.skeletonWidth, AppTheme.dimens.sizes.skeletonLineHeight)
                )

                // All three squares use the same side, skeletonHeight, and differ only in shape:
                // default, then large, then medium corners. Side by side they show how each shape
                // looks at one size.
                SquareSkeleton(size = AppTheme.dimens.sizes.skeletonHeight)
                SquareSkeleton(shape = AppTheme.shapes.large, size = AppTheme.dimens.sizes.skeletonHeight)
                SquareSkeleton(shape = AppTheme.shapes.corners.medium, size = AppTheme.dimens.sizes.skeletonHeight)

                // The circles grow from small to large. CenterVertically aligns them on their
                // centres rather than their tops, since their heights differ.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacing.small),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CircleSkeleton(size = AppTheme.dimens.sizes.small)
                    CircleSkeleton(size = AppTheme.dimens.sizes.medium)
                    CircleSkeleton(size = AppTheme.dimens.sizes.large)
                }
                // This row repeats the circle row's sizes and alignment with squircles, so the two
                // shapes can be compared size for size.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacing.small),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    SquircleSkeleton(size = AppTheme.dimens.sizes.small)
                    SquircleSkeleton(size = AppTheme.dimens.sizes.medium)
                    SquircleSkeleton(size = AppTheme.dimens.sizes.large)
                }
            }
        }
    }
}
