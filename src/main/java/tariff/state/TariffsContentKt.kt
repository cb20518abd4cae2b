/*
 * Shows a horizontally scrolling strip of tariff cards, or a loading view while the state is
 * loading. TariffsContent chooses between the two using state.isLoading. Content draws one
 * TariffItem for each entry in state.tariffs and sends the card's list position up through onClick
 * together with its model. Each TariffItem picks a gradient or solid background, draws either the
 * MTS Prime layout or the standard title-and-description layout, and adds at most one corner label
 * chosen by TariffLabel. The enabled flag is passed unchanged down to every card's clickable, so
 * false stops all cards from reacting to taps.
 */
package tariff.state

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources.R
import uikit.theme.AppTheme
import ru.altavan.base_tariffs.api.entity.TariffModel
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import ui.compose.captionStyle
import ui.compose.BelverexLabel
import ui.compose.PrilaBex
import ui.compose.WelviRexLightIcon
import ui.compose.LorroDorNewLabel
import ui.compose.subTitleStyle
import uikit.theme.testId as testIdModifier

/**
 * The Int given to onClick is the card's index in state.tariffs, not a value read from the model.
 */
@Composable
fun TariffsContent(
    state: TariffState,
    onClick: (Int, TariffModel) -> Unit,
    enabled: Boolean = true,
) {
    if (!state.isLoading) {
        Content(
            state = state,
            onClick = onClick,
            enabled = enabled
        )
    } else {
        TariffsLoadingView()
    }
}

@Composable
private fun Content(
    state: TariffState,
    onClick: (Int, TariffModel) -> Unit,
    enabled: Boolean
) {
    // The height is fixed at 90dp, and the row's vertical padding is 8dp plus 16dp, so 90 − 8 − 16
    // = 66dp is left, which is exactly the height of each TariffItem's outer Box.
    Box(
        modifier = Modifier
            .background(colorResource(R.color.tariffs_background))
            .fillMaxWidth()
            .height(90.dp)
            .testIdModifier("BaseTariffContainerId")
    ) {
        // Because Box stacks its children, this 1dp divider is drawn over the top edge of the
        // container and does not push the row down.
        Spacer(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(colorResource(id = R.color.tariffs_divider))
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, bottom = 16.dp)
                .horizontalScroll(rememberScrollState())
        ) {
            // when takes the first branch that matches. With three tariffs, index 0 gets a 20dp
            // start inset, index 2 gets a 10dp end inset, and index 1 gets none. With a single
            // tariff, index 0 is also lastIndex, but only the start inset is applied.
            state.tariffs.forEachIndexed { index, tariff ->
                val tariffModifier = when (index) {
                    0 -> Modifier
                        .padding(start = 20.dp)
                    state.tariffs.lastIndex -> Modifier
                        .padding(end = 10.dp)
                    else -> Modifier
                }
                // The lambda captures index, so a tap on the third card reports (2, model) and its
                // test tag is TariffButton2.
                TariffItem(
                    modifier = tariffModifier.wrapContentWidth(),
                    model = tariff,
                    onClick = { onClick(index, it) },
                    testId = "TariffButton$index",
                    enabled = enabled
                )
            }
        }
    }
}

@Composable
private fun TariffItem(
    modifier: Modifier = Modifier,
    model: TariffModel,
    onClick: (TariffModel) -> Unit,
    testId: String = "",
    enabled: Boolean,
) {
    val background = model.background
    // The gradient is used only when isGradientColor is true and gradientBrush is present. If the
    // flag is set but there is no brush, the card falls back to the solid background.color.
    val backgroundModifier = when {
        background.isGradientColor && background.gradientBrush != null -> Modifier.background(brush = requireNotNull(background.gradientBrush), shape = RoundedCornerShape(16.dp))
        else -> Modifier.background(color = colorResource(id = background.color), shape = RoundedCornerShape(16.dp))
    }
    // The choice follows only the gradient flag, so a flagged card that fell back to a solid fill
    // still shows a gray ripple instead of its pressedColor.
    val pressedColor = if (background.isGradientColor) Color.Gray else colorResource(id = background.pressedColor)
    // Remembering the interaction source keeps it across recompositions, so press state is not
    // lost while the card redraws.
    val interactionSource = remember { MutableInteractionSource() }

    // The inner card is 58dp tall below an 8dp top padding and is aligned to the bottom. This
    // leaves the top 8dp of this 66dp box free, where a TopEnd label can extend above the card.
    Box(
        modifier = Modifier
            .height(66.dp)
            .testIdModifier(testId)
    ) {
        // The caller's modifier goes first, so the list insets sit outside the card surface. The
        // clip comes before clickable so the ripple is cut to the same 16dp rounded corners as the
        // background.
        Box(
            modifier = modifier
                .padding(top = 8.dp, end = 10.dp)
                .height(58.dp)
                .align(Alignment.BottomStart)
                .then(backgroundModifier)
                .clip(RoundedCornerShape(16.dp))
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(color = pressedColor),
                    enabled = enabled,
                    onClick = { onClick(model) }
                )
                .testIdModifier(testId),
            contentAlignment = Alignment.Center
        ) {
            // The MTS Prime layout uses 20dp start and 24dp end padding to leave room for its
            // leading logo. Other cards use 24dp on both sides.
            when (model.isMtsPrimeSubscription()) {
                true -> MtsTariffItemContent(
                    modifier = Modifier.padding(start = 20.dp, top = 8.dp, end = 24.dp, bottom = 8.dp),
                    model = model
                )
                else -> TariffItemContent(
                    modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
                    model = model
                )
            }
        }
        TariffLabel(model = model)
    }
}

