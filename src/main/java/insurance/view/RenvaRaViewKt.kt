/*
 * Renders an insurance offer sheet from a RenvaRaState and reports every user action through the
 * single onEvent callback. RenvaRaView first derives layout flags from the state and the
 * FeatureCheck result: top padding, bottom space, whether a discount line shows, and whether the
 * price reads as included. It then stacks a header, a scrollable content column and a
 * bottom-aligned button bar inside one Box. The private helpers turn each click into an
 * InsuranceEvent, and the two resolve functions pick button labels from the same two state flags.
 */
package insurance.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.renvara.InsuranceEvent
import app.renvara.RenvaRaState
import app.resources.ColorResources
import resources.ResourceIds
import app.util3.FeatureCheck
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import ru.altavan.feature_new_start_ride.api.entity.InsuranceBrand
import ru.altavan.feature_new_start_ride.impl.presentation.entity.SubscriptionInsuranceType
import typography.TypographyStyle
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import ui.compose.bottomSheetDragger
import keyboard.rememberKeyboardScrollConnection
import ui.compose.subTitle2Style

@Composable
internal fun RenvaRaView(
    state: RenvaRaState,
    onEvent: (InsuranceEvent) -> Unit
) {
    // Read once per composition; the result feeds hasSubscribe, showSubscriptionType, the compact
    // features list and the kind of conditions text.
    val isUsrUserInNIRide = FeatureCheck.isServiceAvailable()
    // Branded sheets leave 64dp so the column starts below the header drawn over it; the default
    // brand gets 0dp and shows a dragger instead.
    val topPadding = if (state.insuranceBrand == InsuranceBrand.DEFAULT) 0.dp else 64.dp
    // Keeps the last feature from hiding under the button bar that overlays the column's bottom;
    // without the conditions text in the container flow, 100dp is enough instead of 144dp.
    val bottomSpace = if (state.isFromInsuranceContainer) 100.dp else 144.dp
    // The discount line needs a non-null discount and a subscription type other than None, and
    // isUsrUserInNIRide must be false.
    val showSubscriptionType =
        state.discount != null && !isUsrUserInNIRide && state.subscriptionType != SubscriptionInsuranceType.None
    // Either a subscription or isUsrUserInNIRide counts here. The headline then shows the included
    // title, and the cost moves into the smaller subtitle drawn when hasSubscribe is true.
    val hasSubscribe = state.subscriptionType != SubscriptionInsuranceType.None || isUsrUserInNIRide

    val costText = if (hasSubscribe) {
        stringResource(id = ResourceIds.renvaRaIncludedTitle)
    } else {
        // state.cost is passed as the format argument of the price string.
        stringResource(id = ResourceIds.renvaRaPriceTitle, state.cost)
    }

    val titleRes = resolveTitleRes(state)
    val subTitleRes = resolveSubtitleRes(state)

    // The Box's children overlap: the header, the scrolling column and the bottom-aligned button
    // column are drawn in that order, so the buttons sit on top.
    Box(
        modifier = Modifier.statusBarsPadding().padding(top = 32.dp).statusBarsPadding()
                .background(
                    color = colorResource(ColorResources.sheetBackground),
                    shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
                ).navigationBarsPadding().nestedScroll(rememberKeyboardScrollConnection())
    ) {
        // Closing from the header sends Dismiss, which is not the same as declining through the
        // left button.
        headerContent(
            insuranceBrand = state.insuranceBrand,
            onCloseClicked = {
                sendInfoRequest(onEvent)
            }
        )
        // Padding comes before verticalScroll, so the top gap stays fixed while the content
        // scrolls.
        Column(
            modifier = Modifier
                .padding(top = topPadding)
                .verticalScroll(rememberScrollState())
                .background(
                    color = colorResource(ColorResources.sheetBackground),
                    shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (state.insuranceBrand == InsuranceBrand.DEFAULT) {
                bottomSheetDragger(Modifier.padding(top = 8.dp))
            } else {
                Spacer(Modifier.height(2.dp))
            }
            // Subscribed case: 18dp, then the price subtitle, then 12dp; otherwise a single 24dp
            // gap.
            if (hasSubscribe) {
                Spacer(Modifier.height(18.dp))
                Text(
                    text = stringResource(ResourceIds.renvaRaPriceSubtitle, state.cost),
                    style = subTitle2Style(fontColor = colorResource(ColorResources.secondaryText)),
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(12.dp))
            } else {
                Spacer((Modifier.height(24.dp)))
            }
            Text(
                modifier = Modifier
                    .padding(horizontal = 20.dp),
                text = costText,
                textAlign = TextAlign.Center,
                style = TypographyStyle.title2,
            )
            Spacer((Modifier.height(20.dp)))
            if (showSubscriptionType) {
                // showSubscriptionType already required discount to be non-null; orEmpty only
                // satisfies the nullable type.
                discountText(
                    discount = state.discount.orEmpty(),
                    subscriptionInsuranceType = state.subscriptionType
                )
                Spacer((Modifier.height(20.dp)))
            }
            // The compact flag follows isUsrUserInNIRide.
            InsuranceFeatures(
                coverage = state.coverage,
                halfCoverage = state.halfCoverage,
                insuranceBrand = state.insuranceBrand,
                compact = isUsrUserInNIRide
            )

            Spacer(Modifier.height(bottomSpace))
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
        ) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both buttons have weight 0.5, so they split the row width equally after the 8dp
                // spacer.
                SecondaryButton(
                    modifier = Modifier
                        .weight(0.5f)
                        .height(56.dp),
                    text = stringResource(id = titleRes),
                    onClick = { sendDismissEvent(onEvent) }
                )
                Spacer(Modifier.width(8.dp))
                PrimaryButton(
                    modifier = Modifier
                        .weight(0.5f)
                        .height(56.dp),
                    text = stringResource(id = subTitleRes),
                    onClick = { sendConfirmEvent(onEvent) }
                )
            }
            Spacer((Modifier.height(20.dp)))
            // The conditions text appears only outside the container flow; each tapped link string
            // is forwarded as OnLinkClicked.
            if (!state.isFromInsuranceContainer) {
                conditionsText(isPromoConditions = isUsrUserInNIRide) {
                    sendTextChangeEvent(onEvent, it)
                }
                Spacer((Modifier.height(8.dp)))
            }
        }
    }
}

