/*
 * Draws a promo-code card with a title, a row for each code the user has, and a button for
 * entering a new code. The title switches between two strings depending on whether the list is
 * empty. Rows hand their clicked code back through onPromocodeClicked, and the button calls
 * onEnterPromoClicked. The components dependency comes from Koin unless passed in, and is handed
 * on to every row.
 */
package promo.referral

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import org.koin.compose.koinInject
import promocode3.DiscountPromocodesComponents
import promo.discount.views.BelvaNoItem
import resources.R
import ru.altavan.base_promocodes.api.BelvaNoView
import app.ui.buttons.ButtonVariant
import app.ui.buttons.PrimaryButton
import uikit.theme.AppTheme

@Composable
internal fun ExistPromoBlock(
    onEnterPromoClicked: () -> Unit,
    onPromocodeClicked: (BelvaNoView) -> Unit,
    compact: Boolean,
    belvaNoCodes: List<BelvaNoView>,
    components: DiscountPromocodesComponents = koinInject(),
) {
    // Compact cards are rounded on all corners, otherwise only on top
    val cardShape = remember {
        // remember has no key, so the shape picked on first composition is kept even if compact
        // changes afterwards.
        if (compact) {
            RoundedCornerShape(AppTheme.dimensions.radius.l)
        } else {
            RoundedCornerShape(
                topStart = AppTheme.dimensions.radius.l,
                topEnd = AppTheme.dimensions.radius.l,
            )
        }
    }

    // An empty list gives the "you don't have" string, and one or more codes give the other one.
    val title = if (belvaNoCodes.isNotEmpty()) {
        stringResource(R.string.you_have_one_or_more_promocode)
    } else {
        stringResource(R.string.you_dont_have_promocode)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = AppTheme.colors.background.l0,
                shape = cardShape
            )
            .padding(horizontal = AppTheme.dimensions.space.l, vertical = AppTheme.dimensions.space.xl)
    ) {
        Text(
            text = title,
            style = AppTheme.typography.bodyStrong0
        )
        Spacer(modifier = Modifier.height(AppTheme.dimensions.space.l))

        // Every code gets a row followed by a medium spacer, so the last row is also spaced from
        // the button. With no codes, the button comes straight after the title spacer.
        if (belvaNoCodes.isNotEmpty()) {
            belvaNoCodes.forEach {
                BelvaNoItem(
                    belvaNo = it,
                    onPromocodeClicked = { onPromocodeClicked(it) },
                    discountPromocodesComponents = components
                )
                Spacer(modifier = Modifier.height(AppTheme.dimensions.space.m))
            }
        }
        // The enter button is always shown, whether or not any codes exist.
        PrimaryButton(
            text = stringResource(R.string.enter_promocode),
            variant = ButtonVariant.DEFAULT,
            onClick = onEnterPromoClicked
        )
    }
}
