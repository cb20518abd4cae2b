/*
 * Renders the body of a rental bottom sheet as one of two screens chosen by the state's viewState:
 * a rent summary or a "how to return" help list. PbRentView animates between them, and the rent
 * screen further picks a loading, success or failed body from dataFetchingStatus. Every user
 * action is only reported through onEvent as a SheetEvent. Nothing here changes the state, so a
 * screen switch or a retry happens only when the caller passes in new state.
 */
package app.ordering2

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import app.theme.invisibleClickable
import app.theme2.LegacyColors
import app.ui.codefield.BottomSheetDragger
import app.ui.codefield.SheetStyle
import app.ui.codefield.LifeHack
import app.ui.codefield.LifeHacks
import app.ui.codefield.PrimaryButton
import app.ui.codefield.SecondaryButton
import app.ui.codefield.skeletonHeight
import components.SkeletonRect
import uikit.theme.withTestId
import typography.TypographyStyle
import ui.compose.TariffList
import ui.compose.NetworkImage
import ui.theme.widgets.HorizontalDivider
import resources.ResourceIds

/**
 * Fixed help entries shown on the help screen. The second and third entries pass arguments by
 * position, so they depend on LifeHack taking icon first and text second, as the first entry names
 * them.
 */
private val helpLinks: List<LifeHack> = listOf(
    LifeHack(icon = DrawableResources.lifeHack1, text = ResourceIds.lifeHack1),
    LifeHack(DrawableResources.lifeHack2, ResourceIds.lifeHack2),
    LifeHack(DrawableResources.lifeHack3, ResourceIds.lifeHack3),
)

@Composable
internal fun PbRentView(state: PbRentSheetState, onEvent: (SheetEvent) -> Unit) {
    // Each composition of the content lambda receives its own targetState, so during a switch both
    // screens can be composed at once, each drawn from the same state object.
    AnimatedContent(
        targetState = state.viewState,
        modifier = Modifier.withTestId("PbRentScreen"),
        transitionSpec = {
            // new content fades in and slides up from the bottom edge
            (fadeIn() + slideInVertically(tween(400)) { it }) togetherWith
                slideOutVertically(tween(400)) { 0 }
        },
        label = "",
    ) { targetState ->
        when (targetState) {
            PbRentSheetState.ViewState.Rent -> RentStateView(state, onEvent)
            PbRentSheetState.ViewState.LifeHacks -> LifeHacksStateView(state, onEvent)
        }
    }
}

@Composable
private fun RentStateView(rentSheetState: PbRentSheetState, onEvent: (SheetEvent) -> Unit) {
    // systemBarsPadding is applied before background, so the colored, top-rounded area starts
    // inside the system bars rather than under them.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .systemBarsPadding()
            .background(
                rentSheetState.brandColor?.let { Color(it.toLong()) } ?: LegacyColors.primaryTint,
                RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        BottomSheetDragger(modifier = Modifier.padding(top = 6.dp))

        // The header keeps the brand background. A 46 dp height minus 8 dp padding on each side
        // leaves 30 dp, enough for the 24 dp logo and close icon.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(46.dp)
                .padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            NetworkImage(
                Modifier
                    .height(24.dp)
                    .align(Alignment.Center),
                rentSheetState.labelImageUrl
            )
            Image(
                painterResource(id = DrawableResources.close), null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(24.dp)
                    .invisibleClickable(onClick = { onEvent(SheetEvent.OnCloseSheet) })
                    .withTestId("PbRentCloseButton"),
            )
        }

        // This inner column draws surfaceTint over the brand color, with its own rounded top, so
        // the brand color shows only as the header strip above it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(LegacyColors.surfaceTint, RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                .navigationBarsPadding(),
        ) {
            // Only this block depends on the fetch status. The divider and the "how to return"
            // button below are drawn in every status, including Loading and Failed.
            when (rentSheetState.dataFetchingStatus) {
                PbRentSheetState.FetchStatus.Loading -> RentStateLoadingView()
                PbRentSheetState.FetchStatus.Success -> RentStateSuccessView(rentSheetState)
                PbRentSheetState.FetchStatus.Failed -> RentStateFailedView()
            }

            HorizontalDivider()
            // The click only reports OnLifeHacksButtonClick. The help screen appears only when the
            // caller sets viewState to LifeHacks.
            PrimaryButton(
                Modifier
                    .padding(20.dp)
                    .withTestId("PbSRentHowToReturnButton"),
                stringResource(id = ResourceIds.howToReturn),
                SheetStyle.DEFAULT,
                onClick = { onEvent(SheetEvent.OnLifeHacksButtonClick) },
            )
        }
    }
}

