/*
 * Renders one bank card as a rounded, bordered row. The row holds a circular badge with a brand
 * logo, then the card's display name and its formatted number. The logo and the name both come
 * from state.cardType through two separate mappings. In each mapping, any type that is not listed
 * falls back to a default resource, so an unlisted type shows generic art and text.
 */
package app.cardbinding.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import app.resources.IdResources
import resources.ResourceIds
import mercado.binding.state.MivaLorState
import ru.altavan.feature_mercado_card_binding.impl.presentation.entity.BankCardView
import ui.compose.bodyStyle
import ui.compose.subTitleStyle

/**
 * Stateless and without callbacks: everything shown is read from state, so the row only changes
 * when the caller passes a new MivaLorState.
 */
@Composable
fun BankCardView(state: MivaLorState) {
    // The same 16 dp rounded shape is used for clipping and for the 1 dp border, so the outline
    // follows the clipped corners. The background color is set both in the modifier and as the
    // Card's own backgroundColor.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(colorResource(id = IdResources.idBackground))
            .border(1.dp, colorResource(IdResources.idBorder), shape = RoundedCornerShape(16.dp)),
        backgroundColor = colorResource(id = IdResources.idBackground),
    ) {
        // Icon and text are centered vertically inside 16 dp horizontal and 13 dp vertical
        // padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 16.dp,
                    vertical = 13.dp,
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Maps the card type to its brand logo. For example, UZCARD selects drawableUzcard,
            // and any type not listed here uses drawableCardDefault.
            val cardIcon = when (state.cardType) {
                BankCardView.CardType.MASTER -> painterResource(DrawableResources.drawableMasterCard)
                BankCardView.CardType.VISA -> painterResource(DrawableResources.drawableVisa)
                BankCardView.CardType.MIR -> painterResource(DrawableResources.drawableMir)
                BankCardView.CardType.HUMO -> painterResource(DrawableResources.drawableHumo)
                BankCardView.CardType.UZCARD -> painterResource(DrawableResources.drawableUzcard)
                else -> painterResource(DrawableResources.drawableCardDefault)
            }
            // The fixed 48 dp circle gives every logo the same badge size, so the text column
            // always starts at the same offset.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .background(colorResource(id = IdResources.idIconBackground), shape = CircleShape)
            ) {
                // contentDescription is null, so accessibility services skip the logo; the brand
                // is still exposed through the name Text below.
                Image(
                    painter = cardIcon,
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center)
                )
            }
            // The 16 dp start padding separates the text from the icon badge.
            Column(
                modifier = Modifier
                    .padding(start = 16.dp)
            ) {
                // Uses the same branches as the icon mapping. Both must be extended together when
                // a card type is added, or the logo and the name can disagree.
                val cardName = when (state.cardType) {
                    BankCardView.CardType.MASTER -> stringResource(id = ResourceIds.CARD_TYPE_MASTER)
                    BankCardView.CardType.VISA -> stringResource(id = ResourceIds.CARD_TYPE_VISA)
                    BankCardView.CardType.MIR -> stringResource(id = ResourceIds.CARD_TYPE_MIR)
                    BankCardView.CardType.HUMO -> stringResource(id = ResourceIds.CARD_TYPE_HUMO)
                    BankCardView.CardType.UZCARD -> stringResource(id = ResourceIds.CARD_TYPE_UZCARD)
                    else -> stringResource(id = ResourceIds.CARD_TYPE_DEFAULT)
                }
                Text(
                    text = cardName,
                    style = subTitleStyle()
                )
                // The number is shown exactly as the state provides it; nothing here masks or
                // reformats it.
                Text(
                    text = state.formattedNumber,
                    style = bodyStyle(colorResource(id = IdResources.idTextSecondary))
                )
            }
        }
    }
}
