/*
 * Draws the timetable bottom sheet from a PbTimetableState and reports the user's action through
 * an onEvent callback. PbTimetableView stacks a drag handle, a title, one PbTimetableItemView row
 * per timetable item and a close button. Each row picks its texts, typography and left-edge
 * highlight from the item's flags. The close button is the only control here that sends an event,
 * OnCloseButtonClick, through the sendCloseEvent extension.
 */
package app.timetable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.codefield.PrimaryButton
import app.ui.codefield.BottomSheetDragger
import app.ui.codefield.SheetStyle
import uikit.theme.withTestId
import resources.R
import app.theme2.LegacyColors
import typography.TypographyStyle
import ru.altavan.feature_main_screen.gartetro.api.entity.SollaTraTimetable

@Composable
fun PbTimetableView(state: PbTimetableState, onEvent: (SheetEvent) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .withTestId("PbTimetableScreen")
            .statusBarsPadding()
            .background(
                LegacyColors.backgroundColor(),
                RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
            )
            .navigationBarsPadding()
    ) {
        // The handle is centred by the Column's horizontal alignment, not by padding.
        BottomSheetDragger(
            modifier = Modifier
                .padding(top = 6.dp)
                .align(Alignment.CenterHorizontally)
        )
        Text(
            stringResource(R.string.timetable),
            modifier = Modifier.padding(start = 20.dp, top = 12.dp, bottom = 16.dp),
            style = TypographyStyle.title1
        )
        // This is computed once for the whole list and passed to every row, so the today highlight
        // is drawn only when there are several rows. With 7 items single is false and today's row
        // gets a tinted strip. With 1 item single is true and no strip is drawn.
        val single = state.timetableList.count() == 1
        state.timetableList.forEachIndexed { index, pbTimetableItem ->
            if (index != 0) HorizontalDivider(modifier = Modifier.padding(horizontal = 20.dp))
            PbTimetableItemView(pbTimetableItem, single)
        }
        // This divider has no horizontal padding, so it spans the full width and sets the list
        // apart from the button.
        HorizontalDivider(modifier = Modifier.padding(top = 8.dp))
        PrimaryButton(
            Modifier
                .padding(20.dp)
                .withTestId("PbTimetableCloseButton"),
            text = stringResource(R.string.close),
            style = SheetStyle.DEFAULT,
            onClick = { onEvent.sendCloseEvent() }
        )
    }
}

/**
 * Lays out one row: a 2dp strip on the left edge, the day name taking the free width, and the
 * hours aligned to the end.
 */
@Composable
private fun PbTimetableItemView(pbTimeTable: SollaTraTimetable.PbTimetableItem, single: Boolean) {
    // Today's row is marked only when the timetable has more than one entry
    val backgroundColor =
        if (pbTimeTable.isCurrentDay && !single) LegacyColors.tintMedium()
        else Color.Transparent
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When the colour is transparent the strip still takes its 2dp, so the day names stay
        // aligned whether or not a row is highlighted.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(2.dp)
                .background(backgroundColor)
        )
        // The weight(1f) makes the name fill the space left over, which pushes the hours column to
        // the right edge.
        Text(
            text = pbTimeTable.dayName,
            modifier = Modifier
                .padding(start = 18.dp)
                .weight(1f),
            style = if (pbTimeTable.isCurrentDay) TypographyStyle.body2 else TypographyStyle.body(),
        )
        Column(
            modifier = Modifier.padding(end = 20.dp),
            horizontalAlignment = Alignment.End
        ) {
            pbTimeTable.workTime.let {
                // A null workTime shows the day_off text. A non-null one shows full_day24 if
                // isFullDay is set, or else the workTime text itself. isFullDay is only checked
                // when workTime is non-null, so a null workTime with isFullDay true still shows
                // day_off.
                Text(
                    text = it?.let { if (pbTimeTable.isFullDay) stringResource(R.string.full_day24) else it }
                        ?: stringResource(R.string.day_off),
                    style = if (pbTimeTable.isCurrentDay) TypographyStyle.body2 else TypographyStyle.body(),
                )
                // The break line appears only when breakTime is non-null; its value is put into
                // the break_time string.
                pbTimeTable.breakTime?.let {
                    Text(
                        stringResource(R.string.break_time, it),
                        style = TypographyStyle.caption().copy(color = LegacyColors.textDisabled())
                    )
                }
            }
        }
    }
}

/**
 * Lets the button's click lambda send OnCloseButtonClick with one call on the callback.
 */
private fun ((SheetEvent) -> Unit).sendCloseEvent() {
    invoke(SheetEvent.OnCloseButtonClick)
}