@Composable
private fun LifeHacksStateView(rentSheetState: PbRentSheetState, onEvent: (SheetEvent) -> Unit) {
    // Unlike the rent screen, this whole screen uses surfaceTint and ignores brandColor.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .systemBarsPadding()
            .background(LegacyColors.surfaceTint, RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        BottomSheetDragger(modifier = Modifier.padding(top = 6.dp))

        // A 60 dp height with 12 dp vertical padding leaves 36 dp for the 32 dp back icon. The
        // title is centered across the full width, not in the space after the icon.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .padding(horizontal = 20.dp, vertical = 12.dp)
        ) {
            // The back icon and the close button further down both send OnBackFromLifeHacks, so
            // the caller cannot tell them apart.
            Image(
                painterResource(id = DrawableResources.back), null,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(32.dp)
                    .invisibleClickable(onClick = { onEvent(SheetEvent.OnBackFromLifeHacks) }),
                colorFilter = ColorFilter.tint(LegacyColors.textPrimary),
            )
            Text(
                text = stringResource(id = ResourceIds.howToReturn),
                modifier = Modifier.align(Alignment.Center),
                style = TypographyStyle.title1,
            )
        }

        LifeHacks(
            Modifier.padding(horizontal = 20.dp),
            lifeHacks = helpLinks,
        )
        Spacer(Modifier.height(8.dp))
        HorizontalDivider()
        Spacer(modifier = Modifier.height(20.dp))
        PrimaryButton(
            Modifier
                .padding(horizontal = 20.dp)
                .withTestId("PbRentCloseLifeHacksButton"),
            stringResource(id = ResourceIds.closeLifeHacks),
            SheetStyle.DEFAULT,
            onClick = { onEvent(SheetEvent.OnBackFromLifeHacks) },
        )
        Spacer(Modifier.height(8.dp))
        SecondaryButton(
            Modifier
                .padding(horizontal = 20.dp)
                .withTestId("PbRentHelpButton"),
            stringResource(id = ResourceIds.helpButton),
            onClick = { onEvent(SheetEvent.OnHelpButtonClick) },
        )
        Spacer(Modifier.height(20.dp))
    }
}

@Composable
private fun RentStateSuccessView(rentSheetState: PbRentSheetState) {
    Column {
        // Cost and time are centered as a pair with a fixed 40 dp gap between them. With
        // fillMaxWidth, the align call has no free space to act on.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 24.dp)
                .align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Absolute.spacedBy(40.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = rentSheetState.cost,
                style = TypographyStyle.title1,
            )
            Text(
                text = rentSheetState.time,
                style = TypographyStyle.title1,
            )
        }
        TariffList(Modifier.padding(horizontal = 20.dp), rentSheetState.tariffList)
        // holdSum is passed as the format argument of the holdSumFormat string resource, so its
        // placement and wording come from that resource.
        Text(
            text = stringResource(ResourceIds.holdSumFormat, rentSheetState.holdSum),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 16.dp),
            color = LegacyColors.textSecondary,
            style = TypographyStyle.body,
        )
    }
}

@Composable
private fun RentStateFailedView() {
    // The failure body has no action of its own. A retry can only come from new state supplied by
    // the caller.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 64.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painterResource(id = DrawableResources.error),
            null,
            modifier = Modifier.size(64.dp),
        )
        Text(
            text = stringResource(ResourceIds.somethingWentWrong),
            textAlign = TextAlign.Center,
            style = TypographyStyle.title0,
        )
    }
}

@Composable
private fun RentStateLoadingView() {
    // The padding here goes on the whole column, while the success body pads each child. The
    // skeleton rows therefore share one 20 dp inset.
    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp)
    ) {
        // This row copies the success layout's first row (24 dp vertical padding, 40 dp centered
        // gap), so the cost and time placeholders sit where the real values will appear.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 24.dp)
                .align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Absolute.spacedBy(40.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SkeletonRect(64, 32)
            SkeletonRect(128, 32)
        }
        // Placeholder rows are drawn above and below a divider. They are plain left-aligned rows,
        // with no spacing between the two rectangles.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 13.dp)
        ) {
            SkeletonRect(164, 20)
            SkeletonRect(70, 20)
        }

        HorizontalDivider()

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 13.dp)
        ) {
            SkeletonRect(164, 20)
            SkeletonRect(70, 20)
        }

        Spacer(Modifier.height(16.dp))
        // skeletonHeight(56) is called as a plain function, not a composable, and sits between two
        // 16 dp spacers that close the loading body.
        skeletonHeight(56)

        Spacer(Modifier.height(16.dp))
    }
}
