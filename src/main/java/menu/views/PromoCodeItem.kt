/*
 * Draws a flat, fixed-height promo card with one line of text and a trailing arrow, and passes any
 * tap on the card to onPromoCodeClick.
 */
package menu.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.boundedClickable
import resources.R
import uikit.theme.AppTheme

/**
 * Карточка промо-кода в меню.
 *
 * @param onPromoCodeClick обработчик нажатия
 */
@Composable
fun PromoCodeItem(
    modifier: Modifier = Modifier,
    onPromoCodeClick: () -> Unit,
) {
    // The 134dp height is fixed whatever the content. The clip precedes boundedClickable, so
    // anything that modifier draws stays within the rounded corners.
    Card(
        modifier = modifier
            .height(134.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(AppTheme.dimensions.radiusSizes.m))
            .boundedClickable(onClick = onPromoCodeClick),
        backgroundColor = AppTheme.colors.background.base2,
        elevation = 0.dp,
    ) {
        // Padding is applied before fillMaxWidth, so the text and arrow sit xxl in from both sides
        // of the full card width.
        Row(
            modifier = Modifier
                .padding(horizontal = AppTheme.dimensions.gapsSizes.xxl)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text all the width the arrow does not need, so long text wraps
            // instead of pushing the arrow out. It also leaves SpaceBetween no free space to
            // share, so the arrow ends flush at the right padding.
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.shared),
                color = AppTheme.colors.typography.primary,
                style = MaterialTheme.typography.body1,
            )
            Icon(
                painter = painterResource(R.drawable.ic_promo_arrow),
                contentDescription = "",
                modifier = Modifier.padding(vertical = AppTheme.dimensions.gapsSizes.s),
            )
        }
    }
}
