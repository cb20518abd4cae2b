/*
 * Renders one subscription add-on cell, or just a spacer when isAddDiscount is false. The cell's
 * icon, title and subtitle come from the private helpers below. These compare the chosen
 * subscriptionType with the currentSubscriptionType. A null subscriptionType means nothing is
 * chosen yet: the cell shows a title with an arrow, a subtitle, and a toggle whose state comes
 * from isSelected, and tapping the cell opens the landing. Otherwise it shows only the title with
 * amountDiscount on the right, and taps do nothing. The helpers are composable because they read
 * string resources.
 */
package lorroDor.presentation.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.uikit.cell.CellPart
import app.uikit.cell.Cell
import app.uikit.cell.CellStyle
import app.uikit.cell.LeftPart
import app.uikit.cell.RightPart
import app.resources.DrawableResources
import resources.ResourceIds
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import uikit.theme.AppTheme

@Composable
fun AddDiscountWithSubscriptionContainer(
    isAddDiscount: Boolean,
    subscriptionType: SubscriptionType?,
    currentSubscriptionType: SubscriptionType?,
    isSelected: Boolean,
    subscriptionPrice: String,
    amountDiscount: String,
    hasDiscount: Boolean,
    discountPrice: String,
    onOpenSubscriptionLandingClick: () -> Unit,
    onAddSubscriptionSwitchClick: (Boolean) -> Unit
) {

    // The chosen subscriptionType wins. currentSubscriptionType is used only when the chosen one
    // is neither known type. For example, subscriptionType null and current MTS_PRIME gives
    // Premium.
    val iconType = getIconType(subscriptionType, currentSubscriptionType)
    val titleText = getTitleText(subscriptionType)
    // The subtitle is keyed on currentSubscriptionType, not on the chosen type. The helper's
    // amountDiscount slot receives discountPrice, while this function's own amountDiscount is
    // shown only in the right part.
    val subTitleText = getSubtitleText(
        subscriptionType = currentSubscriptionType,
        subscriptionPrice = subscriptionPrice,
        amountDiscount = discountPrice,
        hasDiscount = hasDiscount
    )

    // When no add-on is offered, an s12-high spacer still fills the slot, so the gap around it is
    // kept.
    if (isAddDiscount) {
        Cell(
            modifier = Modifier
                .fillMaxWidth(),
            leftPart = when (iconType) {
                TariffPlan.Plus -> {
                    LeftPart.Icon(
                        type = LeftPart.BackgroundType.MediumBackground,
                        iconId = AppTheme.iconSchema.info.infoBigIcon,
                    )
                }

                TariffPlan.Premium -> {
                    LeftPart.Image(
                        imageId = DrawableResources.ic_mts_premium
                    )
                }
            },
            mainPart = if (subscriptionType == null) {
                CellPart.DoubleText(
                    title = CellPart.TextWithTrailingIcon(
                        text = titleText,
                        style = CellPart.TextStyle.Subtitle1,
                        textColor = AppTheme.colorSchema.foreground.primary,
                        iconId = AppTheme.iconSchema.arrows.right.arrowRightIcon
                    ),
                    subTitle = CellPart.SimpleText(
                        text = subTitleText,
                        style = CellPart.TextStyle.Body2,
                        textColor = AppTheme.colorSchema.foreground.secondary
                    )
                )
            } else {
                CellPart.SimpleText(
                    text = titleText,
                    style = CellPart.TextStyle.Subtitle1,
                    textColor = AppTheme.colorSchema.foreground.primary
                )
            },
            rightPart = if (subscriptionType == null) {
                // The toggle has no label and holds no state of its own. It shows isSelected and
                // forwards every change to the caller, which must feed the new value back in.
                RightPart.TextToggle(
                    text = "",
                    isToggleSelected = isSelected,
                    onToggleCheckedChange = {
                        onAddSubscriptionSwitchClick(it)
                    }
                )
            } else {
                // Once a subscription is chosen, the right side shows amountDiscount instead of a
                // toggle.
                RightPart.SimpleText(
                    text = amountDiscount,
                    style = RightPart.TextStyle.Subtitle1,
                    textColor = AppTheme.colorSchema.foreground.primary
                )
            },
            style = CellStyle.Full,
            backgroundColor = AppTheme.colorSchema.background.primary,
            onClick = {
                if (subscriptionType == null) {
                    // Taps open the landing only while nothing is chosen; for a chosen
                    // subscription the click is ignored.
                    onOpenSubscriptionLandingClick()
                }
            }
        )
    } else {
        Spacer(
            modifier = Modifier
                .height(height = AppTheme.sizeSchema.spacerSizes.s12)
        )
    }
}

@Composable
private fun getIconType(
    subscriptionType: SubscriptionType?,
    currentSubscriptionType: SubscriptionType?
): TariffPlan {
    // Only MTS_PRIME or PLUS as the chosen type decides the icon directly. Any other value, null
    // included, falls back to currentSubscriptionType, where only MTS_PRIME yields Premium. For
    // example, chosen null and current PLUS gives Plus.
    return if (subscriptionType == SubscriptionType.MTS_PRIME) {
        TariffPlan.Premium
    } else {
        if (subscriptionType == SubscriptionType.PLUS) {
            TariffPlan.Plus
        } else {
            if (currentSubscriptionType == SubscriptionType.MTS_PRIME) {
                TariffPlan.Premium
            } else {
                TariffPlan.Plus
            }
        }
    }
}

@Composable
private fun getTitleText(
    subscriptionType: SubscriptionType?,
): String {
    // Both known types fill the same change-subscription template with their product name. Null or
    // any other value gets the free-trial text instead.
    return when (subscriptionType) {
        SubscriptionType.MTS_PRIME -> {
            stringResource(
                id = ResourceIds.tariff_change_subscription,
                stringResource(id = ResourceIds.subscription_mts_premium_name)
            )
        }

        SubscriptionType.PLUS -> {
            stringResource(
                id = ResourceIds.tariff_change_subscription,
                stringResource(id = ResourceIds.subscription_plus_name)
            )
        }

        else -> {
            stringResource(id = ResourceIds.tariff_try_free_3_days)
        }
    }
}

@Composable
private fun getSubtitleText(
    subscriptionType: SubscriptionType?,
    subscriptionPrice: String,
    hasDiscount: Boolean,
    amountDiscount: String,
): String {
    return when (subscriptionType) {
        SubscriptionType.MTS_PRIME -> {
            // Only MTS_PRIME has a discounted subtitle. Its format arguments are the discount
            // first, then the price, which differs from the price-then-name order of the other
            // templates.
            if (hasDiscount) {
                stringResource(
                    id = ResourceIds.tariff_change_subscription_mts_price_discount,
                    amountDiscount,
                    subscriptionPrice
                )
            } else {
                stringResource(
                    id = ResourceIds.tariff_change_subscription_price,
                    subscriptionPrice,
                    stringResource(id = ResourceIds.subscription_mts_premium_name)
                )
            }
        }

        SubscriptionType.PLUS -> {
            stringResource(
                id = ResourceIds.tariff_change_subscription_price,
                subscriptionPrice,
                stringResource(id = ResourceIds.subscription_plus_name)
            )
        }

        else -> {
            // With no known type, the subtitle is the activation text, formatted with the price
            // alone.
            stringResource(id = ResourceIds.tariff_activate_subscription, subscriptionPrice)
        }
    }
}
