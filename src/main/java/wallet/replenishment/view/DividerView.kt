/*
 * Draws a separator between two surfaceFloor0 areas. A full-width column painted in the outline
 * colour holds a 16dp box rounded at its bottom corners, an 8dp gap, and a 16dp box rounded at its
 * top corners. The outline colour shows through the gap and behind the rounded corners, and the
 * band is 16 + 8 + 16 = 40dp tall.
 */
package wallet.replenishment.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import resources.R

@Composable
fun DividerView(
    modifier: Modifier = Modifier
) = Column(
    modifier = modifier
        .fillMaxWidth()
        .background(colorResource(id = R.color.outline))
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(16.dp)
            .background(
                color = colorResource(id = R.color.surfaceFloor0),
                shape = RoundedCornerShape(
                    bottomStart = 16.dp,
                    bottomEnd = 16.dp
                )
            )
    )
    // requiredHeight keeps the gap at 8dp even if the incoming constraints would allow a different
    // height. This gap is where the outline colour appears as a line.
    Spacer(Modifier.requiredHeight(8.dp))
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(16.dp)
            .background(
                color = colorResource(id = R.color.surfaceFloor0),
                shape = RoundedCornerShape(
                    topStart = 16.dp,
                    topEnd = 16.dp
                )
            )
    )
}
