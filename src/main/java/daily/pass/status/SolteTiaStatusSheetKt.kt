/*
 * Renders a bottom sheet that shows when a pass is valid until, how much time remains, a list of
 * description rows, a note and a confirm button. SolteTiaStatusSheet reads state from the
 * presenter and passes its fields to SolteTiaStatusView, so the view takes plain values and can be
 * drawn without a presenter. The sheet has two stacked cards: a header card with the close icon
 * and validity text, and a body card with the rows, note and button. Both the close icon and the
 * button call the same onClick callback.
 */
package daily.pass.status

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import app.theme2.LegacyColors
import app.resources.StringResources as Plurals
import app.resources.StringResources as Strings
import app.util3.getLocalizedQuantityString
import soltetia.feature.SolteTiaPresenter
import ru.altavan.feature_daily_pass.impl.presentation.entity.OfertDescriptionModel
import uikit.theme.AppTheme.appColors
import typography.TypographyStyle
import ui.compose.NetworkImage
import ui.compose.bottomSheetDragger
import app.ui.buttons.primaryButton
import ui.compose.bodyStyle
import uikit.rememberNestedScrollConnection
import ui.compose.contentDivider
import ui.compose.subTitleStyle
import uikit.theme.clickableModifier
import store.collectState

/**
 * Binds the presenter to the stateless view. Each field is read from state.value inside this
 * composable, so a new state value recomposes the view with fresh arguments.
 */
@Composable
internal fun SolteTiaStatusSheet(
    viewModel: SolteTiaPresenter,
    onClick: () -> Unit
) {
    val state = collectState(viewModel)
    SolteTiaStatusView(
        descriptionItems = state.value.descriptionItems,
        endPeriodDay = state.value.endPeriodDay,
        endPeriodHours = state.value.endPeriodHours,
        elapsedHours = state.value.elapsedHours,
        elapsedMinutes = state.value.elapsedMinutes,
        onClick = onClick
    )
}

/**
 * Stateless body of the sheet. It holds no state of its own apart from the scroll position; the
 * caller must supply every value.
 */
@Composable
fun SolteTiaStatusView(
    descriptionItems: List<OfertDescriptionModel>?,
    endPeriodDay: String,
    endPeriodHours: String,
    elapsedHours: Int,
    elapsedMinutes: Int,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    // Hours while positive, otherwise minutes
    val endPeriodText = if (elapsedHours > 0) {
        // With elapsedHours = 3, the hours resource gets the count 3 and elapsedMinutes is
        // ignored. With elapsedHours = 0 or a negative value and elapsedMinutes = 45, the minutes
        // resource gets 45.
        context.getLocalizedQuantityString(Plurals.hours, elapsedHours)
    } else {
        context.getLocalizedQuantityString(Plurals.minutes, elapsedMinutes)
    }

    // The modifier order matters. statusBarsPadding comes before background, so the rounded
    // background starts below the status bar. navigationBarsPadding comes after it, so the
    // background fills the navigation bar inset while the content stays above it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .background(
                LegacyColors.sheetBackground,
                RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            )
            .navigationBarsPadding()
            .nestedScroll(rememberNestedScrollConnection())
    ) {
        // The nested scroll connection on the outer Box wraps this scrolling Column, so scroll
        // events from the content pass through that connection.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Header card, rounded on all four corners so it stands apart from the body card below
            // it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(LegacyColors.cardBackground, RoundedCornerShape(16.dp))
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    bottomSheetDragger(Modifier.padding(top = 6.dp))
                    // A 50dp row with its content aligned to the end; the 22dp end padding keeps
                    // the close icon off the card edge.
                    Box(
                        modifier = Modifier
                            .height(50.dp)
                            .fillMaxWidth(),
                        contentAlignment = Alignment.CenterEnd
                    ) {
                        Image(
                            painter = painterResource(id = DrawableResources.icClose),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = 22.dp)
                                .clickableModifier(onClick = onClick)
                        )
                    }
                    Image(
                        painter = painterResource(id = DrawableResources.solteTiaImage),
                        contentDescription = null
                    )
                    // endPeriodDay and endPeriodHours go into the format string as given, with no
                    // parsing or reformatting here.
                    Text(
                        text = stringResource(id = Strings.solteTiaValidUntil, endPeriodDay, endPeriodHours),
                        modifier = Modifier.padding(top = 24.dp),
                        style = subTitleStyle()
                    )
                    Text(
                        text = endPeriodText,
                        modifier = Modifier.padding(top = 8.dp, bottom = 32.dp),
                        style = bodyStyle(LegacyColors.secondaryContent)
                    )
                }
            }
            // An 8dp gap between the two cards, which shows the sheet background through it.
            Spacer(modifier = Modifier.size(8.dp))
            // Only the top corners are rounded, so this card runs square into the bottom of the
            // sheet.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        LegacyColors.cardBackground,
                        RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                    )
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // When descriptionItems is null or empty, no rows are drawn, but the note,
                    // divider and button still appear.
                    descriptionItems?.forEach { item ->
                        DescriptionItem(item)
                    }
                    Text(
                        text = stringResource(id = Strings.solteTiaNote),
                        modifier = Modifier.padding(20.dp),
                        style = TypographyStyle.body2,
                        color = appColors.secondaryText
                    )
                    contentDivider(Modifier.padding(top = 32.dp, bottom = 24.dp))
                    // This button uses the same onClick as the close icon, so confirming and
                    // dismissing reach the caller through one callback.
                    primaryButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 20.dp, end = 20.dp, bottom = 32.dp),
                        onClick = onClick,
                        text = stringResource(id = Strings.solteTiaButton)
                    )
                }
            }
        }
    }
}

/**
 * One description row: a round image loaded from item.imageUrl, followed by item.text. The 24dp
 * top padding also spaces each row from the one above it and from the top of the card.
 */
@Composable
private fun DescriptionItem(item: OfertDescriptionModel) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 24.dp, end = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image is 56dp square with a circular background. The 8dp inner padding leaves a 40dp
        // area for the loaded image.
        NetworkImage(
            modifier = Modifier
                .size(56.dp, 56.dp)
                .background(LegacyColors.imageBackground, CircleShape)
                .padding(8.dp),
            url = item.imageUrl,
            alignment = Alignment.Center
        )
        Text(
            text = item.text,
            modifier = Modifier.padding(start = 16.dp),
            style = subTitleStyle()
        )
    }
}
