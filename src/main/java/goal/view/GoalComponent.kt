/*
 * Draws one goal as a rounded, tappable card. The card holds a progress counter and a bonus
 * amount, with GoalComponentSingletons.lambda1 before them and lambda2 after them. Each text falls
 * back to 0 when its field is null.
 */
package goal.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.cyrovo.CyroVoEvent
import app.theme2.LegacyColors
import ru.altavan.data_profile.api.entity.response.MyGoalsResponse

/**
 * One goal of the finished ride's summary: its trips done out of the trips needed and its bonus
 * amount. A tap asks for the goal sheet.
 */
@Composable
internal fun GoalComponent(
    modifier: Modifier = Modifier,
    goal: MyGoalsResponse.Goal,
    onEvent: (CyroVoEvent) -> Unit,
) {
    // The clip comes before the background so the fill takes the rounded corners. The clickable
    // comes before the padding so the padded edge is tappable too.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(LegacyColors.shadeDark)
            .clickable { onEvent(CyroVoEvent.OnGoalClicked(goal)) }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        GoalComponentSingletons.lambda1("")
        // A goal with 3 of 5 trips done reads "3/5", and a null completed count reads "0/5". The
        // weight makes the counter fill the free width, which pushes the amount to the right edge.
        Text(
            text = "${goal.numberOfCompletedTrips ?: 0}/${goal.numberOfTrips ?: 0}",
            modifier = Modifier.padding(start = 8.dp).weight(1f),
            color = LegacyColors.textPrimary,
        )
        // A null amount shows as "+0".
        Text(text = "+${goal.amount ?: 0}", color = LegacyColors.textPrimary)
        GoalComponentSingletons.lambda2("")
    }
}