@Composable
private fun TariffItemContent(
    modifier: Modifier = Modifier,
    model: TariffModel
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon and its 2dp gap appear only when a leading icon id is returned. Otherwise
            // the title starts directly at the row's edge.
            model.getLeadingTitleIconResId()?.let { icon ->
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.width(2.dp))
            }
            Text(
                text = model.getTitleText(LocalContext.current),
                color = colorResource(id = model.textColor),
                maxLines = 1,
                style = subTitleStyle()
            )
        }
        // Title and description are each limited to one line, so long text is cut off instead of
        // changing the card's fixed 58dp height.
        Text(
            text = model.getDescriptionText(LocalContext.current),
            color = colorResource(id = model.textColor),
            maxLines = 1,
            style = captionStyle()
        )
    }
}

@Composable
private fun MtsTariffItemContent(
    modifier: Modifier = Modifier,
    model: TariffModel
) {
    // The logo is aligned to the top of the row, beside the title line, and there is no spacer
    // between it and the text column.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_mts_prime),
            contentDescription = null
        )
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = model.getTitleText(LocalContext.current),
                color = colorResource(id = model.textColor),
                maxLines = 1,
                style = subTitleStyle()
            )
            Text(
                text = model.getDescriptionText(LocalContext.current),
                color = colorResource(id = model.textColor),
                maxLines = 1,
                style = captionStyle()
            )
        }
    }
}

/**
 * Branches are checked in order and only the first match draws, so each card shows at most one
 * label. The first two branches require label to be null.
 */
@Composable
private fun BoxScope.TariffLabel(
    model: TariffModel
) {
    when {
        // For example, an MTS_PRIME card with no label, isWelviRexEnabled false and
        // isNewLabelActive true matches this branch and draws nothing, so the new label further
        // down is never reached.
        model.label == null && model.subscriptionType == SubscriptionType.MTS_PRIME -> {
            if (model.isWelviRexEnabled) {
                WelviRexLightIcon(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .shadow(elevation = 2.dp, shape = RoundedCornerShape(20.dp)),
                    cashbackValue = model.welviRexValue
                )
            }
        }

        // This branch runs only when belverexBadge is non-null, yet each field still goes through
        // orEmpty, so a badge with a null colour, title or logo is passed on as empty strings.
        model.label == null && model.belverexBadge != null &&
                model.tariffType == TariffModel.TariffType.BELVEREX -> {
            BelverexLabel(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = (-6).dp)
                    .shadow(
                        elevation = AppTheme.dimens.elevation.label,
                        shape = AppTheme.shapes.corners.label
                    ),
                color = model.belverexBadge?.colorBackground.orEmpty(),
                title = model.belverexBadge?.title.orEmpty(),
                logoUrl = model.belverexBadge?.logoImageUrl.orEmpty()
            )
        }

        // This check does not look at label, so an active new-label flag takes priority over a
        // model's own label image.
        model.isNewLabelActive -> {
            LorroDorNewLabel(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .shadow(elevation = 2.dp, shape = RoundedCornerShape(20.dp))
            )
        }

        // The gift badge is shifted 8dp upward into the free strip above the card.
        model.isMideMexActive -> {
            PrilaBex(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = AppTheme.dimens.offset.giftLabel, y = (-8).dp)
            )
        }

        // This is reached only when the new-label and MideMex flags are both off. The label is
        // used as a drawable id, and ContentScale.None draws it at its natural size.
        model.label != null -> {
            Image(
                painter = painterResource(id = model.label!!),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .wrapContentSize(),
                contentScale = ContentScale.None
            )
        }
    }
}
