/*
 * Stacks a heading, the item list and the partner-discounts card on a gradient card with 16 dp
 * corners. The caller supplies the gradient. The items go straight to WhatElseInfoView and the
 * click callback straight to PartnersDiscounts, so this composable holds no state of its own.
 */
package subscription.whatelse

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import uikit.theme.AppTheme
import ru.altavan.feature_subscription.mts_premium.impl.management.presentation.entity.WhatElseDataView
import uikit.theme.withTestId

/**
 * View с дополнительной информацией и скидками партнеров
 */
@Composable
fun WhatElseInfo(
    backgroundGradient: Brush,
    whatElseItems: List<WhatElseDataView>,
    onPartnersDiscountsClicked: () -> Unit
) {
    // The gradient is drawn before the padding, so it fills the whole rounded card, including the
    // taller 32 dp top inset and the 20 dp bottom inset.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundGradient, RoundedCornerShape(16.dp))
            .padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(ResourceIds.whatElseInfoText),
            modifier = Modifier.withTestId("MtsSubscriptionWhatElseInfoText"),
            color = AppTheme.colors.text.primary,
            textAlign = TextAlign.Start,
            style = AppTheme.typography.body
        )
        // Fixed gaps of 24 dp below the heading and 16 dp above the discounts card.
        Spacer(modifier = Modifier.height(24.dp))
        WhatElseInfoView(whatElseItems = whatElseItems)
        Spacer(modifier = Modifier.height(16.dp))
        // The card uses fillMaxWidth, so it spans the column's width minus the 16 dp side insets.
        PartnersDiscounts(onPartnersDiscountsClicked)
    }
}