/**
 * Despite its name, this only emits Dismiss.
 */
private fun sendInfoRequest(onEvent: (InsuranceEvent) -> Unit) {
    onEvent.invoke(InsuranceEvent.Dismiss)
}

/**
 * The left button reports a decline as OnInsuranceSelected(false); sendConfirmEvent reports true
 * for the right button.
 */
private fun sendDismissEvent(onEvent: (InsuranceEvent) -> Unit) {
    onEvent.invoke(InsuranceEvent.OnInsuranceSelected(false))
}

private fun sendConfirmEvent(onEvent: (InsuranceEvent) -> Unit) {
    onEvent.invoke(InsuranceEvent.OnInsuranceSelected(true))
}

private fun sendTextChangeEvent(onEvent: (InsuranceEvent) -> Unit, it: String) {
    onEvent.invoke(InsuranceEvent.OnLinkClicked(it))
}

/**
 * For example, from the container with insurance enabled this returns
 * declineButtonContainerEnabled. Whenever isFromInsuranceContainer is false it returns
 * declineButtonDefault, whatever isInsuranceEnabled is.
 */
private fun resolveTitleRes(state: RenvaRaState): Int {
    return if (state.isFromInsuranceContainer && !state.isInsuranceEnabled)
        ResourceIds.declineButtonContainerDisabled
    else if (state.isFromInsuranceContainer && state.isInsuranceEnabled)
        ResourceIds.declineButtonContainerEnabled
    else
        ResourceIds.declineButtonDefault
}

/**
 * Uses the same branch conditions as resolveTitleRes, so the two button labels always come from
 * the same case, for example acceptButtonContainerDisabled beside declineButtonContainerDisabled.
 */
private fun resolveSubtitleRes(state: RenvaRaState): Int {
    return if (state.isFromInsuranceContainer && !state.isInsuranceEnabled)
        ResourceIds.acceptButtonContainerDisabled
    else if (state.isFromInsuranceContainer && state.isInsuranceEnabled)
        ResourceIds.acceptButtonContainerEnabled
    else
        ResourceIds.acceptButtonDefault
}
