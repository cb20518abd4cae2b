/*
 * Shows a discount badge: a rounded pill holding a tinted discount icon and a formatted label.
 * Every color and the subscription name come from resource ids on the SubscriptionInsuranceType,
 * so only that value changes how the badge looks. The discount arrives as ready-made text and is
 * inserted unchanged.
 */
package insurance.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import resources.ResourceIds
import ru.altavan.feature_new_start_ride.impl.presentation.entity.SubscriptionInsuranceType
import typography.TypographyStyle

@Composable
fun discountText(
    discount: String,
    subscriptionInsuranceType: SubscriptionInsuranceType,
) {
    // The format resource gets two arguments in this order: the discount string as passed, then
    // the subscription name resolved from subscriptionNameId.
    val discountText = stringResource(
        ResourceIds.subscriptionDiscountFormat,
        discount,
        stringResource(subscriptionInsuranceType.subscriptionNameId)
    )

    // Background comes before padding, so the colored rounded shape spans the padding as well.
    // Swapping the two would shrink the colored area to the content alone.
    Row(
        modifier = Modifier
            .background(
                colorResource(
                    subscriptionInsuranceType
                        .priceBackgroundId
                ),
                RoundedCornerShape(
                    12.dp
                )
            )
            .padding(
                start = 8.dp,
                end = 10.dp,
                top = 6.dp,
                bottom = 6.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon and the label are tinted from the same priceColorId, so they always match. A
        // null description leaves the icon out of accessibility, and the text carries the meaning.
        Image(
            painter = painterResource(DrawableResources.discountIcon),
            contentDescription = null,
            colorFilter = ColorFilter.tint(colorResource(subscriptionInsuranceType.priceColorId))
        )
        Spacer(Modifier.width(4.dp))
        Text(
            modifier = Modifier.padding(bottom = 2.dp),
            text = discountText,
            color = colorResource(subscriptionInsuranceType.priceColorId),
            style = TypographyStyle.bodyText()
        )
    }
}
